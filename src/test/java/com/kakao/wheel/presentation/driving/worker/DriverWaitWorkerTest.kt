package com.kakao.wheel.presentation.driving.worker

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.dialog3.PushMessageHelper
import app.message.TypedMessage
import app.message.WaitTimeMessage
import app.model3.CallRequest
import app.push.api.WheelPushManager
import app.wheel.network.WheelApi
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource
import com.kakao.wheel.domain.model.CallLocationParameter
import com.kakao.wheel.domain.model.LocationItem.LocationType
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.WheelServer
import wheel.api.CallApi
import wheel.api.LocalUserStore

/**
 * While the driver waits at the origin, DriverWaitWorker, run by WorkManager under WheelApplication,
 * hands the wait reminder to the PopupNotifier (a notification, the app being in the background) and
 * to WheelPushManager, stores the wait time and schedules the next reminder.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DriverWaitWorkerTest {
    private val server = WheelServer(0, 0).start().apply {
        System.setProperty("wheel.api.host", baseUrl + "v1/")
        System.setProperty("wheel.api.v2.host", baseUrl + "v2/")
    }
    private val context: Application = ApplicationProvider.getApplicationContext() // WheelApplication starts here
    private val scope = CoroutineScope(SupervisorJob())

    @After
    fun stop() {
        stopKoin()
        scope.cancel()
        AuthApiClient.instance.tokenManagerProvider.manager.clear()
        server.stop()
    }

    @Test
    fun waitingDriverIsRemindedAndTheNextReminderScheduled() {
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
        server.dispatch(call.id)
        server.arrive(call.id)

        val received = CopyOnWriteArrayList<TypedMessage>()
        val collecting = CompletableDeferred<Unit>()
        scope.launch(Dispatchers.IO) { koin.get<WheelPushManager>().fcmMessageFlow.onSubscription { collecting.complete(Unit) }.collect { received += it } }
        runBlocking { collecting.await() }

        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(OneTimeWorkRequestBuilder<DriverWaitWorker>().build()).result.get()

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        fun nextScheduled() = workManager.getWorkInfosByTag("tag_driver_wait_alarm").get().any { it.state == WorkInfo.State.ENQUEUED }
        val deadline = System.currentTimeMillis() + 10_000
        while ((received.isEmpty() || notifications.allNotifications.isEmpty() || !nextScheduled()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val reminder = received.last() as WaitTimeMessage
        assertEquals("WAIT_NOTI", reminder.type)
        assertEquals(call.id, reminder.callId)
        assertEquals(PushMessageHelper.getPushMessageString(reminder), notifications.allNotifications.last().extras.getString(Notification.EXTRA_TEXT))
        assertEquals(reminder.waitTime, runBlocking { koin.get<LocalUserStore>().getDriverWaitLastAlarmTime() })
        assertEquals(true, nextScheduled())
    }
}
