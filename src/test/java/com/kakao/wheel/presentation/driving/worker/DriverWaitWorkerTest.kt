package com.kakao.wheel.presentation.driving.worker

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.api.call.CallRemoteRepositoryImpl
import app.api.call.CallRepository
import app.calls.OnGoingCallUseCase
import app.client.ConnectionClient
import app.command2.CallViewModel
import app.config.AppConfig
import app.core.NotificationType
import app.device.JsonHolder
import app.message.TypedMessage
import app.message.WaitTimeMessage
import app.model3.CallRequest
import app.push.DefaultAppConfig
import app.push.WheelPushManagerImpl
import app.push.api.PopupNotifier
import app.push.api.WheelPushManager
import app.session.CallStatePreferences
import app.session.SuspendCallStateStore
import app.userprefs.DriverWaitAlarmSetter
import app.wheel.network.WheelApi
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource
import com.kakao.wheel.domain.model.CallLocationParameter
import com.kakao.wheel.domain.model.LocationItem.LocationType
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import scheme.WheelDispatcher
import stubserver.WheelServer
import wheel.api.LocalUserStore

/**
 * While the driver waits at the origin, DriverWaitWorker, run by WorkManager, hands the wait
 * reminder to the PopupNotifier and to WheelPushManager, stores the wait time and schedules the
 * next reminder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // WheelApplication joins the build with issue [K]
class DriverWaitWorkerTest {
    private val server = WheelServer(0, 0).start()
    private val json = JsonHolder().json
    private val scope = CoroutineScope(SupervisorJob())
    private val api = Retrofit.Builder()
        .baseUrl(server.baseUrl + "v1/")
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("X-WHEEL-AUTHTOKEN", "token-1").build()) }.build())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(WheelApi::class.java)

    /** Records what the worker posts; the app's notifier (PushMessageHandler2) joins with the screens. */
    private class PostedReminders : PopupNotifier {
        val messages = CopyOnWriteArrayList<TypedMessage?>()
        override fun initialize() {}
        override fun handleLandingNotification(landingTitle: String?, url: Uri?, notificationType: NotificationType) {}
        override fun handleNotificationEvent(text: String?, intentFlags: Int, url: Uri, callId: String?, notificationType: NotificationType) {}
        override fun handlePopupEvent(title: String, body: String?, url: Uri, callId: String?, notificationType: NotificationType) {}
        override suspend fun handlePushMessage(message: TypedMessage?) { messages += message }
    }

    @After
    fun stop() {
        stopKoin()
        scope.cancel()
        server.stop()
    }

    @Test
    fun waitingDriverIsRemindedAndTheNextReminderScheduled() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("A" + "0".repeat(38)).setProjectId("wheel-test").build()
        )
        val call = runBlocking {
            api.requestVerificationCode("01000000000")
            api.signIn("device", "01000000000", server.verificationCode("01000000000"))
            api.registerCarInfo(null, "101", "0", "5", null, null)
            server.connectPay(api.getPayConnectToken().token!!)
            CallRemoteRepositoryImpl(CallRepository(api, json)).makeCall(
                CallRequest(
                    origin = CallLocationParameter("판교역", LocationType.PLACE, 37.3948, 127.1112, "P1001", LocationSource.PLACE_RESULT),
                    destination = CallLocationParameter("강남역", LocationType.PLACE, 37.4979, 127.0276, "P1004", LocationSource.PLACE_RESULT),
                )
            )
        }
        server.dispatch(call.id)
        server.arrive(call.id)

        val storedWaits = CopyOnWriteArrayList<Any?>()
        // Only the wait time is written on this path.
        val localUser = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocalUserStore::class.java)) { _, m, args ->
            if (m.name == "setDriverWaitLastAlarmTime") { storedWaits += args[0]; Unit } else throw UnsupportedOperationException(m.name)
        } as LocalUserStore
        val notifier = PostedReminders()
        val received = CopyOnWriteArrayList<TypedMessage>()
        startKoin {
            androidContext(context)
            modules(module {
                single<CoroutineScope> { scope }
                single<AppConfig> { DefaultAppConfig(context) }
                single { OnGoingCallUseCase(CallRemoteRepositoryImpl(CallRepository(api, json)), SuspendCallStateStore(CallStatePreferences(context, json)), WheelDispatcher()) }
                single { DriverWaitAlarmSetter(localUser, WheelDispatcher()) }
                single<PopupNotifier> { notifier }
                single<WheelPushManager> {
                    WheelPushManagerImpl(object : ConnectionClient {
                        override val rawPushMessageFlow = emptyFlow<TypedMessage>()
                        override suspend fun send(message: CallViewModel) {}
                        override fun disconnect() {}
                    }, get())
                }
            })
        }
        val pushManager = org.koin.core.context.GlobalContext.get().get<WheelPushManager>()
        val collecting = CompletableDeferred<Unit>()
        scope.launch(Dispatchers.IO) { pushManager.fcmMessageFlow.onSubscription { collecting.complete(Unit) }.collect { received += it } }
        runBlocking { collecting.await() }

        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val workManager = WorkManager.getInstance(context)
        val request = OneTimeWorkRequestBuilder<DriverWaitWorker>().build()
        workManager.enqueue(request).result.get()

        val deadline = System.currentTimeMillis() + 10_000
        while ((notifier.messages.isEmpty() || received.isEmpty() ||
                workManager.getWorkInfosByTag("tag_driver_wait_alarm").get().none { it.state == WorkInfo.State.ENQUEUED }) &&
            System.currentTimeMillis() < deadline
        ) Thread.sleep(20)

        val reminder = notifier.messages.single() as WaitTimeMessage
        assertEquals("WAIT_NOTI", reminder.type)
        assertEquals(call.id, reminder.callId)
        assertEquals(call.id, (received.single() as WaitTimeMessage).callId)
        assertEquals(listOf(reminder.waitTime), storedWaits)
        assertTrue(workManager.getWorkInfosByTag("tag_driver_wait_alarm").get().any { it.state == WorkInfo.State.ENQUEUED })
    }
}
