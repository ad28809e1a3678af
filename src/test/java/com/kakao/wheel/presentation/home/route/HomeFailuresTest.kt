/*
 * Exercises HomeViewModel's add-coupon path under Robolectric against a local WheelServer. The
 * server starts and its base URL goes into system properties before the application context is
 * fetched, because fields initialise in declaration order, so the application started by that
 * fetch can read those hosts. The test signs a rider in through WheelApi, opens the dialog,
 * submits an unknown code and runs the main looper until the dialog's error message appears or ten
 * seconds pass. Teardown stops Koin, clears the stored SDK token and stops the server.
 */
package com.kakao.wheel.presentation.home.route

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.wheel.network.WheelApi
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** HomeViewModel hands a refused coupon code to CouponRegisterFailUpdate: the add-coupon dialog shows the server's reason. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeFailuresTest {
    companion object {
        // Crashlytics (started by WheelApplication) ends the JVM on an uncaught exception when it finds no default handler.
        @JvmStatic @BeforeClass
        fun handler() = Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
    }

    private val server = stubserver.WheelServer(0, 0).start().apply {
        // Both hosts point at the same server, under v1/ and v2/, so calls to either API version
        // reach the one server.
        System.setProperty("wheel.api.host", baseUrl + "v1/")
        System.setProperty("wheel.api.v2.host", baseUrl + "v2/")
    }
    private val app: Application = ApplicationProvider.getApplicationContext() // WheelApplication starts here

    @After
    fun stop() {
        // Koin is stopped first so the next test's application can start a new global context, and
        // the cleared token keeps one test's login from carrying into the next.
        stopKoin()
        AuthApiClient.instance.tokenManagerProvider.manager.clear()
        server.stop()
    }

    @Test
    fun aRefusedCouponCodeShowsTheServersReasonInTheDialog() {
        AuthApiClient.instance.tokenManagerProvider.manager.setToken(OAuthToken("token-1"))
        val koin = GlobalContext.get()
        // Sign-in needs a code that the server issues: the code is requested first, then read back
        // from server.verificationCode for the same number.
        runBlocking {
            val api = koin.get<WheelApi>()
            api.requestVerificationCode("01000000000")
            api.signIn("device", "01000000000", server.verificationCode("01000000000"))
        }
        val viewModel = koin.get<HomeViewModel>()
        viewModel.showAddCouponDialog()
        viewModel.addCoupon("NOSUCHCODE")
        // The loop advances main-looper time in 50 ms steps and stops once the message is set or
        // 10 s of wall time have passed, whichever comes first; the assertions then report
        // whatever state was reached.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.uiModel.value.addCouponDialogErrorMessage == null && System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals("invalid coupon code", viewModel.uiModel.value.addCouponDialogErrorMessage)
        // A refused code must leave the dialog open, so the rider can see the reason and try
        // again.
        assertEquals(true, viewModel.uiModel.value.isShowAddCouponDialog)
    }
}
