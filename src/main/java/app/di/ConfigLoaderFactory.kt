/*
 * Builds a DispatchingPausedFetcher from the call state store and WheelDispatcher, shaped as a
 * Koin definition function.
 */
package app.di

import app.ride.DispatchingPausedFetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheme.WheelDispatcher
import wheel.api.CallStateStore

internal object ConfigLoaderFactory : Function2<Scope, ParametersHolder, DispatchingPausedFetcher> {
	/**
	 * Null qualifiers select the default, unnamed bindings for both dependencies.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = DispatchingPausedFetcher(
		scope.get(CallStateStore::class, null, null),
		scope.get(WheelDispatcher::class, null, null),
	)
}
