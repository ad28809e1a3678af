/*
 * Signs a rider in against a stub server, makes a call and has the server dispatch it and mark the
 * driver arrived, then hands the server's ARRIVAL push to FcmService as the host would. From there
 * the test only drives clocks: it advances the main looper and briefly sleeps until three things
 * hold together, namely a WaitTimeMessage on the push flow, a posted notification and a
 * still-enqueued reminder. It then checks that the notification text, the stored wait time and the
 * call id all match that message.
 */
package com.kakao.wheel.presentation.driving.worker

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.dialog3.PushMessageHelper
import app.message.TypedMessage
import app.message.WaitTimeMessage
import app.model3.CallRequest
import app.push.api.WheelPushManager
import app.ride.CallIdUpdater
import app.wheel.network.WheelApi
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource
import com.kakao.wheel.domain.model.CallLocationParameter
import com.kakao.wheel.domain.model.LocationItem.LocationType
import com.kakao.wheel.service.FcmService
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import start.AppWalk
import stubserver.WheelServer
import wheel.api.CallApi
import wheel.api.LocalUserStore

/**
 * When the driver arrives (the arrival push), the app schedules DriverWaitWorker; WorkManager runs it under
 * WheelApplication when the reminder is due, and it hands the wait reminder to the PopupNotifier (a notification,
 * the app being in the background) and to WheelPushManager, stores the wait time and schedules the next reminder.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DriverWaitWorkerTest {
    /**
     * Declared before context: fields initialise in order, and with lazy loading the application
     * is created only when context is read, so the host properties are already set when it starts.
     */
    private val server = WheelServer(0, 0).start().apply {
        System.setProperty("wheel.api.host", baseUrl + "v1/")
        System.setProperty("wheel.api.v2.host", baseUrl + "v2/")
    }
    private val context: Application = ApplicationProvider.getApplicationContext() // WheelApplication starts here
    /**
     * Owns the push collector launched below; stop() cancels it so the IO coroutine does not
     * outlive the test.
     */
    private val scope = CoroutineScope(SupervisorJob())

    @After
    fun stop() {
        // Koin is started by the application, not by this test, so it is stopped here to let the
        // next test's application start it again.
        stopKoin()
        scope.cancel()
        AuthApiClient.instance.tokenManagerProvider.manager.clear()
        server.stop()
    }

    @Test
    fun waitingDriverIsRemindedAndTheNextReminderScheduled() {
        // The server later maps this token back to its user in userOf("token-1"), which is how the
        // arrival push is found.
        AuthApiClient.instance.tokenManagerProvider.manager.setToken(OAuthToken("token-1"))
        val koin = GlobalContext.get()
        val api = koin.get<WheelApi>()
        val call = runBlocking {
            api.requestVerificationCode("01000000000")
            api.signIn("device", "01000000000", server.verificationCode("01000000000"))
            api.registerCarInfo(null, "101", "0", "5", null, null)
            server.connectPay(api.getPayConnectToken().token!!)
            koin.get<CallApi>().makeCall(
                CallRequest(
                    origin = CallLocationParameter("판교역", LocationType.PLACE, 37.3948, 127.1112, "P1001", LocationSource.PLACE_RESULT),
                    destination = CallLocationParameter("강남역", LocationType.PLACE, 37.4979, 127.0276, "P1004", LocationSource.PLACE_RESULT),
                )
            )
        }
        // as home does once its call request is taken
        runBlocking { koin.get<CallIdUpdater>()(call.id).getOrThrow() }
        AppWalk.createProviders()
        // Dispatch must come before arrive; arrival is what queues the ARRIVAL push read below.
        server.dispatch(call.id)
        server.arrive(call.id)

        // A thread-safe list, because the IO collector appends while the test thread reads.
        val received = CopyOnWriteArrayList<TypedMessage>()
        val collecting = CompletableDeferred<Unit>()
        scope.launch(Dispatchers.IO) { koin.get<WheelPushManager>().fcmMessageFlow.onSubscription { collecting.complete(Unit) }.collect { received += it } }
        // Blocks until the collector is subscribed, so any message emitted after this point
        // reaches it.
        runBlocking { collecting.await() }

        // the host hands the arrival push to FcmService; the app schedules the reminder, which WorkManager runs when due
        val arrival = server.sentTo(server.userOf("token-1")!!).last { it["type"]?.jsonPrimitive?.content == "ARRIVAL" }
        // RemoteMessage data is a string map, so each JSON value is unwrapped to its string
        // content.
        Robolectric.buildService(FcmService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("wheel").setData(arrival.mapValues { it.value.jsonPrimitive.content }).build())
        val workManager = WorkManager.getInstance(context)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // True while any work under this tag waits to run, which is the next reminder after the
        // one that fired.
        fun nextScheduled() = workManager.getWorkInfosByTag("tag_driver_wait_alarm").get().any { it.state == WorkInfo.State.ENQUEUED }
        fun reminded() = received.lastOrNull() is WaitTimeMessage && notifications.allNotifications.isNotEmpty() && nextScheduled()
        val deadline = System.currentTimeMillis() + 20_000
        // Each pass moves the emulated clock 5 s so delayed work falls due, and the short real
        // sleep lets WorkManager and the IO collector threads progress; after 20 s of wall time
        // the loop gives up and the asserts below fail.
        while (!reminded() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            Thread.sleep(20)
        }

        // Throws if no message arrived or the last one is of another type, failing the test.
        val reminder = received.last() as WaitTimeMessage
        assertEquals("WAIT_NOTI", reminder.type)
        assertEquals(call.id, reminder.callId)
        assertEquals(PushMessageHelper.getPushMessageString(reminder), notifications.allNotifications.last().extras.getString(Notification.EXTRA_TEXT))
        // The worker stores the reminder's wait time, so the two must be equal.
        assertEquals(reminder.waitTime, runBlocking { koin.get<LocalUserStore>().getDriverWaitLastAlarmTime() })
        assertEquals(true, nextScheduled())
    }
}
