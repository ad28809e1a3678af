/*
 * Creates a SetDispatchingPausedCountUseCase from the scope's CallStateStore and WheelDispatcher.
 * It is the first definition useCaseModule registers, but Koin resolves definitions by type, not
 * by that order.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.CallStateStore
import scheme.WheelDispatcher
import app.ride.SetDispatchingPausedCountUseCase

internal object SetDispatchingPausedCountUseCaseFactory
    : Lambda<SetDispatchingPausedCountUseCase>(2)
    , (Scope, ParametersHolder) -> SetDispatchingPausedCountUseCase {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): SetDispatchingPausedCountUseCase =
        SetDispatchingPausedCountUseCase(
            scope.get(CallStateStore::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
