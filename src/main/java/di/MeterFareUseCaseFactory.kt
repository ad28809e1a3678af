package di

import app.calls.MeterFareUseCase
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope

/**
 * Resolves CallApi, then WheelDispatcher, in that order, per invocation.
 */
val MeterFareUseCaseFactory = { it: Scope, _: ua.a_2 -> MeterFareUseCase(it.get<CallApi>(), it.get<WheelDispatcher>()) }
