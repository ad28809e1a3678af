package start

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_PHONE_NUMBERS
import android.Manifest.permission.READ_PHONE_STATE
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.account.AcceptAgreementUseCase
import app.account.AgreementsUseCase
import app.account.RequestVerificationCode
import app.account.SignInUseCase
import app.model3.RegisterCarInfo
import app.user.RegisterCarInfoUseCase
import com.kakao.wheel.R
import com.kakao.sdk.user.UserApiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.WheelServer

/** [K]: WheelApplication and the launcher intent, through the splash and the login check, to home for a signed-up rider. */
@RunWith(RobolectricTestRunner::class)
class LauncherStartTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    companion object {
        lateinit var server: WheelServer

        /** Before the application is made: its settings point at the replacement server on this machine. */
        @BeforeClass @JvmStatic
        fun serve() {
            server = WheelServer(0, 0).start()
            System.setProperty("wheel.api.host", server.baseUrl + "v1/")
            System.setProperty("wheel.api.v2.host", server.baseUrl + "v2/")
            System.setProperty("wheel.search.host", server.baseUrl + "local/")
            System.setProperty("wheel.socket.port", server.socketPort.toString())
        }
    }

    @Test
    fun aSignedUpRiderGoesFromTheLauncherThroughTheSplashToHome() {
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, READ_PHONE_NUMBERS, READ_PHONE_STATE, POST_NOTIFICATIONS)
        // a rider who signed in and up before: the app's own use cases against the replacement server
        UserApiClient.instance.loginWithKakaoAccount(app) { _, _ -> }
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<RequestVerificationCode>()("01023456789").getOrThrow()
            koin.get<SignInUseCase>()(SignInUseCase.Params("01023456789", server.verificationCode("01023456789")!!)).getOrThrow()
            val terms = koin.get<AgreementsUseCase>()().getOrThrow()
            koin.get<AcceptAgreementUseCase>()(terms.agreements + terms.thirdPartyAgreements).getOrThrow()
            koin.get<RegisterCarInfoUseCase>()(RegisterCarInfo(null, "101", true, 5, "maker", "model")).getOrThrow()
        }

        val walk = AppWalk()
        val seen = mutableListOf(walk.launch().javaClass.simpleName)
        while (seen.last() != "HomeRouteActivity") seen += (walk.next() ?: break).javaClass.simpleName
        assertEquals(listOf("MainActivity", "HomeRouteActivity"), seen)
        walk.settle(2000)
        // home asks for the destination and offers the call, as its composables write them
        val texts = walk.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(R.string.callhome_search_end), app.getString(R.string.wheel_call_wheel))))
    }
}
