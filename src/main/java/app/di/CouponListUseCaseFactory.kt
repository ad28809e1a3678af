/*
 * Builds a CouponListUseCase from the CouponApi and WheelDispatcher that the scope Koin passes in
 * resolves by type, with no qualifier.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.CouponApi
import scheme.WheelDispatcher
import app.coupon2.CouponListUseCase

internal object CouponListUseCaseFactory
    : Lambda<CouponListUseCase>(2)
    , (Scope, ParametersHolder) -> CouponListUseCase {
    // Arguments are evaluated left to right, so CouponApi is resolved before the dispatcher and a
    // failure there stops the second lookup.
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): CouponListUseCase =
        CouponListUseCase(
            scope.get(CouponApi::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
