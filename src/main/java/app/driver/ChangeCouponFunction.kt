/*
 * Callback that passes the chosen coupon, including null, unchanged to the waiting view model.
 */
package app.driver

import app.model3.Coupon

class ChangeCouponFunction(private val fragment: WaitingFragment) : (Coupon?) -> Unit {
    override fun invoke(coupon: Coupon?) {
        fragment.waitingViewModel.changeCoupon(coupon)
    }
}
