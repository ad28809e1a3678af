/*
 * Builds a PaymentDetailViewModel whose one dependency is resolved from the Koin scope; injection
 * parameters are ignored.
 */
package app.di

import paymentdetail.PaymentDetailViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object FareViewModelFactory : Function2<Scope, ParametersHolder, PaymentDetailViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentDetailViewModel = PaymentDetailViewModel(scope.get())
}
