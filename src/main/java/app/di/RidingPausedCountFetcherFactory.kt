/*
 * Creates a RidingPausedCountFetcher from the CallStateStore and WheelDispatcher that Koin
 * resolves in the current scope, producing a separate instance each time it is injected.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.CallStateStore
import scheme.WheelDispatcher
import app.ride.RidingPausedCountFetcher

internal object RidingPausedCountFetcherFactory
    : Lambda<RidingPausedCountFetcher>(2)
    , (Scope, ParametersHolder) -> RidingPausedCountFetcher {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): RidingPausedCountFetcher =
        RidingPausedCountFetcher(
            scope.get(CallStateStore::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
