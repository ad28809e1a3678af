/*
 * Describes one call record in serialized form, with nested driver, driving, location, fare,
 * payment and rating objects. Only status, kind, key and driverRating are var, so they can be
 * reassigned after decoding, and as data class properties they still count in equals, hashCode and
 * copy.
 */
package wheel.data.dto

import app.time.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx serialization generates the serializer. SerialName maps each snake_case key to its
 * property, and the three Instant fields go through InstantSerializer. Only fixedFare has a
 * default, so with default Json settings a missing fixed_fare decodes as 0. Any other missing key
 * fails decoding, nullable ones included.
 */
@Serializable
data class CallDto(
    val id: String,
    @SerialName("service_type")
    val serviceType: String,
    @SerialName("fare_type")
    val fareType: String,
    @SerialName("fixed_fare")
    val fixedFare: Int = 0,
    @SerialName("user_id")
    val userId: String,
    @SerialName("driver_id")
    val driverId: String?,
    var status: String?,
    @SerialName("manual_gear")
    val manualGear: Boolean,
    @SerialName("car_type")
    val carType: Int,
    var kind: Int,
    @SerialName("updated_at")
    @Serializable(with = InstantSerializer::class)
    val updatedAt: Instant?,
    @SerialName("created_at")
    @Serializable(with = InstantSerializer::class)
    val createdAt: Instant?,
    @SerialName("status_updated_at")
    @Serializable(with = InstantSerializer::class)
    val statusUpdatedAt: Instant?,
    @SerialName("origin_call_id")
    val originCallId: String?,
    @SerialName("retry_count")
    val retryCount: Int,
    @SerialName("estimated_time")
    val estimatedTime: Int,
    @SerialName("estimated_fare")
    val estimatedFare: Int,
    @SerialName("estimated_distance")
    val estimatedDistance: Int,
    @SerialName("estimated_min_fare")
    val estimatedMinFare: Int,
    @SerialName("estimated_max_fare")
    val estimatedMaxFare: Int,
    var key: String?,
    val driver: DriverDto?,
    val driving: DrivingDto?,
    val origin: LocationItemDto,
    val destination: LocationItemDto,
    val surge: SurgeFareDto?,
    val payment: CallPaymentDto?,
    @SerialName("driver_rating")
    var driverRating: DriverRatingDto?,
    val stopover: WayPointDto?,
    @SerialName("next_retry_message")
    val nextRetryMessage: String?,
    @SerialName("payment_type")
    val paymentType: String,
    @SerialName("call_request_info")
    val callRequestInfo: CallRequestInfoDto?,
    @SerialName("retry_fare")
    val retryFare: RetryFareDto?,
    val tags: List<String>?
) {
    // These are compile-time Int codes with distinct values, so they can serve as when branches.
    // Nothing in this class reads them or ties them to kind or carType.
    companion object {
        const val CALL_TYPE_SURGED = 10000
        const val CALL_TYPE_FORCED = 20
        const val CALL_TYPE_NORMAL = 10
        const val CALL_TYPE_ABNORMAL = 30
        const val CALL_TYPE_UNKWNOWN = -1
        const val CALL_TYPE_RECOMMEND_FARE = 5
        const val CALL_TYPE_ADDED_LIST = 40
    }
}
