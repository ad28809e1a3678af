/*
 * Builds a CallIdUpdater from CallStateStore and WheelDispatcher, the same inputs that
 * EventRouterFactory uses.
 */
package app.di

import app.ride.CallIdUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheme.WheelDispatcher
import wheel.api.CallStateStore

internal object RequestDispatcherFactory : Function2<Scope, ParametersHolder, CallIdUpdater> {
	/**
	 * Each call constructs a new updater from the resolved default bindings.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = CallIdUpdater(
		scope.get(CallStateStore::class, null, null),
		scope.get(WheelDispatcher::class, null, null),
	)
}
