/*
 * Implements CouponApi over a CouponService, passing each call's arguments through and converting
 * every result with ModelMapper.
 */
package app.data

import app.mapper.ModelMapper
import app.model3.Coupon
import app.model3.DefaultCouponContainer
import app.model3.RegisteredCouponContainer
import wheel.api.CouponApi

class CouponRepository(
    private val couponDataSource: CouponService
) : CouponApi {


    /**
     * The nullable mapper matches the Coupon? return type, so this is the only one of the four
     * calls that may yield null.
     */
    override suspend fun changeCoupon(callId: String?, couponId: String?): Coupon? {
        val coupon = couponDataSource.changeCoupon(callId, couponId)
        return ModelMapper.toNullableCoupon(coupon)
    }

    /**
     * Each coupon is mapped with the non-null toCoupon.
     */
    override suspend fun getCouponList(storeId: String?, commandCode: Int, value: Boolean): List<Coupon> =
         couponDataSource.getCouponList(storeId, commandCode, value).map { ModelMapper.toCoupon(it)}


    override suspend fun getDefaultCoupon(): DefaultCouponContainer {
        val coupon = couponDataSource.getDefaultCoupon()
        return ModelMapper.toCouponContainer(coupon)
    }

    /**
     * A null couponCode is passed on unchecked.
     */
    override suspend fun registerCoupon(couponCode: String?): RegisteredCouponContainer {
        val couponContainer = couponDataSource.registerCoupon(couponCode)
        return ModelMapper.toRegisteredCouponContainer(couponContainer)
    }
}
