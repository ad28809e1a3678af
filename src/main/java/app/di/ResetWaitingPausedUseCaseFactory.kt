/*
 * Builds a ResetWaitingPausedUseCase from the scope's CallStateStore and WheelDispatcher. It
 * shares the CallStateStore lookup with the paused-count fetcher, setter and use-case factories.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.CallStateStore
import scheme.WheelDispatcher
import app.ride.ResetWaitingPausedUseCase

internal object ResetWaitingPausedUseCaseFactory
    : Lambda<ResetWaitingPausedUseCase>(2)
    , (Scope, ParametersHolder) -> ResetWaitingPausedUseCase {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ResetWaitingPausedUseCase =
        ResetWaitingPausedUseCase(
            scope.get(CallStateStore::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
