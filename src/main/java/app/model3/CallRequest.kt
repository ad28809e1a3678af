/*
 * Bundles one call request's parameters into an immutable value with generated equals, hashCode
 * and copy.
 */
package app.model3

import com.kakao.wheel.domain.model.CallLocationParameter

/**
 * Only origin and destination are required; all other properties default to null, so callers name
 * just the ones they set.
 */
data class CallRequest(
    val origin: CallLocationParameter,
    val destination: CallLocationParameter,
    val userApp: MapCoordinate? = null,
    val userCarId: String? = null,
    val fare: Long? = null,
    val autopayCardKey: String? = null,
    val pin: String? = null,
    val couponId: String? = null,
    val surgePriceKind: Int? = null,
    val quoteUuid: String? = null,
    val estimatedTime: Int? = null,
    val estimatedDistance: Int? = null,
    val estimatedFare: Int? = null,
    val estimatedMinFare: Int? = null,
    val estimatedMaxFare: Int? = null,
    val serviceItemId: String? = null,
)
