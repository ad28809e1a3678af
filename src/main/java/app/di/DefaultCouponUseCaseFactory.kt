/*
 * Supplies Koin with a DefaultCouponUseCase built from the scope's CouponApi and WheelDispatcher.
 * useCaseModule registers it under invoke's return type.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.CouponApi
import scheme.WheelDispatcher
import app.coupon2.DefaultCouponUseCase

internal object DefaultCouponUseCaseFactory
    : Lambda<DefaultCouponUseCase>(2)
    , (Scope, ParametersHolder) -> DefaultCouponUseCase {
    // A null qualifier and null parameters ask Koin for the plain, unnamed definition of each
    // type.
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): DefaultCouponUseCase =
        DefaultCouponUseCase(
            scope.get(CouponApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
