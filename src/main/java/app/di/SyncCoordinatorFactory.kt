/*
 * Builds a LoadPropertiesUseCase from PromotionStore and WheelDispatcher, matching
 * SessionStoreFactory line for line.
 */
package app.di

import app.version.LoadPropertiesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheme.WheelDispatcher
import wheel.api.PromotionStore

internal object SyncCoordinatorFactory : Function2<Scope, ParametersHolder, LoadPropertiesUseCase> {
	/**
	 * A new instance is constructed on each call, and Koin throws if a binding is missing.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = LoadPropertiesUseCase(
		scope.get(PromotionStore::class, null, null),
		scope.get(WheelDispatcher::class, null, null),
	)
}
