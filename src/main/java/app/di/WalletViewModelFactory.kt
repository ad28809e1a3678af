/*
 * Builds the app.pincode PinCodeViewModel from three dependencies resolved out of the Koin scope,
 * ignoring injection parameters.
 */
package app.di

import app.pincode.PinCodeViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object WalletViewModelFactory : Function2<Scope, ParametersHolder, PinCodeViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PinCodeViewModel =
        PinCodeViewModel(scope.get(),  scope.get(),scope.get())
}
