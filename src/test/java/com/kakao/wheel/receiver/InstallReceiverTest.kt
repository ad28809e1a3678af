/*
 * Sends the install-referrer broadcast to the running application and reads the stored
 * InstallRefInfo back through the UserAccountApi that the application's Koin graph provides. It
 * polls until the stored value matches and then asserts it. The two referrers run in order in one
 * test, so the second broadcast meets the value the first one left.
 */
package com.kakao.wheel.receiver

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.model3.InstallRefInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wheel.api.UserAccountApi

/**
 * The store's install-referrer broadcast reaches InstallReceiver through the manifest; it keeps the
 * source app and the medium, and a referrer without a source clears them.
 */
@RunWith(RobolectricTestRunner::class)
class InstallReceiverTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Koin's global context is stopped after each test so that the next test's application can
     * start its own graph.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Waits up to 10 seconds, idling the main looper every 20 ms so the receiver's work can
     * finish. The final assert reads the value again, so a timeout fails showing the actual value
     * instead of hanging.
     */
    private fun referrer(referrer: String, expected: InstallRefInfo?) {
        val user = GlobalContext.get().get<UserAccountApi>()
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer))
        val deadline = System.currentTimeMillis() + 10_000
        while (runBlocking { user.getInstallRefInfo() } != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(expected, runBlocking { user.getInstallRefInfo() })
    }

    @Test
    fun referrerIsKeptAndClearedWithoutSource() {
        // utm_source becomes appName and utm_medium becomes fromUI; the trailing "&" must not
        // change either.
        referrer("utm_source=talk&utm_medium=banner&", InstallRefInfo(appName = "talk", fromUI = "banner"))
        // Because this runs after the first broadcast, null here proves the earlier info was
        // cleared, not just never set.
        referrer("utm_medium=banner", null)
    }
}
