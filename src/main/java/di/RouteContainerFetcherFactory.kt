/*
 * Builds a RouteContainerFetcher from the scope's CallApi and WheelDispatcher; the
 * ParametersHolder argument is never read.
 */
package di

import app.calls.RouteContainerFetcher
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val RouteContainerFetcherFactory = { it: Scope, _: ParametersHolder -> RouteContainerFetcher(it.get<CallApi>(), it.get<WheelDispatcher>()) }
