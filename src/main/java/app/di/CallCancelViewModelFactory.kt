/*
 * Koin definition that builds a CallCancelViewModel with no arguments, using neither the scope nor
 * the parameters.
 */
package app.di

import app.call.CallCancelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallCancelViewModelFactory : (Scope, ParametersHolder) -> CallCancelViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CallCancelViewModel = CallCancelViewModel()
}
