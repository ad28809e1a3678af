/*
 * Koin definition for CardRegisterViewModel. It resolves the card guide, card list and properties
 * use cases from the scope and ignores the definition parameters.
 */
package app.di

import agreement3.CardRegisterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ThreeDependencyViewModelFactory : (Scope, ParametersHolder) -> CardRegisterViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CardRegisterViewModel = CardRegisterViewModel(
        getCardGuideUseCase = scope.get(),
        getCardListUseCase = scope.get(),
        getPropertiesUseCase = scope.get(),
    )
}
