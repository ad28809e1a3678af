package app.analytics

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import app.push.DefaultAppConfig
import com.kakao.tiara.TrackLog
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import wheel.api.LocalUserStore

/**
 * A composed screen's page view (LogTiara, as HomeScreen logs "홈") goes through the app's
 * AnalyticsAdapter (CompositeAnalyticsAdapter over TiaraLogger) to the analytics tracker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // WheelApplication joins the build with issue [K]
class ScreenViewLoggingTest {
    @Test
    fun resumedScreenIsLoggedAsAPageView() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Only the user id is read on this path.
        val localUser = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocalUserStore::class.java)) { _, m, _ ->
            if (m.name == "getUserId") "1001" else throw UnsupportedOperationException(m.name)
        } as LocalUserStore
        val scope = CoroutineScope(SupervisorJob())
        val logger = TiaraLogger(app, DefaultAppConfig(app), localUser, scope)
        // The advertising id comes from Play services, which this host lacks; it is taken as fetched.
        logger.tracker.settings.setAdid("00000000-0000-0000-0000-000000000000", false)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LogTiara(CompositeAnalyticsAdapter(setOf(logger)), TiaraPageView("홈")) }
        shadowOf(Looper.getMainLooper()).idle()

        var pageView: TrackLog? = null
        val deadline = System.currentTimeMillis() + 5_000
        while (pageView == null && System.currentTimeMillis() < deadline) {
            pageView = (logger.tracker.pendingLogs + logger.tracker.sentLogs).firstOrNull { it.kind == TrackLog.Kind.PAGE_VIEW }
            if (pageView == null) Thread.sleep(20)
        }
        scope.cancel()
        assertNotNull(pageView)
        assertEquals("홈_페이지뷰", pageView!!.actionName)
        assertEquals("홈", pageView.page)
    }
}
