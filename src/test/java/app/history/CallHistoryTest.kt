/*
 * Drives a rider's rides against the replacement server and checks what the history and payment
 * use cases read back. A Retrofit client over WheelApi adds the token-1 header to each request and
 * feeds the repositories behind the use cases. Each test calls signUp first: it signs in,
 * registers a car and connects a card, whose key lands in card. ride reads that key, so calling it
 * before signUp throws on the unset lateinit. The first test pages the history and deletes a ride
 * through the screen, the second reads a receipt, and start and stop set and clear the shared
 * sign-in state around them.
 */
package app.history

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.READ_PHONE_NUMBERS
import android.Manifest.permission.READ_PHONE_STATE
import app.api.call.CallRemoteRepositoryImpl
import app.api.call.CallRepository
import app.calls.PaymentDetailUseCase
import app.device.JsonHolder
import app.history2.CallHistoryRepository
import app.history2.CallHistoryRepository2
import app.history2.PaymentHistoryRepository
import app.history2.PaymentHistoryRepository2
import app.model3.CallPayment
import app.model3.CallRequest
import app.model3.PaymentHistory
import com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource
import com.kakao.wheel.domain.model.CallLocationParameter
import com.kakao.wheel.domain.model.LocationItem.LocationType
import app.wheel.network.WheelApi
import androidx.test.core.app.ApplicationProvider
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.wheel.R
import com.kakao.wheel.presentation.callhistory.CallHistoryActivity
import domain.GetPaymentHistoryListUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.context.stopKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import scheme.WheelDispatcher
import start.AppWalk

/**
 * Past rides and payments (GetCallHistoryUseCase, RemoveCallHistoryUseCase -> CallHistoryRepository2;
 * GetPaymentHistoryListUseCase -> PaymentHistoryRepository2), served by stubs/server; job 18 (a ride deleted
 * on the call history screen) under WheelApplication, signed in as token-1.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CallHistoryTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which stop shuts
     * down.
     */
    private val server = AppWalk.serve()
    private val json = JsonHolder().json
    /**
     * The base URL ends in v1/ so the API's paths resolve under it, and the interceptor sends the
     * same token that start puts in the token manager.
     */
    private val api = Retrofit.Builder()
        .baseUrl(server.baseUrl + "v1/")
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("X-WHEEL-AUTHTOKEN", "token-1").build()) }.build())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(WheelApi::class.java)
    private val calls = CallHistoryRepository2(CallHistoryRepository(api))
    private val getHistory = GetCallHistoryUseCase(calls, WheelDispatcher())
    private val requests = CallRemoteRepositoryImpl(CallRepository(api, json))
    /**
     * Both ends are fixed places with coordinates and place ids; ride copies this request with the
     * card key for each call.
     */
    private val request = CallRequest(
        origin = CallLocationParameter("판교역", LocationType.PLACE, 37.3948, 127.1112, "P1001", LocationSource.PLACE_RESULT),
        destination = CallLocationParameter("강남역", LocationType.PLACE, 37.4979, 127.0276, "P1004", LocationSource.PLACE_RESULT),
    )
    private lateinit var card: String // the card picked at home: the app sends its key
    private val getPayments = GetPaymentHistoryListUseCase(PaymentHistoryRepository2(PaymentHistoryRepository(api)), WheelDispatcher())

    /**
     * Setting the sign-in token here lets the screens that AppWalk opens later find a signed-in
     * user, and the granted permissions are the location and phone ones the app checks.
     */
    @Before
    fun start() {
        // Crashlytics (started by WheelApplication) ends the JVM on an uncaught exception when it finds no default handler.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        AuthApiClient.instance.tokenManagerProvider.manager.setToken(OAuthToken("token-1"))
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(ACCESS_FINE_LOCATION, READ_PHONE_NUMBERS, READ_PHONE_STATE)
    }

    /**
     * Koin is stopped so the next test's application can start it again, and the token is cleared
     * so no sign-in carries over into the next test.
     */
    @After
    fun stop() {
        stopKoin()
        AuthApiClient.instance.tokenManagerProvider.manager.clear()
        server.stop()
    }

    /**
     * The steps run in the order the server moves a call: dispatched, driving, driven 5000 (the
     * distance the receipt reports), then completed. With paid false the ride ends with a failed
     * payment.
     */
    private suspend fun ride(paid: Boolean): String {
        val id = requests.makeCall(request.copy(autopayCardKey = card)).id
        server.dispatch(id)
        server.startDriving(id)
        server.drive(id, 5000, 600)
        server.complete(id, paid)
        return id
    }

    /**
     * The code the server sent for the number is read back from it to sign in, and the server
     * turns the pay-connect token into the card key that ride sends.
     */
    private suspend fun signUp() {
        api.requestVerificationCode("01000000000")
        api.signIn("device", "01000000000", server.verificationCode("01000000000"))
        api.registerCarInfo(null, "101", "0", "5", null, null)
        card = server.connectPay(api.getPayConnectToken().token!!)
    }

    @Test
    fun ridesArePagedNewestFirstAndOneIsDeleted() = runBlocking {
        signUp()
        val first = ride(true)
        val second = ride(false)

        // The pair is a page size and the ride to continue after. With two rides, 1 to null gives
        // [second] (newest first), and 10 to second gives [first].
        val page = getHistory(1 to null).getOrThrow()
        assertEquals(listOf(second), page.map { it.id })
        assertEquals(listOf(first), getHistory(10 to second).getOrThrow().map { it.id })

        // Job 18: a finger on the paid ride's delete mark, then on yes, deletes it on the server.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val walk = AppWalk()
        walk.open(CallHistoryActivity.newIntent(app))
        walk.settle(2000)
        // The row is found by the ride's formatted driving-id text, and its delete_history view is
        // tapped; true means both were found.
        assertTrue(walk.tapRow(app.getString(R.string.call_history_driving_id, first), "delete_history"))
        // button1 is the dialog's positive button, the yes that sends the deletion.
        assertTrue(AppWalk.touch(ShadowDialog.getLatestDialog().findViewById(R.id.button1)!!))
        walk.settle(2000)
        assertEquals(listOf(second), getHistory(10 to null).getOrThrow().map { it.id })

        val payments = getPayments(GetPaymentHistoryListUseCase.Params(null, 20)).getOrThrow()
        // The payments stay after the ride is deleted, newest first: the unpaid second ride
        // FAILED, then the paid first one COMPLETED.
        assertEquals(listOf(PaymentHistory.HistoryStatus.FAILED, PaymentHistory.HistoryStatus.COMPLETED), payments.map { it.status })
    }

    @Test
    fun aReceiptCarriesTheRideAndItsFare() = runBlocking {
        signUp()
        val id = ride(true)
        // single() holds only because this test makes exactly one ride.
        val paymentId = getHistory(10 to null).getOrThrow().single().payment!!.id

        val receipt = PaymentDetailUseCase(requests, WheelDispatcher())(paymentId).getOrThrow()
        assertEquals(id, receipt.call!!.id)
        assertEquals(5000, receipt.driving!!.distance)
        assertEquals(CallPayment.PaymentStatus.PAID, receipt.payment!!.status)
        // The call's total fare is the payment's fare less its discount.
        assertEquals(receipt.call!!.totalFare, receipt.payment!!.fare - receipt.payment!!.discount)
    }
}
