/*
 * Builds an ApiStateFetcher by resolving CallApi and then WheelDispatcher from the given scope;
 * call-site parameters are ignored.
 */
package di

import app.calls.ApiStateFetcher
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val ApiStateFetcherFactory = { it: Scope, _: ParametersHolder -> ApiStateFetcher(it.get<CallApi>(), it.get<WheelDispatcher>()) }
