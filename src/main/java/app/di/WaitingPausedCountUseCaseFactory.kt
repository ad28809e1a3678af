/*
 * Builds a WaitingPausedCountUseCase from the CallStateStore and WheelDispatcher resolved in the
 * calling scope. useCaseModule registers it with factory, so every injection yields a new
 * instance.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.CallStateStore
import scheme.WheelDispatcher
import app.ride.WaitingPausedCountUseCase

internal object WaitingPausedCountUseCaseFactory
    : Lambda<WaitingPausedCountUseCase>(2)
    , (Scope, ParametersHolder) -> WaitingPausedCountUseCase {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): WaitingPausedCountUseCase =
        WaitingPausedCountUseCase(
            scope.get(CallStateStore::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
