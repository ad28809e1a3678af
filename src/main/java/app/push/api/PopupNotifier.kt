/*
 * Declares the entry points that show push content as landing or system notifications or as
 * pop-ups, plus one suspending handler that accepts a TypedMessage, which may be null.
 */
package app.push.api

import android.net.Uri
import app.core.NotificationType
import app.message.TypedMessage

/**
 * Turns push messages into notifications and pop-ups.
 */
interface PopupNotifier {
    fun initialize()
    fun handleLandingNotification(landingTitle: String?, url: Uri?, notificationType: NotificationType)
    fun handleNotificationEvent(text: String?, intentFlags: Int, url: Uri, callId: String?, notificationType: NotificationType)
    fun handlePopupEvent(title: String, body: String?, url: Uri, callId: String?, notificationType: NotificationType)
    suspend fun handlePushMessage(message: TypedMessage?)
}
