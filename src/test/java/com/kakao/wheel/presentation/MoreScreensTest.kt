/*
 * Drives the settings-menu screens and their flows under Robolectric against an in-process stub
 * server, signed in as one rider. The server is built in a field initializer that sets the app's
 * API hosts as system properties, and because the application loads lazily, these are in place
 * before the application is created on the first read of the app field. Before each test, the
 * rider signs in through the real WheelApi, so every test can reach its own server record through
 * userId. The until, tap and touch helpers advance the main looper and get past the app's
 * double-tap guards. The call helper builds a dispatched call and lets a step move it further.
 * Tests then open screens, or take view models from Koin, act on them, and assert what the server
 * recorded.
 */
package com.kakao.wheel.presentation

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.callcancel.CallCancelViewModel
import app.main.UnpaidViewModel
import app.model3.Call
import app.model3.CallRequest
import app.ratedriver.RatingDriverDialog
import app.ratedriver.RatingViewModel
import app.ride.CallIdUpdater
import app.time3.MoneyFormatter.formatMoney
import app.user.GetUserInfo
import app.userprefs.NeedToShowEventQuery
import app.wheel.network.WheelApi
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.wheel.R
import com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource
import com.kakao.wheel.domain.model.CallLocationParameter
import com.kakao.wheel.domain.model.LocationItem.LocationType
import com.kakao.wheel.presentation.callhistory.CallHistoryActivity
import com.kakao.wheel.presentation.chat.frequentmessage.FrequentMessageActivity
import com.kakao.wheel.presentation.complete.DrivingCompleteActivity
import com.kakao.wheel.presentation.coupon.CouponListActivity
import com.kakao.wheel.presentation.etc.EventWebViewActivity
import com.kakao.wheel.presentation.etc.FriendListCouponActivity
import com.kakao.wheel.presentation.etc.WithdrawalActivity
import com.kakao.wheel.presentation.home.route.HomeRouteActivity
import com.kakao.wheel.presentation.main.MainActivity
import com.kakao.wheel.presentation.myinfo.MyInfoActivity
import com.kakao.wheel.presentation.paymenthistory.PaymentHistoryActivity
import com.kakao.wheel.presentation.paymentinfo.PaymentInfoActivity
import com.kakao.wheel.presentation.pincode.PinCodeViewModel
import com.kakao.wheel.presentation.pincode.PinCodeViewModel.PinMode
import com.kakao.wheel.presentation.promotion.PromotionFriendListActivity
import com.kakao.wheel.presentation.setting.SettingActivity
import com.kakao.wheel.presentation.setting.customercenter.CustomerCenterActivity
import com.kakao.wheel.presentation.user.register.ModificationActivity
import com.kakao.wheel.presentation.web.WebViewActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import start.AppWalk
import wheel.api.CallApi
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The screens of the settings menu under WheelApplication and stubs/server (signed in as token-1).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MoreScreensTest {
    /**
     * Runs once for the class, before any test reads app and so before WheelApplication exists.
     * The handler only prints, so an uncaught exception on any thread is logged and does not fail
     * a test by itself.
     */
    companion object {
        // Crashlytics (started by WheelApplication) ends the JVM on an uncaught exception when it finds no default handler to pass it on to.
        @JvmStatic @BeforeClass
        fun handler() = Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
    }

    /**
     * Must stay above the app field: field initializers run in order, and under LazyApplication
     * the application is only built when app is first read, so the hosts set below already exist
     * by then.
     */
    private val server = stubserver.WheelServer(0, 0).start().apply {
        System.setProperty("wheel.api.host", baseUrl + "v1/")
        System.setProperty("wheel.api.v2.host", baseUrl + "v2/")
        // The v1 and v2 roots append a path to baseUrl, while the account web root drops its
        // trailing slash: a baseUrl ending in "/" yields the same address without the slash.
        System.setProperty("wheel.account.web", baseUrl.trimEnd('/'))
    }
    /**
     * Under LazyApplication this read creates the application, after the server field has set the
     * hosts.
     */
    private val app: Application = ApplicationProvider.getApplicationContext() // WheelApplication starts here
    /**
     * Filled by start from the sign-in answer; the tests use it as the key into
     * server.state.users.
     */
    private lateinit var userId: String

    @Before
    fun start() {
        AppWalk.createProviders() // as the process starts: Picasso's provider gives Picasso its context
        AuthApiClient.instance.tokenManagerProvider.manager.setToken(OAuthToken("token-1"))
        // The crash reporter's session service binds to nothing here.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        // The shadowed active network gets an internet capability, so any connectivity check the
        // app makes against it sees an online device.
        val net = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // GlobalContext.get() only works because the application, created by reading app, has
        // already started Koin.
        val api = GlobalContext.get().get<WheelApi>()
        // The verification code comes from the server's record for the number just requested, so
        // signIn succeeds; the !! fails setup if the answer carries no id.
        userId = runBlocking {
            api.requestVerificationCode("01000000000")
            api.signIn("device", "01000000000", server.verificationCode("01000000000")).id!!
        }
    }

    @After
    fun stop() {
        // Stopping Koin lets the next test's application start its own; without it, a second start
        // would collide with the old context.
        stopKoin()
        // Clears the token so no later test begins signed in by accident.
        AuthApiClient.instance.tokenManagerProvider.manager.clear()
        server.stop()
    }

    /** Runs the main looper (and its clock) until the condition holds; the server answers on other threads. */
    private fun until(condition: () -> Boolean) {
        // The deadline is wall-clock time, while each pass advances the looper's own clock by 50
        // ms, so both the posted work and the delayed work get to run.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Re-checks after the loop ends, so a timeout fails as an assertion instead of returning
        // quietly.
        assertTrue(condition())
    }

    /** Taps a view as a person would: an enabled one, not within the double-tap guards (500 ms, one on the wall clock) of the last tap. */
    private fun View.tap() {
        // A disabled view would ignore the click, so the test fails here instead of waiting later
        // for an effect that never comes.
        assertTrue(isEnabled)
        // 510 ms of real time clears the guard that reads the wall clock.
        Thread.sleep(510)
        // 600 ms on the looper clock clears the 500 ms guard that counts uptime; the idle after
        // the click runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /**
     * The !! fails the test when the activity has no view with that id.
     */
    private fun Activity.tap(id: Int) = findViewById<View>(id)!!.tap()

    /** A finger on the middle of a view (AppWalk.touch), past the app's per-view double-tap guard (500 ms of its clock). */
    private fun View.touch() {
        // The first idle clears the per-view guard. The assertion fails when AppWalk.touch returns
        // false. The last idle runs the handlers the touch posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(AppWalk.touch(this))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /**
     * The fixed screen size and density keep the view positions that touch aims at the same on
     * every run.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aCouponIsGiftedToAFriendAndFriendsAreInvited() {
        // Two friends with ids 7001 and 7002 are added to the rider's record, and a coupon code is
        // set up to be registered.
        server.addFriend(userId, "김친구", 7001)
        server.addFriend(userId, "이친구", 7002)
        server.addCouponCode("GIFT3000", "선물 쿠폰", 3000)
        // Registers through the app's own use case, so the coupon handed to the gift screen is in
        // the app's shape; getOrThrow fails the test if registration fails.
        val coupon = runBlocking { GlobalContext.get().get<app.coupon2.RegisterCouponUseCase>()("GIFT3000").getOrThrow().coupon }

        val gift = Robolectric.buildActivity(FriendListCouponActivity::class.java, FriendListCouponActivity.newIntent(app, coupon)).setup().get()
        val friends = gift.findViewById<RecyclerView>(R.id.friend_list)!!
        // childCount counts attached row views, so this waits until both rows are laid out, not
        // just added to the adapter.
        until { friends.childCount == 2 }
        // One friend a gift: a finger on 이친구 after 김친구 leaves only 이친구 checked.
        (0..1).forEach { assertTrue(AppWalk.touch(friends.getChildAt(it).findViewById(R.id.container)!!)) }
        // A gift goes to one friend only: after the rows are touched in order, the first is
        // unchecked and the second checked.
        until { (0..1).map { friends.getChildAt(it).findViewById<CheckBox>(R.id.checkbox)!!.isChecked } == listOf(false, true) }
        gift.findViewById<View>(R.id.bottom_send_button)!!.touch()
        // button1 is the confirm dialog's positive button; the gift is sent only after it is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button1)!!.touch()
        until { gift.isFinishing }
        // single() also checks that exactly one coupon left the rider's record, and that it names
        // the second friend.
        assertEquals("이친구", server.state.users[userId]!!.coupons.single().friendName)
        // The coupon list shows the coupon given, with no more "Give coupon".
        val given = open(CouponListActivity.newIntent(app)).findViewById<RecyclerView>(R.id.list)!!
        until { given.childCount == 1 }
        assertEquals(app.getString(R.string.coupon_transfered), given.getChildAt(0).findViewById<TextView>(R.id.coupon_state)!!.text.toString())
        // isShown is false when the view or any of its parents is hidden, so this holds whichever
        // of them hides the give action.
        assertFalse(given.getChildAt(0).findViewById<View>(R.id.give_coupon)!!.isShown)

        // Invite: a finger unpicks the recommended 김친구 in the list and 이친구 in the strip, picks 이친구 again and sends.
        val invite = Robolectric.buildActivity(PromotionFriendListActivity::class.java, PromotionFriendListActivity.newIntent(app)).setup().get()
        val strip = invite.findViewById<RecyclerView>(R.id.selected_list)!!
        val list = invite.findViewById<RecyclerView>(R.id.friend_list)!!
        // The strip starts with both friends preselected, hence the count of 2 before any touch.
        until { strip.adapter!!.itemCount == 2 && list.childCount > 0 }
        // Looks only at attached rows and matches the name exactly; first throws when no such row
        // is on screen.
        fun RecyclerView.row(name: String) = (0 until childCount).map(::getChildAt).first { it.findViewById<TextView>(R.id.name)?.text == name }.findViewById<View>(R.id.container)!!
        list.row("김친구").touch()
        strip.row("이친구").touch()
        list.row("이친구").touch()
        // The strip count goes 2 → 1 when the first friend is unpicked in the list, 1 → 0 when the
        // second is unpicked in the strip, then 0 → 1 when the second is picked again in the list.
        assertEquals(1, strip.adapter!!.itemCount)
        invite.findViewById<View>(R.id.action_send)!!.touch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button1)!!.touch()
        // Only the second friend's id, 7002, reaches the server as invited.
        until { server.state.users[userId]!!.invited == setOf(7002L) }
    }

    /**
     * Read on every use, because each test's application starts a fresh Koin context.
     */
    private val koin get() = GlobalContext.get()
    /**
     * The intent must name its component explicitly; the class is loaded from that name and built
     * through the whole activity lifecycle.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    private fun place(name: String, lat: Double, lng: Double, id: String) = CallLocationParameter(name, LocationType.PLACE, lat, lng, id, LocationSource.PLACE_RESULT)

    /** A signed-up rider's call, dispatched, then taken further by the server's control calls. */
    private fun call(then: (String) -> Unit = {}): Call = runBlocking {
        // Only the first call in a test registers a car and connects pay for the rider. After that
        // the card map is not empty, and later calls reuse the same card.
        if (server.state.users[userId]!!.cards.isEmpty()) {
            koin.get<WheelApi>().registerCarInfo(null, "101", "0", "5", null, null)
            server.connectPay(userId)
        }
        val calls = koin.get<CallApi>()
        // The first card's key is sent as the autopay card, as the home screen would send it.
        val card = server.state.users[userId]!!.cards.first().key // the card picked at home: the app sends its key
        // Both ends are fixed places with their own ids, so every call in these tests has the same
        // route.
        val id = calls.makeCall(CallRequest(place("판교역", 37.3948, 127.1112, "P1001"), place("강남역", 37.4979, 127.0276, "P1004"), autopayCardKey = card)).id
        server.dispatch(id)
        // The step runs after dispatch and before the read below, so the returned Call shows the
        // state the step left on the server.
        then(id)
        calls.getCall(id)
    }

    @Test
    fun eachSettingsEntryOpensItsScreen() {
        // Properties are loaded first, as the splash does; getOrThrow fails the test if loading
        // fails.
        runBlocking { koin.get<app.version.LoadPropertiesUseCase>()().getOrThrow() }
        val settings = open(SettingActivity.newIntent(app))
        mapOf(R.id.setting_call_history to CallHistoryActivity::class, R.id.setting_payment_history to PaymentHistoryActivity::class,
            R.id.setting_my_info to MyInfoActivity::class, R.id.setting_payment_info to PaymentInfoActivity::class,
            R.id.setting_my_coupon to CouponListActivity::class, R.id.setting_my_car to ModificationActivity::class,
            R.id.setting_frequent_message to FrequentMessageActivity::class, R.id.setting_notice to WebViewActivity::class,
            R.id.setting_customer_center to CustomerCenterActivity::class).forEach { (entry, screen) ->
            settings.tap(entry)
            // nextStartedActivity removes the intent from the queue, so each entry sees only the
            // screen its own tap started.
            val next = shadowOf(app).nextStartedActivity
            assertEquals(screen.java.name, next.component!!.className)
            // Opening the started intent checks that each target screen can also be built.
            open(next)
        }
    }

    @Test
    fun aTripEndShowsTheScreenOfHowTheCallEnded() {
        val done = call { server.startDriving(it); server.drive(it, 5000, 600); server.complete(it) }
        val receipt = open(DrivingCompleteActivity.newIntent(app, done))
        // The shown fare is the paid fare less the discount: a fare of 10000 with a discount of
        // 3000 shows fare_format applied to formatMoney(7000).
        assertEquals(app.getString(R.string.fare_format, formatMoney(done.payment!!.fare - done.payment!!.discount)),
            receipt.findViewById<TextView>(R.id.final_fare_text)!!.text.toString())
        // single() fails if the receipt screen holds no fragment, or more than one.
        fun shown(call: Call) = (open(DrivingCompleteActivity.newIntent(app, call)) as FragmentActivity).supportFragmentManager.fragments.single()
        val byDriver = call { server.cancelByDriver(it) }
        val cancelled = shown(byDriver)
        assertTrue(cancelled is app.complete.CompleteFragment)
        // Reporting an issue from the cancelled call's screen stores a complaint on that call,
        // which the next line waits for.
        cancelled.requireActivity().tap(R.id.report_issue_button)
        until { server.state.calls[byDriver.id]!!.complaint != null }
        // A call ended by an administrator also opens a single fragment of the checked type.
        assertTrue(shown(call { server.terminateByAdmin(it) }) is complete.CompleteFragment)
        // Retry after the driver's cancel: a finger on the fare sheet's retry text calls again.
        runBlocking { koin.get<app.version.LoadPropertiesUseCase>()().getOrThrow() } // as the splash does
        cancelled.requireActivity().tap(R.id.retry_button)
        // Waits until the latest dialog is the fare sheet, meaning it holds the call button.
        until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.call_button_tv) != null }
        val sheet = ShadowDialog.getLatestDialog()
        // Types the server's estimate divided by 1000: an estimate of 15000 appends "15" to the
        // field.
        sheet.findViewById<EditText>(R.id.fixed_fare)!!.append("${server.state.estimate(server.state.calls[byDriver.id]!!).fare / 1000}")
        sheet.findViewById<View>(R.id.call_button_tv)!!.touch()
        // The new call is the one whose originCallId points back to the call the driver cancelled.
        until { server.state.calls.values.any { it.originCallId == byDriver.id } }
    }

    /** Job 14: the receipt's confirm leaves the call to rate; home asks for it, and a finger on the 4th star, a category and send rates it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aRatingIsSentWithItsStarsAndCategories() {
        val done = call { server.startDriving(it); server.drive(it, 5000, 600); server.complete(it) }
        val receipt = open(DrivingCompleteActivity.newIntent(app, done))
        receipt.findViewById<View>(R.id.confirm)!!.touch()
        // peekNextStartedActivity leaves the intent in the queue; the receipt's confirm has to
        // start MainActivity.
        until { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        runBlocking { koin.get<app.version.LoadPropertiesUseCase>()().getOrThrow() } // the main screen's splash loads them, then opens home
        val home = open(HomeRouteActivity.newIntent(app, false, null, null)) as FragmentActivity
        // Home shows the rating dialog by itself, under the tag rating_driver, for the call just
        // confirmed.
        until { home.supportFragmentManager.findFragmentByTag("rating_driver") is RatingDriverDialog && ShadowDialog.getLatestDialog()?.isShowing == true }
        // Reads the dialog's view model through the backing field of its lazy delegate, which is
        // named viewModel$delegate.
        val rating = (RatingDriverDialog::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
            .get(home.supportFragmentManager.findFragmentByTag("rating_driver")) as Lazy<*>).value as RatingViewModel
        until { rating.categoryDatas.value.isNotEmpty() }
        val dialog = ShadowDialog.getLatestDialog()
        val stars = dialog.findViewById<RatingBar>(R.id.rating)!!
        val at = IntArray(2).also(stars::getLocationInWindow)
        val star = stars.progressDrawable.intrinsicWidth // the stars are drawn side by side, each as wide as its image
        // x is the bar's window left, plus its padding, plus 3.5 star widths, which is the middle
        // of the fourth star: with 48 px stars that is 168 px past the padding. y is half the
        // bar's height.
        assertTrue(AppWalk.touch(stars.rootView, at[0] + stars.paddingLeft + star * 3.5f, at[1] + stars.height / 2f))
        dialog.findViewById<View>(R.id.category_1)!!.touch()
        dialog.findViewById<View>(R.id.button1)!!.touch()
        until { server.state.calls[done.id]!!.rating != null }
        val rated = server.state.calls[done.id]!!
        // Expects 4 stars, false as the second value, and as the only category the key at index 1
        // of categoryDatas, the one category_1 stands for.
        assertEquals(Triple(4, false, rating.categoryDatas.value[1].key.toString()), Triple(rated.rating!!.first, rated.rating!!.second, rated.ratingCategories))
    }

    @Test
    fun aCancelCarriesTheReasonPickedFromTheServersOrOwnText() {
        // Stores the call as the ongoing one, so that loadOnGoingCallId can find it; the view
        // model is used without a screen.
        runBlocking { koin.get<CallIdUpdater>()(call().id).getOrThrow() }
        val cancel = koin.get<CallCancelViewModel>().apply { loadOnGoingCallId() }
        until { cancel.onGoingCallId != null }
        cancel.onReasonSelectClicked()
        until { cancel.showReasonSelector.value != null }
        // Picks the last reason the server offered.
        cancel.setReason(cancel.showReasonSelector.value!!.peekContent().last())
        assertEquals(false, cancel.btnSubmitEnabled.value) // "other" waits for the rider's own text
        cancel.onTextChanges(" 길이 막혀요\n", true)
        cancel.onClickSubmit()
        val result = cancel.setResultAndFinish.value!!.peekContent()
        // The rider's text is trimmed and prefixed with the reason's bracketed label: " 길이 막혀요\n"
        // is sent as "[기타]길이 막혀요", with reason type "4".
        assertEquals("[기타]길이 막혀요" to "4", result.getStringExtra("cancel_reason") to result.getStringExtra("cancel_reason_type"))
    }

    /**
     * Each character becomes its digit through subtraction, so '2' - '0' gives 2; the pin must
     * hold digits only.
     */
    private fun PinCodeViewModel.enter(pin: String) = pin.forEach { numberClicked(it - '0') }

    @Test
    fun aPinIsSetThenVerifiedAndLockedAfterTheTriesTheServerAllows() {
        // SET mode takes the pin twice, once to enter it and once to confirm it; it then finishes
        // with an empty result.
        val set = koin.get<PinCodeViewModel>().apply { setPinMode(PinMode.SET); enter("2580"); enter("2580") }
        until { set.finishWithEmptyResult.value?.peekContent() == true }
        val verify = koin.get<PinCodeViewModel>().apply { setPinMode(PinMode.VERIFY); enter("2580") }
        until { verify.finishWithPinCode.value?.peekContent() == "2580" }

        val wrong = koin.get<PinCodeViewModel>().apply { setPinMode(PinMode.VERIFY) }
        var tries = 0
        // Keeps entering a wrong pin until the lock fires. After each entry it waits for the error
        // count to reach the entries made so far, or for the lock.
        while (wrong.finishWithExceedTryCount.value == null) {
            wrong.enter("1111")
            tries++
            until { wrong.errorCount.value?.peekContent() == tries || wrong.finishWithExceedTryCount.value != null }
        }
        // The count of entries equals the server's allowance: with 5 allowed tries, the fifth
        // wrong pin locks.
        assertEquals(server.state.users[userId]!!.pinTries, tries)
    }

    @Test
    fun aCardIsAddedThroughTheIdentityCheckAndThePayApp() {
        // The controller is kept, not just its activity, so that results and a pause and resume
        // can be driven on this screen later.
        val cards = Robolectric.buildActivity(PaymentInfoActivity::class.java, PaymentInfoActivity.newIntent(app)).setup()
        cards.get().tap(R.id.add_card_button)
        // The pay connection's own terms come first: all agreed.
        until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agree_all) != null }
        // Both agree_all and the positive button are clicked directly, without tap's guards.
        ShadowDialog.getLatestDialog().run { findViewById<View>(R.id.agree_all)!!.performClick(); findViewById<View>(R.id.positive)!!.performClick() }
        until { shadowOf(app).peekNextStartedActivity() != null }
        val check = shadowOf(app).nextStartedActivity
        val identity = open(check)
        // Waits until the identity screen's web view has loaded something before sending it on to
        // success.
        until { shadowOf(identity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl != null }
        // The identity page sends the rider on to its success address, as the server's page does.
        shadowOf(identity.findViewById<WebView>(R.id.web_view)).webViewClient.shouldOverrideUrlLoading(identity.findViewById(R.id.web_view), "webview://success")
        // Hands the identity screen's result back to the cards screen as the answer to the intent
        // that started it.
        shadowOf(cards.get()).receiveResult(check, Activity.RESULT_OK, shadowOf(identity).resultIntent)
        until { shadowOf(app).peekNextStartedActivity() != null }
        // Next an ACTION_VIEW intent is started, which is the hand-off to the pay app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        // The server issued exactly one pay token; connecting it adds the card the list then
        // shows.
        server.connectPay(server.state.payTokens.keys.single())
        // The pause and resume lets the screen run its resume path and load the card list again.
        cards.pause().resume()
        until { cards.get().findViewById<RecyclerView>(R.id.list)!!.adapter!!.itemCount == 1 }
    }

    @Test
    fun theCustomerCentreListsTheTermsAndOpensEachPage() {
        val centre = open(CustomerCenterActivity.newIntent(app))
        val terms = centre.findViewById<RecyclerView>(R.id.term_list)!!
        // Waits for more than one row, then opens the first term's page.
        until { terms.childCount > 1 }
        terms.getChildAt(0).findViewById<View>(R.id.button)!!.tap()
        val page = shadowOf(app).nextStartedActivity
        val web = open(page)
        // The web screen must load exactly the address carried in the starting intent's data.
        assertEquals(page.data.toString(), shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun aPageLoadedAgainAfterAFailureShowsItsLoadingDialogAndNoError() {
        val url = server.baseUrl + "notices"
        val web = open(Intent(app, WebViewActivity::class.java).setData(Uri.parse(url)))
        val view = web.findViewById<WebView>(R.id.web_view)
        val client = shadowOf(view).webViewClient
        // A load start, a host-lookup failure, then a second start. The error view must be gone,
        // and the loading dialog must be showing again.
        client.onPageStarted(view, url, null)
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url)
        client.onPageStarted(view, url, null) // the page is loaded again
        assertEquals(View.GONE, web.findViewById<View>(R.id.error)!!.visibility)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theEventPagesDontShowAgainSticks() {
        val url = server.baseUrl + "events/1"
        val page = open(Intent(app, EventWebViewActivity::class.java).setData(Uri.parse(url)).putExtra("exposure_days", -1))
        // Tapping "don't show again" closes the page and stores the choice for that URL, so the
        // query then answers false.
        page.tap(R.id.do_not_show_again)
        assertTrue(page.isFinishing)
        assertEquals(false, runBlocking { koin.get<NeedToShowEventQuery>()(url).getOrThrow() })
    }

    @Test
    fun anUnpaidFareIsPaidWithTheCardPicked() {
        // Completed with false, so the fare stays due, which the unpaid view model then finds.
        val id = call { server.startDriving(it); server.drive(it, 5000, 600); server.complete(it, false) }.id
        val unpaid = koin.get<UnpaidViewModel>().apply { init() }
        until { unpaid.cardName.value != null }
        unpaid.onClickPayUnpaid()
        until { unpaid.showCardList.value != null }
        // Calls the card list's success listener with its only card, as picking that row would.
        unpaid.showCardList.value!!.peekContent().run { successListener!!(content.single()) }
        until { unpaid.navigateToMain.value != null }
        // The server records the call's payment as paid after the retry with the picked card.
        assertEquals("paid", server.state.calls[id]!!.payment!!.status)
    }

    @Test
    fun withdrawalOpensTheDeactivationPageWithTheServersKeyAndTheRiderIsWithdrawn() {
        // Loads and stores the user info the withdrawal screen reads, as sign-in would.
        runBlocking { koin.get<GetUserInfo>()().getOrThrow() } // the owner stored, as after sign-in
        val page = open(WithdrawalActivity.newIntent(app))
        val web = shadowOf(page.findViewById<WebView>(R.id.web_view))
        // Waits until the loaded address ends in "=" followed by the rider's deactivation key from
        // the server.
        until { web.lastLoadedUrl?.endsWith("=" + server.state.users[userId]!!.deactivateKey) == true }
        // The web engine loads the account's page and is sent on to the address it names.
        val next = (URL(web.lastLoadedUrl).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.getHeaderField("Location")
        // The redirect target, read with redirects turned off, is handed to the web client as the
        // next address to load.
        web.webViewClient.shouldOverrideUrlLoading(page.findViewById(R.id.web_view), next)
        until { page.isFinishing }
        // The server marks the rider as deactivated once the flow ends and the page finishes.
        assertEquals("deactivated", server.state.users[userId]!!.status)
    }
}
