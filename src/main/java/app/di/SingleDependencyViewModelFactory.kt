/*
 * Koin definition for AgreementViewModel. Its one argument is positional, so scope.get() resolves
 * whatever type the constructor's first parameter declares.
 */
package app.di

import agreement3.AgreementViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleDependencyViewModelFactory : (Scope, ParametersHolder) -> AgreementViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): AgreementViewModel =
        AgreementViewModel(scope.get())
}
