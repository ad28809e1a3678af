/*
 * Builds a LocationInfoLoader from the RouteSearchApi and WheelDispatcher that the calling scope
 * resolves by type, fresh for each consumer.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.RouteSearchApi
import scheme.WheelDispatcher
import app.search.LocationInfoLoader

internal object LocationInfoLoaderFactory
    : Lambda<LocationInfoLoader>(2)
    , (Scope, ParametersHolder) -> LocationInfoLoader {
    // Any parametersOf values given at injection are ignored.
    override fun invoke(scope: Scope, params: ParametersHolder): LocationInfoLoader
        = LocationInfoLoader(
            scope.get(RouteSearchApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
