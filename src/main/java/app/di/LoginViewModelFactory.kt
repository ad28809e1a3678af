/*
 * Builds a RegistrationViewModel from four dependencies resolved by type from the Koin scope,
 * ignoring any caller parameters.
 */
package app.di

import agreement3.RegistrationViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object LoginViewModelFactory : Function2<Scope, ParametersHolder, RegistrationViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): RegistrationViewModel =
        RegistrationViewModel(scope.get(), scope.get(), scope.get(), scope.get())
}
