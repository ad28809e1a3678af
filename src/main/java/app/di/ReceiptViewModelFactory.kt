/*
 * Builds an OngoingCallViewModel by resolving four constructor arguments from the Koin scope and
 * leaves the parameters holder unused.
 */
package app.di

import app.binding.OngoingCallViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ReceiptViewModelFactory : Function2<Scope, ParametersHolder, OngoingCallViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): OngoingCallViewModel =
        OngoingCallViewModel(scope.get(), scope.get(), scope.get(), scope.get())
}
