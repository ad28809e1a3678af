/*
 * Builds a LoadPropertiesUseCase from PromotionStore and WheelDispatcher as a Koin definition
 * function.
 */
package app.di

import app.version.LoadPropertiesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheme.WheelDispatcher
import wheel.api.PromotionStore

internal object SessionStoreFactory : Function2<Scope, ParametersHolder, LoadPropertiesUseCase> {
	/**
	 * SyncCoordinatorFactory resolves the same two bindings and calls the same constructor.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = LoadPropertiesUseCase(
		scope.get(PromotionStore::class, null, null),
		scope.get(WheelDispatcher::class, null, null),
	)
}
