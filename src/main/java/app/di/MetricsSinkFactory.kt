/*
 * Builds a ConfigGetter from PromotionStore alone, shaped as a Koin definition function.
 */
package app.di

import app.version.ConfigGetter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.PromotionStore

internal object MetricsSinkFactory : Function2<Scope, ParametersHolder, ConfigGetter> {
	/**
	 * The single lookup takes the default, unqualified PromotionStore binding.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = ConfigGetter(
		scope.get(PromotionStore::class, null, null),
	)
}
