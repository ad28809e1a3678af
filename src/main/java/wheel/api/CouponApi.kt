package wheel.api

import app.model3.Coupon
import app.model3.DefaultCouponContainer
import app.model3.RegisteredCouponContainer

interface CouponApi {

    /**
     * Resolves to the coupon now tied to the given call.
     */
    suspend fun changeCoupon(callId: String?, couponId: String?): Coupon?

    /**
     * Type is passed as a plain string, and usableOnly narrows the list.
     */
    suspend fun getCouponList(type: String?, page: Int, usableOnly: Boolean): List<Coupon>

    suspend fun getDefaultCoupon(): DefaultCouponContainer

    suspend fun registerCoupon(couponCode: String?): RegisteredCouponContainer
}
