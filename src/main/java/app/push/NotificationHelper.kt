/*
 * Posts notifications one at a time, choosing a notification channel from the NotificationType.
 * show maps the type to a channel ID and creates that channel with its name. For the two brand
 * sound types the channel also gets a raw resource sound. show then replaces any notification
 * under ID 0 with one that opens the given intent, and cancel removes that same ID.
 */
package app.push

import app.core.NotificationHelperApi
import app.core.NotificationType
import app.resources.Drawables
import app.resources.Raws
import app.resources.StringResourceIds
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import androidx.core.app.NotificationCompat

class NotificationHelper(private val context: Context) : NotificationHelperApi {
    /**
     * These attributes go with each custom channel sound and mark it as a notification
     * sonification.
     */
    private fun buildAudioAttributes(): AudioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()

    private fun getResourceUri(context: Context, resourceID: Int): Uri {
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(context.packageName)
            .appendPath(context.resources.getResourceTypeName(resourceID))
            .appendPath(context.resources.getResourceEntryName(resourceID)).build()
    }

    /**
     * Runs on every show. Once a channel ID exists on the device, creating it again can update its
     * name but does not change its sound or importance, so a new sound needs a new channel ID.
     */
    private fun createChannel(type: NotificationType, channelId: String) {
        val channelName = when (type) {
            NotificationType.BrandSound -> context.getString(StringResourceIds.notification_channel_brand_sound)
            NotificationType.BrandSoundWarning -> context.getString(StringResourceIds.notification_channel_brand_sound_warning)
            else -> context.getString(StringResourceIds.notification_channel_driving_info)
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationChannel =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                .apply {
                    importance = NotificationManager.IMPORTANCE_HIGH
                    enableLights(true)
                    enableVibration(true)
                    // Types other than the two brand sound types keep the system default channel
                    // sound.
                    when (type) {
                        NotificationType.BrandSound -> {
                            setSound(
                                getResourceUri(context, Raws.brand_sound),
                                buildAudioAttributes()
                            )
                        }
                        NotificationType.BrandSoundWarning -> {
                            setSound(
                                getResourceUri(context, Raws.brand_sound_warning),
                                buildAudioAttributes()
                            )
                        }
                        else -> {
                        }
                    }
                }

        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * ID 0 is the only ID show posts under, so this clears whatever show last posted.
     */
    override fun cancel() {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(0)
    }

    override fun show(message: String, intent: Intent, notificationType: NotificationType) {

        // This mapping must stay in line with the names and sounds chosen in createChannel, since
        // the channel ID fixes which sound plays.
        val channelId = when (notificationType) {
            NotificationType.BrandSound -> {
                NOTIFICATION_CHANNEL_BRAND_SOUND
            }
            NotificationType.BrandSoundWarning -> {
                NOTIFICATION_CHANNEL_BRAND_SOUND_WARNING
            }
            else -> {
                NOTIFICATION_CHANNEL_DRIVING_INFO
            }
        }
        createChannel(notificationType, channelId)

        val notificationBuilder =
            NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(Drawables.ic_notification)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setTicker(message)
                .setContentTitle("예시 드라이브")
                .setContentText(message)

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each call replaces
        // the extras of the previous one.
        notificationBuilder.setContentIntent(
            PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply {
            // The earlier notification under ID 0 is removed first, so at most one notification
            // from this helper is shown.
            cancel(0)
            notify(
                0,
                notificationBuilder.build()
            )
        }
    }

    /**
     * These strings are the channel IDs stored on the device. Changing one creates a separate
     * channel and leaves the old one listed in system settings.
     */
    companion object {
        const val NOTIFICATION_CHANNEL_BRAND_SOUND = "dispatch_success"
        const val NOTIFICATION_CHANNEL_BRAND_SOUND_WARNING = "dispatch_fail"
        const val NOTIFICATION_CHANNEL_DRIVING_INFO = "driving_info"
    }
}
