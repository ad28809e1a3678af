/*
 * Builds a RidingPausedCountSetter for Koin from the scope's CallStateStore and WheelDispatcher,
 * resolving each by type with no qualifier or parameters.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.CallStateStore
import scheme.WheelDispatcher
import app.ride.RidingPausedCountSetter

internal object RidingPausedCountSetterFactory
    : Lambda<RidingPausedCountSetter>(2)
    , (Scope, ParametersHolder) -> RidingPausedCountSetter {
    // The params holder is unused, so parameters given at injection cannot change either
    // dependency.
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): RidingPausedCountSetter =
        RidingPausedCountSetter(
            scope.get(CallStateStore::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
