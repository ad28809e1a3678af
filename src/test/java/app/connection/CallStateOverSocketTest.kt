package app.connection

import app.api.call.CallRemoteRepositoryImpl
import app.api.call.CallRepository
import app.device.JsonHolder
import app.mapper.CallPushHandler
import app.message.CallDetailCallMessage
import app.message.LocationSendMessage
import app.message.TypedMessage
import app.model3.Call
import app.model3.CallRequest
import app.model3.Owner
import app.push.DefaultAppConfig
import app.push.WheelPushManagerImpl
import app.session.CallStatePreferences
import app.session.SuspendCallStateStore
import app.socket.SendFastUpdateToSocketUseCase
import app.wheel.network.WheelApi
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource
import com.kakao.wheel.domain.model.CallLocationParameter
import com.kakao.wheel.domain.model.LocationItem.LocationType
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import scheme.WheelDispatcher
import stubserver.WheelServer
import wheel.api.LocalUserStore

/**
 * A driver's moves and arrival, told by stubs/server over the live-call socket, reach
 * WheelPushManager's connectionAndFcmMessageFlow through SocketConnection, JsonMessageCodec,
 * CallPushHandler and ConnectionClientImpl, as socketModule joins them; the tracking interval the
 * waiting screen sends is answered, and a dropped socket is connected again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // WheelApplication joins the build with issue [K]
class CallStateOverSocketTest {
    private var server = WheelServer(0, 0).start()
    private val json = JsonHolder().json
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val api = Retrofit.Builder()
        .baseUrl(server.baseUrl + "v1/")
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("X-WHEEL-AUTHTOKEN", "token-1").build()) }.build())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(WheelApi::class.java)
    private val calls = CallRemoteRepositoryImpl(CallRepository(api, json))

    @After
    fun stop() {
        stopKoin()
        scope.cancel()
        server.stop()
        System.clearProperty("wheel.socket.port")
    }

    @Test
    fun driverMovesArrivalTrackingAndReconnectReachThePushFlow() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        startKoin { androidContext(context) }
        // The device identity that keys the app's stored state comes from Firebase Installations.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("A" + "0".repeat(38)).setProjectId("wheel-test").build()
        )
        api.requestVerificationCode("01000000000")
        val ownerId = api.signIn("device", "01000000000", server.verificationCode("01000000000")).id
        api.registerCarInfo(null, "101", "0", "5", null, null)
        server.connectPay(api.getPayConnectToken().token!!)
        val call = calls.makeCall(
            CallRequest(
                origin = CallLocationParameter("판교역", LocationType.PLACE, 37.3948, 127.1112, "P1001", LocationSource.PLACE_RESULT),
                destination = CallLocationParameter("강남역", LocationType.PLACE, 37.4979, 127.0276, "P1004", LocationSource.PLACE_RESULT),
            )
        )
        server.dispatch(call.id)

        val callState = SuspendCallStateStore(CallStatePreferences(context, json))
        callState.updateCallId(call.id)
        val owner = Owner(ownerId, null, null, call.id, Owner.OwnerStatus.NORMAL, false, false, false, null, null)
        // Only getOwner is read on this path.
        val localUser = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocalUserStore::class.java)) { _, m, _ ->
            if (m.name == "getOwner") owner else throw UnsupportedOperationException(m.name)
        } as LocalUserStore
        System.setProperty("wheel.socket.port", server.socketPort.toString())
        val config = DefaultAppConfig(context)
        val client = ConnectionClientImpl(
            SocketConnection(config, config),
            JsonMessageCodec(json, localUser, callState),
            CallPushHandler(calls, callState),
            localUser,
            WheelDispatcher(),
        )
        val manager = WheelPushManagerImpl(client, scope)

        val received = Channel<TypedMessage>(Channel.UNLIMITED)
        scope.launch { manager.connectionAndFcmMessageFlow.collect { received.send(it) } }

        withTimeout(20_000) {
            // The server tells only sockets whose CONNECT it has read; moves are repeated until one arrives.
            var moved: TypedMessage? = null
            while (moved == null) {
                server.moveDriver(call.id, 37.3950, 127.1110)
                moved = withTimeoutOrNull(200) { received.receive() }
            }
            assertEquals(37.3950, (moved as LocationSendMessage).lat, 0.0)

            server.arrive(call.id)
            var message = received.receive()
            while (message is LocationSendMessage) message = received.receive()
            message as CallDetailCallMessage
            assertEquals("ARRIVAL", message.type)
            assertEquals(Call.CallStatus.DRIVER_ARRIVED, message.callDetail.call!!.status)

            // The waiting screen asks for the driver's position at the fast pace; the server answers at once.
            SendFastUpdateToSocketUseCase(client)(SendFastUpdateToSocketUseCase.FastUpdateParam(message.callDetail.call!!, true)).getOrThrow()
            assertEquals(37.3948, (received.receive() as LocationSendMessage).lat, 0.0)

            // The socket drops (the server goes and comes back on its port); the client connects again by itself.
            val port = server.socketPort
            server.stop()
            server = WheelServer(0, port, server.state).start()
            moved = null
            while (moved == null) {
                server.moveDriver(call.id, 37.3960, 127.1100)
                moved = withTimeoutOrNull(500) { received.receive() }
            }
            assertEquals(37.3960, (moved as LocationSendMessage).lat, 0.0)
        }
    }
}
