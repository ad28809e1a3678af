/*
 * Builds a GetPaymentHistoryListUseCase from PaymentHistoryApi and WheelDispatcher whenever Koin
 * invokes it as a definition.
 */
package app.di

import domain.GetPaymentHistoryListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheme.WheelDispatcher
import wheel.api.PaymentHistoryApi

internal object CompositeHandlerFactory : Function2<Scope, ParametersHolder, GetPaymentHistoryListUseCase> {
	/**
	 * Every call constructs a new instance, and Koin throws if either binding cannot be resolved.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = GetPaymentHistoryListUseCase(
		scope.get(PaymentHistoryApi::class, null, null),
		scope.get(WheelDispatcher::class, null, null),
	)
}
