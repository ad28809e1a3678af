/*
 * Builds FcmService with Robolectric and hands it a RemoteMessage whose data marks an EVENT push
 * of kind 20. It then waits, idling the main looper, until the shadow NotificationManager holds a
 * notification with that message as its text. The first push arrives with the screen on and must
 * start no activity. The second arrives after the PowerManager shadow turns the screen off and
 * must start PushPopupActivity.
 */
package com.kakao.wheel.service

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.kakao.wheel.presentation.etc.PushPopupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An event push handed to FcmService (as the host would) goes through FcmDataProcessor, the push
 * handler and WheelPushManager to PushMessageHandler2: a notification while the app is in the
 * background, and also PushPopupActivity while the screen is off.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * One shadow serves both receives, so notifications from the first push remain when the second
     * is checked.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @After
    fun stop() = stopKoin()

    /**
     * The final assert reads the last notification, so the one carrying the message must also be
     * the newest.
     */
    private fun receive(message: String) {
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("wheel").setData(mapOf("type" to "EVENT", "kind" to "20", "message" to message)).build())
        val deadline = System.currentTimeMillis() + 10_000
        while (notifications.allNotifications.none { it.extras.getString(Notification.EXTRA_TEXT) == message } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(message, notifications.allNotifications.last().extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun eventPushShowsNotificationAndPopupWhenScreenIsOff() {
        receive("새 이벤트")
        // nextStartedActivity null means the screen-on push started nothing.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // Switched between the two receives, so only the second push sees the screen off.
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).turnScreenOn(false)
        receive("화면 꺼짐 이벤트")
        assertEquals(PushPopupActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
