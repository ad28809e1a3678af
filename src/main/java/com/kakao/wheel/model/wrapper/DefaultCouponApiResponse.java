/*
 * Reads the coupon from the JSON key default, which cannot be a Java field name, plus a count and
 * the latest creation date.
 */
package com.kakao.wheel.model.wrapper;

import com.google.gson.annotations.SerializedName;
import com.kakao.wheel.model.Coupon;

import java.util.Date;

public class DefaultCouponApiResponse
{
    @SerializedName("default")
    public Coupon coupon;

    @SerializedName("count")
    public int count;

    @SerializedName("most_recently_created_at")
    public Date mostRecentlyCreatedAt;
}
