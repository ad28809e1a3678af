package di

import app.calls.ApiStateFetcher
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope

/**
 * Arguments follow constructor order; a missing binding fails resolution here.
 */
val ApiStateFetcherFactory = { it: Scope, _: ua.a_2 -> ApiStateFetcher(it.get<CallApi>(), it.get<WheelDispatcher>()) }
