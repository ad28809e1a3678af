package app.di

import app.coupon.CouponViewModel

/**
 * Both arguments come from scope. CouponViewModel gets no caller-supplied parameters.
 */
object PairLookupViewModelFactory : (xa.a_2, ua.a_2) -> CouponViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): CouponViewModel = CouponViewModel(
        getCouponList = scope.get(),
        registerCoupon = scope.get(),
    )
}
