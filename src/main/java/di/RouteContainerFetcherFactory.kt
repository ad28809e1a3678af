package di

import app.calls.RouteContainerFetcher
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope

/**
 * Ignores its second argument; each get throws if that type is unbound.
 */
val RouteContainerFetcherFactory = { it: Scope, _: ua.a_2 -> RouteContainerFetcher(it.get<CallApi>(), it.get<WheelDispatcher>()) }
