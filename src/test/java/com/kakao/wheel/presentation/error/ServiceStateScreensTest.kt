/*
 * Checks that each service state pushed into ServiceStateManager makes the resumed screen start
 * the matching activity. It also checks that a screen opened without the granted permissions
 * starts the permission gate and finishes itself. publish() polls the main looper for the next
 * started intent and consumes it, so each check only sees activities started after the previous
 * one.
 */
package com.kakao.wheel.presentation.error

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.api.error.LoginState
import app.core.ServiceStateManager
import app.service.ServiceState
import com.kakao.wheel.R
import com.kakao.wheel.presentation.common.MandatoryPermissionActivity
import com.kakao.wheel.presentation.user.login.LoginActivity
import core.base.error.ServerError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A service state published by the server side (ServiceStateManager) takes the resumed screen to
 * the screen of that state (BaseActivity.handleServiceState), and a screen opened without the
 * mandatory permissions goes to the permission gate first (under WheelApplication).
 */
@RunWith(RobolectricTestRunner::class)
class ServiceStateScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * The application starts Koin, so each test stops it to leave a clean global context.
     */
    @After
    fun stop() = stopKoin()

    /**
     * These four grants let the upgrade screen stay open instead of going to the permission gate.
     */
    private fun grantMandatoryPermissions() = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_NUMBERS,
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS,
    )

    /** Publishes a state and waits for the screen it starts (it is emitted from a background scope). */
    private fun publish(state: LoginState, error: ServerError? = null, waitMillis: Long = 5_000): Intent? {
        org.koin.core.context.GlobalContext.get().get<ServiceStateManager>()
            .setStateEvent(ServiceState(state, error, null))
        // Polling with a real deadline covers the background emission; null means nothing was
        // started in time.
        val deadline = System.currentTimeMillis() + waitMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // Reading nextStartedActivity removes it from the queue, so the same intent is never
            // returned twice.
            shadowOf(app).nextStartedActivity?.let { return it }
            if (System.currentTimeMillis() > deadline) return null
            Thread.sleep(20)
        }
    }

    @Test
    fun eachServiceStateOpensItsScreen() {
        grantMandatoryPermissions()
        val upgrade = Robolectric.buildActivity(UpgradeRequiredActivity::class.java, UpgradeRequiredActivity.newIntent(app)).setup().get()
        assertEquals("Upgrade", upgrade.findViewById<TextView>(R.id.upgrade)!!.text.toString())
        // Drops activities started during setup so the first publish sees only the one the state
        // starts.
        shadowOf(app).clearNextStartedActivities()

        val unavailable = publish(LoginState.SERVICE_UNAVAILABLE)
        assertEquals(ServiceUnavailableActivity::class.java.name, unavailable?.component?.className)
        // The unavailable screen replaces the whole task.
        assertTrue(unavailable!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        val blocked = publish(LoginState.USER_BLOCKED, ServerError(ServerError.BLOCKED_USER, "blocked", "unpaid fares"))
        assertEquals(ServiceBlockedActivity::class.java.name, blocked?.component?.className)
        // The error's third argument is handed on as the screen's reason extra.
        assertEquals("unpaid fares", blocked!!.getStringExtra("reason"))

        assertEquals(LoginActivity::class.java.name, publish(LoginState.SDK_LOGGED_OUT)?.component?.className)

        // The upgrade screen itself stays where it is when the upgrade state comes again.
        assertEquals(null, publish(LoginState.UPGRADE_NEEDED, waitMillis = 500))
    }

    @Test
    fun aScreenWithoutTheMandatoryPermissionsOpensThePermissionGate() {
        val controller = Robolectric.buildActivity(UpgradeRequiredActivity::class.java, UpgradeRequiredActivity.newIntent(app)).setup()
        // Without grants, setup starts the gate and the screen finishes itself.
        assertEquals(MandatoryPermissionActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(controller.get().isFinishing)
    }
}
