/*
 * Runs after-ride and chat flows against a stub server, with the app's own Koin graph starting
 * inside the test application. Most tests build view models and use cases by hand: call() prepares
 * a dispatched call, and chat() builds a ChatViewModel whose push manager is a local shared flow.
 * The notification test instead goes through Koin and FcmService, then follows the activities that
 * the notification opens. Work posted to the main looper only runs while waitFor idles it.
 */
package app.chat

import android.Manifest.permission.*
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api.call.CallRemoteRepositoryImpl
import app.api.call.CallRepository
import app.calls.*
import app.chat.select.FrequentMessageItem.FrequentMessageType
import app.chat.select.FrequentMessageViewModel
import app.device.JsonHolder
import app.message.PlainMessage
import app.message.TypedMessage
import app.model3.*
import app.model3.ChatMessage.SenderType
import app.push.*
import app.push.api.WheelPushManager
import app.ride.*
import app.ride.receipt.ReceiptViewModel
import app.session.*
import app.time3.MoneyFormatter.formatMoney
import app.userprefs.ShouldShowTutorialMessage
import app.wheel.network.WheelApi
import com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource
import com.kakao.wheel.domain.model.CallLocationParameter
import com.kakao.wheel.R
import com.kakao.wheel.domain.model.LocationItem.LocationType
import com.kakao.wheel.presentation.driving.PostDispatchActivity
import com.kakao.wheel.service.FcmService
import com.google.firebase.messaging.RemoteMessage
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.koin.core.context.*
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import scheme.WheelDispatcher
import start.AppWalk
import wheel.api.CallApi
import wheel.api.LocalUserStore

/**
 * After a ride: the receipt of the fare the server computed, chat with the driver, a frequent message picked in chat (under WheelApplication);
 * jobs 15 and 28: a finger on the notification of the driver's message opens the chat over the waiting screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TripEndAndChatTest {
    /**
     * The stub server for this instance. stop() shuts it after each test.
     */
    private val server = AppWalk.serve()
    private val app = ApplicationProvider.getApplicationContext<Application>() // WheelApplication starts here, on the server
    private val json = JsonHolder().json
    private val api = Retrofit.Builder().baseUrl(server.baseUrl + "v1/")
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("X-WHEEL-AUTHTOKEN", "token-1").build()) }.build())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build().create(WheelApi::class.java)
    /**
     * Every use case below shares this repository chain and the one dispatcher d.
     */
    private val calls = CallRemoteRepositoryImpl(CallRepository(api, json))
    private val d = WheelDispatcher()
    private val store = SuspendCallStateStore(CallStatePreferences(app, json))
    /**
     * A MutableSharedFlow with no replay or buffer: emit drops values when nothing collects. So
     * pushes only reach a ChatViewModel after it starts listening.
     */
    private val push = MutableSharedFlow<TypedMessage>()

    /**
     * stopKoin clears the global Koin context that the application started. Without it, the next
     * test's application start would find Koin already started.
     */
    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * Polls for up to 5 seconds, idling the main looper every 10 ms so that posted callbacks and
     * LiveData updates run. The final assert fails the test if done() still does not hold after
     * the deadline.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, done())
    }

    /**
     * Prepares the account the same way CallRequestTest does, then dispatches the new call. The
     * returned Call is the object makeCall gave back, taken before dispatch.
     */
    private fun call(): Call = runBlocking {
        api.requestVerificationCode("01000000000")
        api.signIn("device", "01000000000", server.verificationCode("01000000000"))
        api.registerCarInfo(null, "101", "0", "5", null, null)
        server.connectPay(api.getPayConnectToken().token!!)
        calls.makeCall(CallRequest(
            CallLocationParameter("판교역", LocationType.PLACE, 37.3948, 127.1112, "P1001", LocationSource.PLACE_RESULT),
            CallLocationParameter("강남역", LocationType.PLACE, 37.4979, 127.0276, "P1004", LocationSource.PLACE_RESULT),
        )).also { server.dispatch(it.id) }
    }

    /**
     * The LocalUserStore is a dynamic proxy whose every method returns null. Both push flows are
     * the test's own push, and setPushMessage emits into it, so the test controls every push the
     * view model sees.
     */
    private fun chat(call: Call) = ChatViewModel(
        ShouldShowTutorialMessage(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocalUserStore::class.java)) { _, _, _ -> null } as LocalUserStore, d),
        GetChatMessagesUseCase(calls, d), SendChatMessageUseCase(calls, d), FrequentMessagesUseCase(calls, d),
        RegisterFrequentMessageUseCase(calls, d), SetHasNewMessageUseCase(store, d), call,
        object : WheelPushManager {
            override val fcmMessageFlow = push
            override val connectionAndFcmMessageFlow = push
            override suspend fun setPushMessage(message: TypedMessage) = push.emit(message)
        })

    @Test
    fun receiptShowsTheFareTheServerComputed() {
        val id = call().id
        // The server takes the call through driving and completion, so the fetched call is
        // DRIVING_COMPLETED and carries a payment.
        server.startDriving(id)
        server.drive(id, 5000, 600)
        server.complete(id)
        val done = runBlocking { GetCallUseCase(calls, d)(id) }.getOrThrow()
        assertEquals(Call.CallStatus.DRIVING_COMPLETED, done.status)

        val receipt = ReceiptViewModel(ClearOnGoingCallUseCase(store, d)).apply { updateCall(done) }
        val payment = done.payment!!
        // The receipt's final fare is expected to be the payment's fare minus its discount,
        // formatted by formatMoney.
        assertEquals("Fare format " + formatMoney(payment.fare - payment.discount), receipt.finalFare)
    }

    @Test
    fun chatSendsAndShowsTheDriversMessage() {
        val call = call()
        // startToListenPush must run before the emit below, because push drops values that no one
        // collects.
        val chat = chat(call).apply { startToListenPush() }
        chat.sendMessage("어디 계세요?")
        waitFor { chat.items.value?.any { it.content == "어디 계세요?" } == true }

        server.driverMessage(call.id, "곧 도착합니다")
        // The push carries only its type and no text. The driver's message is expected to come
        // from the server after this push.
        runBlocking { push.emit(PlainMessage("MESSAGE")) }
        waitFor { chat.items.value?.any { it.senderType == SenderType.DRIVER && it.content == "곧 도착합니다" } == true }
    }

    @Test
    fun aFingerOnTheDriversMessageOpensTheChatOverTheWaitingScreen() {
        // Exceptions thrown on other threads are printed to stderr through this handler.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, READ_PHONE_NUMBERS, READ_PHONE_STATE, POST_NOTIFICATIONS)
        AppWalk.signUp(server)
        val koin = GlobalContext.get()
        // The call is made through Koin's CallApi, and its id is recorded with CallIdUpdater, so
        // the app knows the ongoing call.
        val id = runBlocking {
            koin.get<CallApi>().makeCall(CallRequest(
                CallLocationParameter("판교역", LocationType.PLACE, 37.3948, 127.1112, "P1001", LocationSource.PLACE_RESULT),
                CallLocationParameter("강남역", LocationType.PLACE, 37.4979, 127.0276, "P1004", LocationSource.PLACE_RESULT),
            )).id.also { koin.get<CallIdUpdater>()(it).getOrThrow() } // as home does once its call request is taken
        }
        AppWalk.createProviders()
        server.dispatch(id)

        // the app in the background: the host hands the server's MESSAGE push to FcmService, and the app posts a notification
        server.driverMessage(id, "출발했습니다")
        server.driverMessage(id, "곧 도착합니다")
        // Picks the last MESSAGE push the server sent to the call's user, which belongs to the
        // second driver message.
        val push = server.sentTo(server.state.calls[id]!!.user.id).last { it["type"]?.jsonPrimitive?.content == "MESSAGE" }
        // The push's JSON values are flattened to strings, as RemoteMessage data holds them, and
        // handed to a service built by Robolectric.
        Robolectric.buildService(FcmService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("wheel").setData(push.mapValues { it.value.jsonPrimitive.content }).build())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Matches only a notification whose text ends with the second message, so an earlier
        // notification for the first message is ignored.
        fun posted() = notifications.allNotifications.lastOrNull()?.takeIf { it.extras.getString(Notification.EXTRA_TEXT)?.endsWith("곧 도착합니다") == true }
        waitFor { posted() != null }

        // a finger on it: the system sends its intent; the app opens the waiting screen, and the chat over it
        posted()!!.contentIntent.send()
        val walk = AppWalk()
        // MainActivity may route to the call twice (its login answer can come before onResume, whose userMe checks the call again)
        val opened = generateSequence { walk.next(5) }.toList()
        assertEquals(listOf("MainActivity", "PostDispatchActivity"), opened.take(2).map { it.javaClass.simpleName })
        assertEquals("ChatActivity", opened.last().javaClass.simpleName)
        walk.settle(2000)
        assertTrue(walk.texts().toString(), "곧 도착합니다" in walk.texts())
        val rows = (walk.shown("chat_list") as RecyclerView).let { list -> (0 until list.childCount).map(list::getChildAt) }
        // the chat's rows top to bottom as laid out: the newest message is the last
        assertEquals(listOf("출발했습니다", "곧 도착합니다"), rows.sortedBy { it.top }.map { it.findViewById<TextView>(R.id.text)!!.text.toString() })
        // The waiting screen must stay alive beneath the chat.
        assertFalse(opened.last { it is PostDispatchActivity }.isFinishing)
    }

    @Test
    fun aRegisteredFrequentMessageIsPickedInChat() {
        val call = call()
        // The frequent message is registered through its own view model before the chat is built,
        // so the chat's list should include it.
        FrequentMessageViewModel(FrequentMessagesUseCase(calls, d), DeleteFrequentMessageUseCase(calls, d), RegisterFrequentMessageUseCase(calls, d)).apply {
            onMessageTextChanges("주차장 입구입니다")
            registerFrequentMessage()
            waitFor { getFrequentMessageList().value.isNotEmpty() }
        }
        val chat = chat(call)
        chat.onMessageSelect()
        waitFor { chat.showMessageSelectDialog.value != null }
        val items = chat.showMessageSelectDialog.value!!.peekContent()
        // Registered messages are expected to come first and presets last.
        assertEquals(FrequentMessageType.FREQUENT to "주차장 입구입니다", items.first().let { it.frequentMessageType to it.message })
        assertEquals(FrequentMessageType.PRESET, items.last().frequentMessageType)

        chat.sendMessage(items.first().message)
        // The chat should show exactly the one sent message.
        waitFor { chat.items.value?.map { it.content } == listOf("주차장 입구입니다") }
    }

    @Test
    fun aLongPressOnAMessageOverTheLimitOffersNoRegistration() {
        val chat = chat(call())
        // The message is one character over the input limit, so a long press on it opens no dialog
        // and the value stays null.
        chat.sendMessage("가".repeat(ChatViewModel.INPUT_MAX_LENGHT + 1))
        waitFor { chat.items.value?.size == 1 }
        chat.onLongClickMessage(chat.items.value!!.single())
        assertEquals(null, chat.showSimpleMessageDialog.value)
    }

    @Test
    fun aBlankFrequentMessageIsNotRegisteredAndTheNextOneIs() {
        call()
        FrequentMessageViewModel(FrequentMessagesUseCase(calls, d), DeleteFrequentMessageUseCase(calls, d), RegisterFrequentMessageUseCase(calls, d)).apply {
            // A whitespace-only text is registered first, then a real one. Only the real one
            // should appear among the FREQUENT entries.
            onMessageTextChanges("   ")
            registerFrequentMessage()
            onMessageTextChanges("주차장 입구입니다")
            registerFrequentMessage()
            waitFor { getFrequentMessageList().value.isNotEmpty() }
            // The filter leaves out presets, so the check sees only registered messages.
            assertEquals(listOf("주차장 입구입니다"), getFrequentMessageList().value.filter { it.frequentMessageType == FrequentMessageType.FREQUENT }.map { it.message })
        }
    }
}
