/*
 * Builds a CarModelLoader from CarCatalogApi and WheelDispatcher as a Koin definition function.
 */
package app.di

import domain.carmodel.CarModelLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheme.WheelDispatcher
import wheel.api.CarCatalogApi

internal object JobRunnerFactory : Function2<Scope, ParametersHolder, CarModelLoader> {
	/**
	 * A new loader is constructed on every invocation from the default, unqualified bindings.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = CarModelLoader(
		scope.get(CarCatalogApi::class, null, null),
		scope.get(WheelDispatcher::class, null, null),
	)
}
