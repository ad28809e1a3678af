/*
 * Holds one coupon as decoded from or encoded to JSON, with each property bound to a snake_case
 * key. Equality and hashing depend on the id alone, so coupons with the same id match in sets and
 * maps whatever their other fields hold. Two secondary constructors build coupons from only a few
 * values, and toString gives the coupon's name.
 */
package wheel.data.dto

import app.time.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object missing any key still decodes, with that property
 * left at its default. The four Instant fields are read and written through InstantSerializer.
 */
@Serializable
@SerialName("com.kakao.wheel.data.dto.CouponDto")
data class CouponDto(
    @SerialName("id")
    var id: String? = null,
    @SerialName("name")
    var name: String = "",
    @SerialName("discount_type")
    var discountType: String? = null,
    @SerialName("usable_until")
    @Serializable(InstantSerializer::class)
    var usableUntil: Instant? = null,
    @SerialName("usable_from")
    @Serializable(InstantSerializer::class)
    var usableFrom: Instant? = null,
    @SerialName("used_at")
    @Serializable(InstantSerializer::class)
    var usedAt: Instant? = null,
    @SerialName("sended_at")
    @Serializable(InstantSerializer::class)
    var sendedAt: Instant? = null,
    @SerialName("discount_value")
    var discountValue: Int = 0,
    @SerialName("limit_value")
    var limitValue: Int = 0,
    @SerialName("transferable")
    var transferable: Boolean = false,
    @SerialName("transferable_give")
    var transferableGive: Boolean = false,
    @SerialName("transferable_take")
    var transferableTake: Boolean = false,
    @SerialName("friend_name")
    var friendName: String? = null,
    @SerialName("is_using")
    var isUsing: Boolean = false,
    @SerialName("is_expired")
    var isExpired: Boolean = false,
) {
    // Coupons are considered equal when they share the same non-null id
    override fun equals(other: Any?): Boolean {
        // A data-class copy() keeps the id, so copy(name = "b") of a coupon with id "7" still
        // equals the original. Two separately built coupons with null ids never match.
        return try {
            // A coupon with a null id is equal only to itself; no other field
            // takes part in the comparison.
            this === other || (null != id && null != other && other is CouponDto && other.id == id)
        } catch (e: Exception) {
            false
        }
    }
    override fun hashCode(): Int {
        // Only the id decides the returned hash, so it agrees with equals; a null id gives 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + name.hashCode()
        result = 31 * result + (discountType?.hashCode() ?: 0)
        result = 31 * result + (usableUntil?.hashCode() ?: 0)
        result = 31 * result + (usableFrom?.hashCode() ?: 0)
        result = 31 * result + (usedAt?.hashCode() ?: 0)
        result = 31 * result + (sendedAt?.hashCode() ?: 0)
        result = 31 * result + discountValue.hashCode()
        result = 31 * result + limitValue.hashCode()
        result = 31 * result + transferable.hashCode()
        result = 31 * result + transferableGive.hashCode()
        result = 31 * result + transferableTake.hashCode()
        result = 31 * result + (friendName?.hashCode() ?: 0)
        result = 31 * result + isUsing.hashCode()
        result = 31 * result + isExpired.hashCode()
        return id?.hashCode() ?: 0
    }
    /**
     * Resolves to the five-argument constructor below, with id and usableFrom passed as null. Such
     * a coupon has no id, so it equals only itself.
     */
    constructor(name: String, usableUntil: Instant, discountValue: Int): this(
        null, name, usableUntil, null, discountValue
    )
    /**
     * Assigns the given values by name; every other property keeps its default, such as
     * discountType null and isUsing false.
     */
    constructor(
        id: String?, name: String, usableUntil: Instant, usableFrom: Instant?, discountValue: Int
    ): this(
        id = id, name = name, usableUntil = usableUntil, usableFrom = usableFrom,
        discountValue = discountValue, friendName = null
    )

    /**
     * A coupon with an empty name prints as an empty string.
     */
    override fun toString(): String = name ?: ""
}
