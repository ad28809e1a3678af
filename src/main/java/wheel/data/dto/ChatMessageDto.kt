/*
 * Holds one chat message as kotlinx.serialization decodes it, mapping snake_case JSON keys to
 * camelCase properties and parsing created_at into an Instant through InstantSerializer.
 */
package wheel.data.dto

import app.time.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatMessageDto(
    var id: String?,
    @SerialName("sender_type") var senderType: String,
    @SerialName("call_id") var callId: String?,
    @SerialName("sender_id") var senderId: String?,
    var content: String?,
    @SerialName("created_at") @Serializable(InstantSerializer::class) var createdAt: Instant?
) {
    /**
     * senderType is a plain String, so these two values are not enforced when decoding and any
     * other string passes through unchanged.
     */
    companion object {
        const val SENDER_TYPE_USER = "User"
        const val SENDER_TYPE_DRIVER = "Driver"
    }
}
