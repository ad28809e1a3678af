/*
 * Holds a promotion link and an exposure day count read from upper-case JSON keys.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so absent keys leave promotionUrl null and exposureDays zero.
 */
@Serializable
@SerialName("com.kakao.wheel.data.dto.PromotionInfoDto")
data class PromotionInfoDto (
    @SerialName("PROMOTION_URL")
    var promotionUrl: String? = null,
    @SerialName("EXPOSURE_DAYS")
    var exposureDays: Int = 0
)
