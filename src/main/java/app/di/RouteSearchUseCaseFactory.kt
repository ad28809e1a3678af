/*
 * Supplies a RouteSearchUseCase built from the scope's RouteSearchApi and WheelDispatcher. Koin
 * runs this on every lookup because it is registered with factory.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.RouteSearchApi
import scheme.WheelDispatcher
import app.search.RouteSearchUseCase

internal object RouteSearchUseCaseFactory
    : Lambda<RouteSearchUseCase>(2)
    , (Scope, ParametersHolder) -> RouteSearchUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): RouteSearchUseCase =
        RouteSearchUseCase(
            scope.get(RouteSearchApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
