package di

import app.calls.WayPointFareFetcher
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Positional order CallApi, WheelDispatcher must match the constructor's parameters.
 */
val WayPointFareFetcherFactory = { it: Scope, _: ParametersHolder -> WayPointFareFetcher(it.get<CallApi>(), it.get<WheelDispatcher>()) }
