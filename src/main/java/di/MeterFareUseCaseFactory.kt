package di

import app.calls.MeterFareUseCase
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Resolves CallApi, then WheelDispatcher, in that order, per invocation.
 */
val MeterFareUseCaseFactory = { it: Scope, _: ParametersHolder -> MeterFareUseCase(it.get<CallApi>(), it.get<WheelDispatcher>()) }
