/*
 * Builds a LocalCouponDateUpdater from its single dependency, resolved from the scope by inferred
 * type. Parameters are ignored.
 */
package app.di

import app.user.LocalCouponDateUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleConfigFactory : Function2<Scope, ParametersHolder, LocalCouponDateUpdater> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalCouponDateUpdater =
        LocalCouponDateUpdater(scope.get())
}
