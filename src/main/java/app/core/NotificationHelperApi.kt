package app.core

import android.content.Intent

/**
 * Shows the app's notifications, each on the channel of its type.
 */
interface NotificationHelperApi {
    fun show(message: String, intent: Intent, notificationType: NotificationType)
    fun cancel()
}

enum class NotificationType {
    BrandSound,
    BrandSoundWarning,
    DrivingInfo,
}
