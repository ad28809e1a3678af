package app.resources

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The numbers in the code's id holders reach the resources aapt built (res/values/public.xml). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // WheelApplication joins the build with issue [K]
class PinnedResourceIdTest {
    @Test
    fun stringReadByTheHoldersNumber() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(com.kakao.wheel.R.string.app_name, StringResourceIds.app_name)
        assertEquals("Wheel", context.getString(StringResourceIds.app_name))
    }
}
