package com.kakao.wheel.presentation

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.wheel.network.WheelApi
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.wheel.R
import com.kakao.wheel.presentation.etc.FriendListCouponActivity
import com.kakao.wheel.presentation.promotion.PromotionFriendListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The screens of the settings menu under WheelApplication and stubs/server (signed in as token-1).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MoreScreensTest {
    companion object {
        // Crashlytics (started by WheelApplication) ends the JVM on an uncaught exception when it finds no default handler to pass it on to.
        @JvmStatic @BeforeClass
        fun handler() = Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
    }

    private val server = stubserver.WheelServer(0, 0).start().apply {
        System.setProperty("wheel.api.host", baseUrl + "v1/")
        System.setProperty("wheel.api.v2.host", baseUrl + "v2/")
    }
    private val app: Application = ApplicationProvider.getApplicationContext() // WheelApplication starts here
    private lateinit var userId: String

    @Before
    fun start() {
        AuthApiClient.instance.tokenManagerProvider.manager.setToken(OAuthToken("token-1"))
        // The crash reporter's session service binds to nothing here.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        val api = GlobalContext.get().get<WheelApi>()
        userId = runBlocking {
            api.requestVerificationCode("01000000000")
            api.signIn("device", "01000000000", server.verificationCode("01000000000")).id!!
        }
    }

    @After
    fun stop() {
        stopKoin()
        AuthApiClient.instance.tokenManagerProvider.manager.clear()
        server.stop()
    }

    /** Runs the main looper (and its clock) until the condition holds; the server answers on other threads. */
    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(condition())
    }

    /** Taps a view as a person would: not within the double-tap guards (500 ms) of the last tap. */
    private fun Activity.tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    private fun pressDialogButton() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button1)!!.performClick()
    }

    @Test
    fun aCouponIsGiftedToAFriendAndFriendsAreInvited() {
        server.addFriend(userId, "김친구", 7001)
        server.addFriend(userId, "이친구", 7002)
        server.addCouponCode("GIFT3000", "선물 쿠폰", 3000)
        val coupon = runBlocking { GlobalContext.get().get<app.coupon2.RegisterCouponUseCase>()("GIFT3000").getOrThrow().coupon }

        val gift = Robolectric.buildActivity(FriendListCouponActivity::class.java, FriendListCouponActivity.newIntent(app, coupon)).setup().get()
        val friends = gift.findViewById<RecyclerView>(R.id.friend_list)!!
        until { friends.childCount == 2 }
        friends.getChildAt(1).findViewById<View>(R.id.container)!!.performClick()
        gift.tap(R.id.bottom_send_button)
        pressDialogButton()
        until { gift.isFinishing }
        assertEquals("이친구", server.state.users[userId]!!.coupons.single().friendName)

        val invite = Robolectric.buildActivity(PromotionFriendListActivity::class.java, PromotionFriendListActivity.newIntent(app)).setup().get()
        until { invite.findViewById<RecyclerView>(R.id.selected_list)!!.adapter!!.itemCount == 2 }
        invite.tap(R.id.action_send)
        pressDialogButton()
        until { server.state.users[userId]!!.invited.size == 2 }
    }
}
