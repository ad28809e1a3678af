/*
 * Supplies Koin with a RegisterCouponUseCase built from the scope's CouponApi and WheelDispatcher,
 * the same two dependencies as the coupon list and default coupon factories.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.CouponApi
import scheme.WheelDispatcher
import app.coupon2.RegisterCouponUseCase

internal object RegisterCouponUseCaseFactory
    : Lambda<RegisterCouponUseCase>(2)
    , (Scope, ParametersHolder) -> RegisterCouponUseCase {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): RegisterCouponUseCase =
        RegisterCouponUseCase(
            scope.get(CouponApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
