/*
 * Coupon result with a message. couponReloadRequired reads coupon_reload_required and stays false
 * when the key is absent.
 */
package com.kakao.wheel.model.wrapper;

import com.google.gson.annotations.SerializedName;
import com.kakao.wheel.model.Coupon;

public class CouponApiResponse
{
    public Coupon coupon;
    public String message;

    @SerializedName("coupon_reload_required")
    public boolean couponReloadRequired;
}
