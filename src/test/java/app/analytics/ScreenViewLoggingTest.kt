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
 * A composed screen's page view (LogTiara, as HomeScreen logs "홈") and an event go through the app's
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
        // the advertising id is the device's, from Play services (its stand-in here)
        val logger = TiaraLogger(app, DefaultAppConfig(app), localUser, scope)
        val adapter = CompositeAnalyticsAdapter(setOf(logger))

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LogTiara(adapter, TiaraPageView("홈")) }
        shadowOf(Looper.getMainLooper()).idle()
        // as home's "more fares" logs its tap
        adapter.log(AnalyticsEvent.NewTiaraEvent(actionName = "요금_더보기_클릭"), listOf("tiara"))

        fun logged(kind: TrackLog.Kind) = (logger.tracker.pendingLogs + logger.tracker.sentLogs).firstOrNull { it.kind == kind }
        val deadline = System.currentTimeMillis() + 5_000
        while ((logged(TrackLog.Kind.PAGE_VIEW) == null || logged(TrackLog.Kind.EVENT) == null) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        scope.cancel()
        val pageView = logged(TrackLog.Kind.PAGE_VIEW)
        assertNotNull(pageView)
        assertEquals("홈_페이지뷰", pageView!!.actionName)
        assertEquals("홈", pageView.page)
        assertEquals("요금_더보기_클릭", logged(TrackLog.Kind.EVENT)?.actionName)
    }
}
