/*
 * Holds one chat message sent by either a driver or a user, with nullable ids, text and creation
 * time.
 */
package app.model3

import java.time.Instant

data class ChatMessage(
    var id: String?,
    var senderType: SenderType,
    var callId: String?,
    var senderId: String?,
    var content: String?,
    var createdAt: Instant?,
) {

    enum class SenderType {
        DRIVER, USER
    }
}
