package app.userprefs

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_PHONE_NUMBERS
import android.Manifest.permission.READ_PHONE_STATE
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppWalk
import stubserver.WheelServer

/** Job 26: the back office's promotion opens its event page over home at a signed-up rider's start, until the rider hides it for its days. */
@RunWith(RobolectricTestRunner::class)
class EventPopupStartTest {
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
    fun theEventPageOpensOverHomeUntilHiddenForItsDays() {
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        server.state.data.properties["PROMOTION_URL"] = mapOf("PROMOTION_URL" to server.baseUrl + "events/1", "EXPOSURE_DAYS" to 3)
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, READ_PHONE_NUMBERS, READ_PHONE_STATE, POST_NOTIFICATIONS)
        AppWalk.signUp(server)

        val walk = AppWalk()
        val seen = mutableListOf(walk.launch().javaClass.simpleName)
        while (seen.last() != "EventWebViewActivity") seen += (walk.next() ?: break).javaClass.simpleName
        assertEquals(listOf("MainActivity", "HomeRouteActivity", "EventWebViewActivity"), seen)
        // home's NEW_TASK|CLEAR_TASK came before the page, which stays
        assertEquals(null, walk.next(3))
        assertFalse(walk.activity!!.isFinishing)

        assertTrue(walk.texts().toString(), "3일간 보지 않기" in walk.texts())
        assertTrue(walk.tap("do_not_show_again"))
        assertEquals("HomeRouteActivity", walk.next()?.javaClass?.simpleName)

        // the next start: home, and no page for three days
        val again = mutableListOf(walk.launch().javaClass.simpleName)
        while (again.last() != "HomeRouteActivity") again += (walk.next() ?: break).javaClass.simpleName
        assertEquals(listOf("MainActivity", "HomeRouteActivity"), again)
        assertEquals(null, walk.next(3))
    }
}
