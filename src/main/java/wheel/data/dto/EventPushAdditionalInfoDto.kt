/*
 * Holds the nullable marketing URL nested inside an event push state payload.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.EventPushAdditionalInfoDto")
data class EventPushAdditionalInfoDto(
    @SerialName("marketing_url") val marketingUrl: String?,
)
