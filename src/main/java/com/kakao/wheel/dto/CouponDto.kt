/*
 * Holds one coupon as mapped from JSON through Gson's snake_case names. Identity rests on the id:
 * equals and hashCode both switch on whether id is null, so coupons loaded twice from the server
 * match in sets and maps. toString gives only the name, so string displays of a coupon show that
 * name.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

import org.threeten.bp.ZonedDateTime

/**
 * Only name is required; every other field has a default (null, 0 or false), so partial JSON or
 * the shorter constructors still build a full object.
 */
data class CouponDto(var id: String? = null,
                     var name: String,
                     @SerializedName("discount_type") var discountType: String? = null,
                     @SerializedName("usable_until") var usableUntil: ZonedDateTime? = null,
                     @SerializedName("usable_from") var usableFrom: ZonedDateTime? = null,
                     @SerializedName("used_at") var usedAt: ZonedDateTime? = null,
                     @SerializedName("sended_at") var sendedAt: ZonedDateTime? = null,
                     @SerializedName("discount_value") var discountValue: Int = 0,
                     @SerializedName("limit_value") var limitValue: Int = 0,
                     @SerializedName("transferable") var transferable: Boolean = false,
                     @SerializedName("transferable_give") var transferableGive: Boolean = false,
                     @SerializedName("transferable_take") var transferableTake: Boolean = false,
                     @SerializedName("friend_name") var friendName: String? = null,
                     @SerializedName("is_using") var isUsing: Boolean = false,
                     @SerializedName("is_expired") var isExpired: Boolean = false) {
    /**
     * Builds a coupon without an id, with all fields other than name, usableUntil and
     * discountValue at their defaults.
     */
    constructor(name: String, usableUntil: ZonedDateTime, discountValue: Int) : this(id = null, name = name, usableUntil = usableUntil, discountValue = discountValue)
    constructor(id: String?, name: String, usableUntil: ZonedDateTime, usableFrom: ZonedDateTime?, discountValue: Int) : this(id = id, name = name, usableUntil = usableUntil, usableFrom = usableFrom, discountValue = discountValue)

    // Coupons are considered equal when they share a non-null id.
    override fun equals(other: Any?): Boolean {
        return try {
            // With a non-null id, any CouponDto with the same id counts as equal regardless of
            // other fields; with a null id, the elvis falls to reference identity.
            this.id?.let { other != null && other is CouponDto && other.id == this.id }
                    ?: (other === this)
        } catch (e: Exception) {
            // Any exception during the comparison yields false rather than propagating.
            false
        }
    }

    override fun hashCode(): Int {
        // On a nullable receiver, Kotlin's hashCode returns 0 for null, so null fields add nothing
        // here instead of throwing.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + discountType.hashCode()
        result = 31 * result + usableUntil.hashCode()
        result = 31 * result + usableFrom.hashCode()
        result = 31 * result + usedAt.hashCode()
        result = 31 * result + sendedAt.hashCode()
        result = 31 * result + discountValue
        result = 31 * result + limitValue
        result = 31 * result + (if (transferable) 1 else 0)
        result = 31 * result + (if (transferableGive) 1 else 0)
        result = 31 * result + (if (transferableTake) 1 else 0)
        result = 31 * result + friendName.hashCode()
        result = 31 * result + (if (isUsing) 1 else 0)
        result = 31 * result + (if (isExpired) 1 else 0)
        // A non-null id wins and the field mix is discarded, matching equals, which compares only
        // ids in that case.
        return id?.hashCode() ?: result
    }

    override fun toString(): String {
        return name
    }
}
