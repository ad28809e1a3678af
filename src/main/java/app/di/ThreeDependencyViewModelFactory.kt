package app.di

import agreement3.CardRegisterViewModel

/**
 * Three scope lookups, each typed by the CardRegisterViewModel parameter it fills.
 */
object ThreeDependencyViewModelFactory : (xa.a_2, ua.a_2) -> CardRegisterViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): CardRegisterViewModel = CardRegisterViewModel(
        cardGuide = scope.get(),
        cardListUseCase = scope.get(),
        configGetter = scope.get(),
    )
}
