/*
 * Groups a call with its card, coupon and estimated route into one serializable record, where any
 * of the four may be absent.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.CallDetailDto")
data class CallDetailDto(
    var call: CallDto?,
    var card: CardInfoDto?,
    var coupon: CouponDto?,
    @SerialName("estimated_route") val estimatedRoute: EstimateRouteDto?,
)
