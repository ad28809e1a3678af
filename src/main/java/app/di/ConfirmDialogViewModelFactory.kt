/*
 * Koin definition that returns a new ConfirmDialogViewModel on each call and reads nothing from
 * the scope or the parameters.
 */
package app.di

import app.dialog2.ConfirmDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfirmDialogViewModelFactory : (Scope, ParametersHolder) -> ConfirmDialogViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfirmDialogViewModel =
        ConfirmDialogViewModel()
}
