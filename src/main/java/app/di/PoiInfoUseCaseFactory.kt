/*
 * Creates a PoiInfoUseCase for Koin from the RouteSearchApi and WheelDispatcher in the scope,
 * ignoring any parameters passed at injection.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.RouteSearchApi
import scheme.WheelDispatcher
import app.search.PoiInfoUseCase

internal object PoiInfoUseCaseFactory
    : Lambda<PoiInfoUseCase>(2)
    , (Scope, ParametersHolder) -> PoiInfoUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): PoiInfoUseCase =
        PoiInfoUseCase(
            scope.get(RouteSearchApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
