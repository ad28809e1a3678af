package app.mapper

import app.message.TypedMessage
import app.push.dto.PushMessageDto

interface PushMessageHandler {
    /**
     * Maps a push message to the app's TypedMessage, or null when it is dropped.
     */
    suspend fun handlePushMessage(message: PushMessageDto): TypedMessage?
}
