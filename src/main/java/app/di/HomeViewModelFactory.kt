/*
 * Builds a SettingViewModel by resolving eight constructor arguments from the Koin scope; each
 * needs a definition, or creation fails.
 */
package app.di

import app.settings.SettingViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object HomeViewModelFactory : Function2<Scope, ParametersHolder, SettingViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SettingViewModel = SettingViewModel(scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get())
}
