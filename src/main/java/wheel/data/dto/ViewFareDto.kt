/*
 * Represents a fare view whose discount rate and fare both default to null, so either JSON key may
 * be omitted.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.ViewFareDto")
data class ViewFareDto(
    @SerialName("discount_rate") val discountRate: Int? = null,
    @SerialName("fare") val fare: Int? = null,
)
