package app.connection

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.RequestVerificationCode
import app.account.SignInUseCase
import app.message.CallDetailCallMessage
import app.message.LocationSendMessage
import app.message.TypedMessage
import app.model3.Call
import app.model3.CallRequest
import app.push.api.WheelPushManager
import app.socket.SendFastUpdateToSocketUseCase
import app.wheel.network.WheelApi
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource
import com.kakao.wheel.domain.model.CallLocationParameter
import com.kakao.wheel.domain.model.LocationItem.LocationType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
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
import wheel.api.CallStateStore

/**
 * A driver's moves and arrival, told by stubs/server over the live-call socket, reach
 * WheelPushManager's connectionAndFcmMessageFlow through SocketConnection, JsonMessageCodec,
 * CallPushHandler and ConnectionClientImpl as WheelApplication's Koin joins them; the tracking
 * interval the waiting screen sends is answered, and a dropped socket is connected again.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CallStateOverSocketTest {
    private var server = WheelServer(0, 0).start().apply {
        System.setProperty("wheel.api.host", baseUrl + "v1/")
        System.setProperty("wheel.api.v2.host", baseUrl + "v2/")
        System.setProperty("wheel.socket.port", socketPort.toString())
    }
    private val context: Application = ApplicationProvider.getApplicationContext() // WheelApplication starts here
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val received = Channel<TypedMessage>(Channel.UNLIMITED)

    @After
    fun stop() {
        stopKoin()
        scope.cancel()
        AuthApiClient.instance.tokenManagerProvider.manager.clear()
        server.stop()
        System.clearProperty("wheel.socket.port")
    }

    /** The next message, or null after the wait; the main looper runs meanwhile (the app's push handler takes each message there too). */
    private fun next(millis: Long = 10_000): TypedMessage? {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            received.tryReceive().getOrNull()?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return null
    }

    /** The server tells only sockets whose CONNECT it has read; a move is repeated until one arrives. */
    private fun moveUntilHeard(callId: String, lat: Double): LocationSendMessage {
        repeat(40) {
            server.moveDriver(callId, lat, 127.1110)
            next(500)?.let { return it as LocationSendMessage }
        }
        error("no move heard")
    }

    @Test
    fun driverMovesArrivalTrackingAndReconnectReachThePushFlow() {
        AuthApiClient.instance.tokenManagerProvider.manager.setToken(OAuthToken("token-1"))
        val koin = GlobalContext.get()
        val call = runBlocking {
            koin.get<RequestVerificationCode>()("01000000000").getOrThrow()
            koin.get<SignInUseCase>()(SignInUseCase.Params("01000000000", server.verificationCode("01000000000")!!)).getOrThrow()
            val api = koin.get<WheelApi>()
            api.registerCarInfo(null, "101", "0", "5", null, null)
            server.connectPay(api.getPayConnectToken().token!!)
            koin.get<CallApi>().makeCall(
                CallRequest(
                    origin = CallLocationParameter("판교역", LocationType.PLACE, 37.3948, 127.1112, "P1001", LocationSource.PLACE_RESULT),
                    destination = CallLocationParameter("강남역", LocationType.PLACE, 37.4979, 127.0276, "P1004", LocationSource.PLACE_RESULT),
                )
            ).also { koin.get<CallStateStore>().updateCallId(it.id) }
        }
        server.dispatch(call.id)
        scope.launch { koin.get<WheelPushManager>().connectionAndFcmMessageFlow.collect { received.send(it) } }

        assertEquals(37.3950, moveUntilHeard(call.id, 37.3950).lat, 0.0)

        server.arrive(call.id)
        var message = next()
        while (message is LocationSendMessage) message = next()
        message as CallDetailCallMessage
        assertEquals("ARRIVAL", message.type)
        assertEquals(Call.CallStatus.DRIVER_ARRIVED, message.callDetail.call!!.status)

        // The waiting screen asks for the driver's position at the fast pace; the server answers at once.
        runBlocking { koin.get<SendFastUpdateToSocketUseCase>()(SendFastUpdateToSocketUseCase.FastUpdateParam(message.callDetail.call!!, true)).getOrThrow() }
        assertEquals(37.3948, (next() as LocationSendMessage).lat, 0.0)

        // The socket drops (the server goes and comes back on its port); the client connects again by itself.
        val port = server.socketPort
        server.stop()
        val state = server.state
        // the freed port can be held a moment (an outgoing socket may get it): try again until it binds
        server = (1..50).firstNotNullOf { runCatching { WheelServer(0, port, state).start() }.onFailure { Thread.sleep(100) }.getOrNull() }
        assertEquals(37.3960, moveUntilHeard(call.id, 37.3960).lat, 0.0)
    }
}
