package di

import app.calls.RatingCategoriesFetcher
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope

/**
 * Unqualified gets: default CallApi and WheelDispatcher bindings are injected.
 */
val RatingCategoriesFetcherFactory = { it: Scope, _: ua.a_2 -> RatingCategoriesFetcher(it.get<CallApi>(), it.get<WheelDispatcher>()) }
