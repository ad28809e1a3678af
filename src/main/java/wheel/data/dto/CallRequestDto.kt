/*
 * Holds the request body for placing a call: required origin and destination, plus optional user,
 * payment, coupon, surge and estimate fields, serialized under snake_case keys.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialization identifies this type by the class-level serial name, not the Kotlin package.
 * Fields defaulting to null are skipped unless defaults are encoded. userApp has no default, so
 * callers must always pass it.
 */
@Serializable
@SerialName("com.kakao.wheel.data.dto.CallRequestDto")
data class CallRequestDto(
    val origin: CallLocationParameterDto,
    val destination: CallLocationParameterDto,
    @SerialName("user_app") val userApp: CallUserAppParameterDto?,
    @SerialName("user_car_id") val userCarId: String? = null,
    val fare: Long? = null,
    @SerialName("autopay_card_key") val autopayCardKey: String? = null,
    val pin: String? = null,
    @SerialName("coupon_id") val couponId: String? = null,
    @SerialName("surge_price_kind") val surgePriceKind: Int? = null,
    @SerialName("quote_uuid") val quoteUuid: String? = null,
    @SerialName("estimated_time") val estimatedTime: Int? = null,
    @SerialName("estimated_distance") val estimatedDistance: Int? = null,
    @SerialName("estimated_fare") val estimatedFare: Int? = null,
    @SerialName("estimated_min_fare") val estimatedMinFare: Int? = null,
    @SerialName("estimated_max_fare") val estimatedMaxFare: Int? = null,
    @SerialName("service_item_id") val serviceItemId: String? = null,
)
