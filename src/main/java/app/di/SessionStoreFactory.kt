package app.di

import app.version.VersionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheme.WheelDispatcher
import wheel.api.PromotionStore

internal object SessionStoreFactory : Function2<Scope, ParametersHolder, VersionRepository> {
	/**
	 * Ignores params. A missing PromotionStore or WheelDispatcher definition makes Koin throw at
	 * resolution time.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = VersionRepository(
		scope.get(PromotionStore::class, null, null),
		scope.get(WheelDispatcher::class, null, null),
	)
}
