/*
 * Builds a PaymentHistoryViewModel by resolving its one constructor argument from the Koin scope;
 * injection parameters are not read.
 */
package app.di

import paymenthistory.PaymentHistoryViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object PaymentHistoryViewModelFactory : Function2<Scope, ParametersHolder, PaymentHistoryViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentHistoryViewModel =
        PaymentHistoryViewModel(scope.get())
}
