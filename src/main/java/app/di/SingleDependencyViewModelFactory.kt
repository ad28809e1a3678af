package app.di

import agreement3.AgreementViewModel

/**
 * Builds AgreementViewModel. The constructor parameter's type decides what the single lookup
 * returns.
 */
object SingleDependencyViewModelFactory : (xa.a_2, ua.a_2) -> AgreementViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): AgreementViewModel =
        AgreementViewModel(scope.get())
}
