/*
 * Signs an account in against a stub server, makes a call through the repository chain, and
 * follows it to dispatch. Retrofit talks to the server with a fixed auth header. The account steps
 * must come before the call request, and the server's dispatch must come before the ongoing-call
 * lookup. A second request made while the first call is live is expected to fail with HTTP 400.
 */
package app.api.call

import app.device.JsonHolder
import app.model3.Call
import app.model3.CallRequest
import app.wheel.network.WheelApi
import com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource
import com.kakao.wheel.domain.model.CallLocationParameter
import com.kakao.wheel.domain.model.LocationItem.LocationType
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubserver.WheelServer

/**
 * Requesting a driver through the app's CallApi (CallRemoteRepositoryImpl -> CallRepository -> WheelApi), served by
 * stubs/server. Under Robolectric, as the app runs: android-all's classes then stay usable by the tests that follow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // WheelApplication joins the build with issue [K]
class CallRequestTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own started server,
     * and stop() shuts it after the test.
     */
    private val server = WheelServer(0, 0).start()
    private val json = JsonHolder().json
    /**
     * The base URL ends in "/" so that Retrofit resolves the interface's relative paths under v1/.
     * The interceptor adds the same auth header to every request.
     */
    private val api = Retrofit.Builder()
        .baseUrl(server.baseUrl + "v1/")
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("X-WHEEL-AUTHTOKEN", "token-1").build()) }.build())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(WheelApi::class.java)
    /**
     * The real repository classes are wired by hand over this api and json, with no Koin.
     */
    private val calls = CallRemoteRepositoryImpl(CallRepository(api, json))
    private val request = CallRequest(
        origin = CallLocationParameter("판교역", LocationType.PLACE, 37.3948, 127.1112, "P1001", LocationSource.PLACE_RESULT),
        destination = CallLocationParameter("강남역", LocationType.PLACE, 37.4979, 127.0276, "P1004", LocationSource.PLACE_RESULT),
    )

    @After
    fun stop() = server.stop()

    @Test
    fun requestedCallIsDispatchedAndFollowedAsTheOngoingCall() = runBlocking {
        // The code is requested first so that the server has one to hand back. signIn then sends
        // that code back.
        api.requestVerificationCode("01000000000")
        api.signIn("device", "01000000000", server.verificationCode("01000000000"))
        api.registerCarInfo(null, "101", "0", "5", null, null)
        // The !! fails the test with a NullPointerException if the server returns no pay token.
        server.connectPay(api.getPayConnectToken().token!!)

        val call = calls.makeCall(request)
        // The call returned by makeCall reflects the server before any dispatch, so it is still
        // DISPATCHING.
        assertEquals(Call.CallStatus.DISPATCHING, call.status)
        assertEquals("강남역", call.destination.name)

        // Only after this does the server report a driver on the call. The ongoing-call check
        // below depends on that order.
        server.dispatch(call.id)
        // Either !! turns a missing ongoing call, or a missing call inside it, into a test
        // failure.
        val ongoing = calls.getOnGoingCall()!!.call!!
        assertEquals(call.id, ongoing.id)
        assertEquals(Call.CallStatus.DISPATCHED, ongoing.status)
        assertNotNull(ongoing.driver)

        // If makeCall unexpectedly succeeds, exceptionOrNull() is null and the cast throws, so the
        // test fails instead of passing silently.
        val second = runCatching { calls.makeCall(request) }.exceptionOrNull() as HttpException
        assertEquals(400, second.code())
    }
}
