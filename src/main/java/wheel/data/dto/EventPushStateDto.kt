/*
 * Mirrors an event push consent payload with general, night and marketing acceptance plus optional
 * extra info. Only nightAccept has a default, false when night_accept is absent.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.EventPushStateDto")
data class EventPushStateDto(
    @SerialName("accept") val accept: Boolean,
    @SerialName("night_accept") val nightAccept: Boolean = false,
    @SerialName("marketing_accept") val marketingAccept: Boolean,
    @SerialName("additional_info") val additionalInfo: EventPushAdditionalInfoDto?,
)
