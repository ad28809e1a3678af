/*
 * Builds a CardViewModel by resolving three constructor arguments from the Koin scope, each
 * inferred from its parameter type.
 */
package app.di

import app.ui.card.CardViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SettingsViewModelFactory : Function2<Scope, ParametersHolder, CardViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CardViewModel =
        CardViewModel(scope.get(), scope.get(),scope.get())
}
