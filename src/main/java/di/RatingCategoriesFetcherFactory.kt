package di

import app.calls.RatingCategoriesFetcher
import scheme.WheelDispatcher
import wheel.api.CallApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Unqualified gets: default CallApi and WheelDispatcher bindings are injected.
 */
val RatingCategoriesFetcherFactory = { it: Scope, _: ParametersHolder -> RatingCategoriesFetcher(it.get<CallApi>(), it.get<WheelDispatcher>()) }
