package di

import app.calls.WayPointFareFetcher
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope

/**
 * Positional order CallApi, WheelDispatcher must match the constructor's parameters.
 */
val WayPointFareFetcherFactory = { it: Scope, _: ua.a_2 -> WayPointFareFetcher(it.get<CallApi>(), it.get<WheelDispatcher>()) }
