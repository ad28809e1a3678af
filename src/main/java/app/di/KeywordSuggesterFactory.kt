/*
 * Supplies Koin with a KeywordSuggester built from the scope's RouteSearchApi and WheelDispatcher,
 * the same pair that the location, POI and route search factories use.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.RouteSearchApi
import scheme.WheelDispatcher
import app.search.KeywordSuggester

internal object KeywordSuggesterFactory
    : Lambda<KeywordSuggester>(2)
    , (Scope, ParametersHolder) -> KeywordSuggester {
    override fun invoke(scope: Scope, params: ParametersHolder): KeywordSuggester =
        KeywordSuggester(
            scope.get(RouteSearchApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
