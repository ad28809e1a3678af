/*
 * Holds one call as decoded from JSON: Gson matches each snake_case key named in @SerializedName
 * to a Kotlin property, and nested objects such as driver, driving, origin, destination, surge,
 * payment and rating decode into their own DTOs. The properties status, kind, key and driverRating
 * are var, so code holding the object can change them in place, while the rest stay fixed once
 * decoded. The companion object lists CALL_TYPE integer codes, and the codes 10, 30 and 40 match
 * the values noted on kind.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

import org.threeten.bp.ZonedDateTime

/**
 * Gson sets these fields reflectively rather than through this constructor, so a key missing from
 * the JSON can leave a property declared non-null, such as id or origin, holding null, or an Int
 * holding zero.
 */
data class CallDto(
        val id: String,

        @SerializedName("fare_type")
        val fareType: String,

        @SerializedName("fixed_fare")
        val fixedFare: Int,

        @SerializedName("user_id")
        val userId: String,

        @SerializedName("driver_id")
        val driverId: String?,

        @SerializedName("status")
        var status: String?,

        @SerializedName("manual_gear")
        val manualGear: Boolean,

        @SerializedName("car_type")
        val carType: Int,

        @SerializedName("kind")
        var kind: Int,          // 10-보통, 30-실패로 재호출, 40-대기열에 추가됨

        @SerializedName("updated_at")
        val updatedAt: ZonedDateTime,

        @SerializedName("created_at")
        val createdAt: ZonedDateTime,

        @SerializedName("status_updated_at")
        val statusUpdatedAt: ZonedDateTime?,

        @SerializedName("origin_call_id")
        val originCallId: String?,

        @SerializedName("retry_count")
        val retryCount: Int,

        @SerializedName("estimated_time")
        val estimatedTime: Int,

        @SerializedName("estimated_fare")
        val estimatedFare: Int,

        @SerializedName("estimated_distance")
        val estimatedDistance: Int,

        @SerializedName("estimated_min_fare")
        val estimatedMinFare: Int,

        @SerializedName("estimated_max_fare")
        val estimatedMaxFare: Int,

        @SerializedName("key")
        var key: String?,

        @SerializedName("driver")
        val driver: DriverDto?,

        @SerializedName("driving")
        val driving: DrivingDto?,

        @SerializedName("origin")
        val origin: LocationItemDto,


        @SerializedName("destination")
        val destination: LocationItemDto,

        @SerializedName("surge")
        val surge: SurgeFareDto?,

        @SerializedName("payment")
        val payment: CallPaymentDto?,

        @SerializedName("driver_rating")
        var driverRating: DriverRatingDto?,

        @SerializedName("stopover")
        val stopover: WayPointDto?,

        @SerializedName("next_retry_message")
        val nextRetryMessage: String?,

        @SerializedName("payment_type")
        val paymentType: String,

        @SerializedName("tags")
        val tags: List<String>?
) : JsonBodyDto {
    // The codes span from CALL_TYPE_UNKWNOWN at -1 to CALL_TYPE_SURGED at 10000, far above the
    // rest, and CALL_TYPE_RECOMMEND_FARE at 5 sits below CALL_TYPE_NORMAL, so the numeric order is
    // not the order they are declared in.
    companion object {
        const val CALL_TYPE_UNKWNOWN            = -1
        const val CALL_TYPE_NORMAL              = 10
        const val CALL_TYPE_RECOMMEND_FARE      = 5
        const val CALL_TYPE_FORCED              = 20
        const val CALL_TYPE_ABNORMAL            = 30
        const val CALL_TYPE_ADDED_LIST          = 40
        const val CALL_TYPE_SURGED              = 10000
    }
}
