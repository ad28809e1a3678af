/*
 * Builds a CarManufacturerLoader from the same CarCatalogApi and WheelDispatcher types that
 * JobRunnerFactory uses.
 */
package app.di

import domain.carmodel.CarManufacturerLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheme.WheelDispatcher
import wheel.api.CarCatalogApi

internal object JobScheduleFactory : Function2<Scope, ParametersHolder, CarManufacturerLoader> {
	/**
	 * Null qualifiers resolve the default bindings for both dependencies.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = CarManufacturerLoader(
		scope.get(CarCatalogApi::class, null, null),
		scope.get(WheelDispatcher::class, null, null),
	)
}
