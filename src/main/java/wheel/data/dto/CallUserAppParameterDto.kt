/*
 * Carries a latitude and longitude pair; neither has a default, so decoding fails when either key
 * is absent.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.CallUserAppParameterDto")
data class CallUserAppParameterDto(
    val lat: Double,
    val lng: Double,
)
