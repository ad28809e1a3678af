/*
 * Builds an ApiVersionCheck from the scope's PromotionStore and the fixed integer 97, so every
 * instance receives that same compiled-in value.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.PromotionStore
import app.version.ApiVersionCheck

internal object ApiVersionCheckFactory
    : Lambda<ApiVersionCheck>(2)
    , (Scope, ParametersHolder) -> ApiVersionCheck {
    override fun invoke(scope: Scope, params: ParametersHolder): ApiVersionCheck =
        ApiVersionCheck(
            scope.get(PromotionStore::class, null, null),
            97,
        )
}
