/*
 * Builds a CallIdFetcher from CallStateStore and WheelDispatcher as a Koin definition function
 * over a scope and parameters.
 */
package app.di

import app.ride.CallIdFetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheme.WheelDispatcher
import wheel.api.CallStateStore

internal object EventRouterFactory : Function2<Scope, ParametersHolder, CallIdFetcher> {
	/**
	 * The arguments are positional, with the store first and the dispatcher second, matching the
	 * CallIdFetcher constructor.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = CallIdFetcher(
		scope.get(CallStateStore::class, null, null),
		scope.get(WheelDispatcher::class, null, null),
	)
}
