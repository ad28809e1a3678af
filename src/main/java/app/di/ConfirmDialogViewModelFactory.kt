package app.di

import app.dialog2.ConfirmDialogViewModel

/**
 * ConfirmDialogViewModel takes no arguments. Scope and params are unused.
 */
object ConfirmDialogViewModelFactory : (xa.a_2, ua.a_2) -> ConfirmDialogViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): ConfirmDialogViewModel =
        ConfirmDialogViewModel()
}
