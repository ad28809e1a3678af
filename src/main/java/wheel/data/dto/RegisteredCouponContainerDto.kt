/*
 * Decodes a reply holding a coupon that can't be null, an optional message and the
 * coupon_reload_required flag.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisteredCouponContainerDto(
    @SerialName("coupon_reload_required") val couponReloadRequired: Boolean,
    val message: String?,
    val coupon: CouponDto
)
