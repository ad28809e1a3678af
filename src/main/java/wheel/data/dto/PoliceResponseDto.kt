/*
 * Pairs the list of police types with a flag for whether emergency service is on, read from the
 * emergency_service_on key.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.PoliceResponseDto")
data class PoliceResponseDto(
    val types: List<PoliceTypeDto>,
    @SerialName("emergency_service_on") val emergencyServiceOn: Boolean,
)
