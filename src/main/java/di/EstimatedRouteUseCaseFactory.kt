package di

import app.calls.EstimatedRouteUseCase
import scheme.WheelDispatcher
import wheel.api.RouteWrapperApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * RouteWrapperApi and WheelDispatcher must already be resolvable from this scope.
 */
val EstimatedRouteUseCaseFactory = { it: Scope, _: ParametersHolder -> EstimatedRouteUseCase(it.get<RouteWrapperApi>(), it.get<WheelDispatcher>()) }
