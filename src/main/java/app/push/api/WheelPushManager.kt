package app.push.api

import app.message.TypedMessage
import kotlinx.coroutines.flow.SharedFlow

/**
 * The push messages the app receives, from FCM and from the live-call connection.
 */
interface WheelPushManager {
    val fcmMessageFlow: SharedFlow<TypedMessage>
    val connectionAndFcmMessageFlow: SharedFlow<TypedMessage>
    suspend fun setPushMessage(message: TypedMessage)
}
