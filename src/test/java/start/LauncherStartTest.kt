package start

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_PHONE_NUMBERS
import android.Manifest.permission.READ_PHONE_STATE
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.kakao.wheel.R
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.WheelServer

/** [K]: WheelApplication and the launcher intent, through the splash and the login check, to home for a signed-up rider, starting where the device stands. */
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
            server = AppWalk.serve()
        }
    }

    @Test
    fun aSignedUpRiderGoesFromTheLauncherThroughTheSplashToHome() {
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, READ_PHONE_NUMBERS, READ_PHONE_STATE, POST_NOTIFICATIONS)
        AppWalk.signUp(server)

        val walk = AppWalk()
        val seen = mutableListOf(walk.launch().javaClass.simpleName)
        while (seen.last() != "HomeRouteActivity") seen += (walk.next() ?: break).javaClass.simpleName
        assertEquals(listOf("MainActivity", "HomeRouteActivity"), seen)
        walk.settle(2000)
        // home asks for the destination and offers the call, as its composables write them
        val texts = walk.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(R.string.callhome_search_end), app.getString(R.string.wheel_call_wheel))))
        // its start is where the device stands (AppWalk puts it at Pangyo station), found through Play services' fused location
        assertTrue(texts.toString(), app.getString(R.string.wheel_current_location_format, "판교역") in texts)
    }
}
