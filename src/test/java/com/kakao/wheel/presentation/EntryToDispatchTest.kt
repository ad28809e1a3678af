package com.kakao.wheel.presentation

import android.Manifest.permission.*
import android.app.Activity
import android.app.Application
import android.content.*
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.*
import androidx.test.core.app.ApplicationProvider
import app.analytics.*
import app.api.error.LoginState
import app.booking.Card
import app.booking.MapperKt
import app.core.*
import app.di.*
import app.di.repository.*
import app.model.MessageType
import app.model.VerifyType
import app.model3.CallDetail
import app.model3.CardInfo
import app.model3.Edge
import app.push.*
import app.service.ServiceState
import app.wheel.network.WheelApi
import com.google.firebase.*
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.wheel.R
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.domain.model.LocationItem
import com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource.PLACE_RESULT
import com.kakao.wheel.domain.model.LocationItem.LocationType.PLACE
import com.kakao.wheel.presentation.common.MandatoryPermissionActivity
import com.kakao.wheel.presentation.complete.DrivingCompleteActivity
import com.kakao.wheel.presentation.dispatching.*
import com.kakao.wheel.presentation.error.*
import com.kakao.wheel.presentation.etc.WithdrawalActivity
import com.kakao.wheel.presentation.home.route.*
import com.kakao.wheel.presentation.location.FindLocationActivity
import com.kakao.wheel.presentation.main.MainActivity
import com.kakao.wheel.presentation.myinfo.MyInfoActivity
import com.kakao.wheel.presentation.user.login.LoginActivity
import com.kakao.wheel.presentation.user.register.*
import com.kakao.wheel.presentation.user.signout.SignOutActivity
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.*
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import wheel.api.CallApi
import wheel.api.PromotionStore
import wheel.api.UserAccountApi
import kotlinx.coroutines.runBlocking
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The screens of jobs 2-10 over the app's Koin modules and stubs/server; the device's location is on, with no fix.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntryToDispatchTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()
    private val server = start.AppWalk.serve() // the replacement server, with the app pointed at it
    private val failures = CopyOnWriteArrayList<Throwable>()
    private val koin get() = GlobalContext.get()
    private val started = CopyOnWriteArrayList<String>()
    /** The app's screens started so far (by IntentNavigator). */
    private val went: List<String> get() = started.apply { generateSequence { shadowOf(ctx).nextStartedActivity }.forEach { i -> i.component?.let { add(it.shortClassName.substringAfterLast('.')) } } }
    private val here = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NewLocationManager::class.java, LocationManager2::class.java)) { _, m, _ ->
        when (m.name) { "getLocationUpdate" -> MutableSharedFlow<Any>(); "isLocationOn" -> true; else -> null }
    }

    @Before
    fun start() {
        AuthApiClient.instance.tokenManagerProvider.manager.setToken(OAuthToken("token-1"))
        // Crashlytics ends the JVM on an uncaught exception without a default handler; the main thread's are failures.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> if (t == Looper.getMainLooper().thread) failures += e }
        // With that handler, Compose's runTest is not to take an exception left by an earlier test's screens as its own.
        Class.forName("kotlinx.coroutines.test.TestScopeKt").getMethod("setCatchNonTestRelatedExceptions", Boolean::class.javaPrimitiveType).invoke(null, false)
        if (FirebaseApp.getApps(ctx).isEmpty()) FirebaseApp.initializeApp(ctx, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("A" + "0".repeat(38)).setProjectId("wheel-test").build())
        shadowOf(ctx).declareComponentUnbindable(ComponentName(ctx, "com.google.firebase.sessions.SessionLifecycleService"))
        startKoin {
            androidContext(ctx)
            modules(appModule, di.viewModelModule, mainDependencyModule, useCaseModule, coroutineModule, dataSourceModule, repositoryModule,
                managerModule, providerModule, socketModule, serviceModule, kotlinSerializationModule, module {
                    single { here as NewLocationManager }
                    single { here as LocationManager2 }
                })
        }
    }

    @After
    fun stop() {
        stopKoin()
        FirebaseApp.getInstance().delete()
        AuthApiClient.instance.tokenManagerProvider.manager.clear()
        server.stop()
    }

    private fun grant() = shadowOf(ctx).grantPermissions(ACCESS_FINE_LOCATION, READ_PHONE_NUMBERS, READ_PHONE_STATE, POST_NOTIFICATIONS)

    private fun until(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle() // the clock moves only where a test says so
            Thread.sleep(20)
        }
    }

    @Test
    fun eachScreenOpensWithItsLayout() {
        grant()
        runBlocking { koin.get<PromotionStore>().load() } // as the splash does before any screen reads them
        listOf(
            MainActivity.newIntent(ctx, null), RegisterActivity.newIntent(ctx), SelectCarActivity.newIntent(ctx, null, false),
            ModificationActivity.newIntent(ctx, VerifyType.AGREEMENT), MyInfoActivity.newIntent(ctx), WithdrawalActivity.newIntent(ctx),
            SignOutActivity.newIntent(ctx), ServiceBlockedActivity.newIntent(ctx, "unpaid"), ServiceUnavailableActivity.newIntent(ctx),
            HomeRouteActivity.newIntent(ctx, false, null, null), FindLocationActivity.newIntent(ctx, MessageType.TEXT, null, Edge.END, true),
        ).forEach {
            val screen = Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val root = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
            assertTrue(it.component!!.className, root is ViewGroup && root.childCount > 0)
        }
        assertEquals(emptyList<Throwable>(), failures)
    }

    @Test
    fun thePermissionGateAsksAndGoesOnOnceGranted() {
        val gate = Robolectric.buildActivity(MandatoryPermissionActivity::class.java, MandatoryPermissionActivity.newIntent(ctx)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        gate.get().findViewById<View>(R.id.granted_button)!!.performClick()
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(gate.get()).lastRequestedPermission.requestedPermissions[0])
        assertEquals(emptyList<String>(), went)
        grant()
        gate.pause().resume()
        assertEquals(listOf("MainActivity"), went)
    }

    @Test
    fun signingInGoesToTheLauncher() {
        grant()
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.newIntent(ctx)).setup().get()
        login.findViewById<View>(R.id.login_default)!!.findViewById<View>(R.id.com_kakao_login)!!.performClick()
        until("the launcher") { "MainActivity" in went }
    }

    /** The rule the sign-in rests on: a state of a wider rank (a larger priority) or the same one is refused, save after a sign-in. */
    @Test
    fun serviceStatesFollowTheirRanks() {
        val states = koin.get<ServiceStateManager>()
        fun set(s: LoginState) = states.setStateEvent(ServiceState(s, null, null)).let { states.currentStateEvent.state }
        assertEquals(LoginState.NORMAL, set(LoginState.NORMAL))
        assertEquals(LoginState.NORMAL, set(LoginState.SDK_LOGGED_IN_SUCCESS))
        assertEquals(LoginState.SDK_LOGGED_OUT, set(LoginState.SDK_LOGGED_OUT))
        assertEquals(LoginState.SDK_LOGGED_OUT, set(LoginState.SERVICE_UNAVAILABLE))
        assertEquals(LoginState.SDK_LOGGED_IN_SUCCESS, set(LoginState.SDK_LOGGED_IN_SUCCESS))
        assertEquals(LoginState.USER_BLOCKED, set(LoginState.USER_BLOCKED))
    }

    private fun signedUpWithCarAndCard() = runBlocking {
        val api = koin.get<WheelApi>()
        api.requestVerificationCode("01000000000")
        api.signIn("device", "01000000000", server.verificationCode("01000000000"))
        api.registerCarInfo(null, "101", "0", "5", null, null)
        api.registerCarInfo(null, "102", "0", "5", null, null)
        server.connectPay(api.getPayConnectToken().token!!)
        koin.get<PromotionStore>().load()
        koin.get<UserAccountApi>().getUserInfo() // the owner the launcher keeps: not agreed to pay yet
        koin.get<app.user.CarListUseCase>()() // two cars, as the car step leaves the count
    }

    private fun place(name: String, lat: Double, lng: Double) = CallArgLocationItem(
        LocationItem(name = name, lat = lat, lng = lng, type = PLACE), PLACE_RESULT, false)

    // The screen's waiting animation never ends: frames are held (the test reads the screen's view model).
    private fun dispatching(intent: Intent): DispatchingViewModel {
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(DispatchingActivity::class.java, intent).setup().get()
        return (DispatchingActivity::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(screen) as Lazy<*>).value as DispatchingViewModel
    }

    private val DispatchingViewModel.shown get() = uiModel.value as DispatchingResult.Success

    /** The home screen with a route, its fare and card shown (read and tapped through Compose's test API): its view model. */
    private fun atHome(block: ComposeUiTest.(HomeViewModel) -> Unit) = runEmptyComposeUiTest {
        grant()
        signedUpWithCarAndCard()
        val intent = HomeRouteActivity.newIntent(ctx, false, place("판교역", 37.3948, 127.1112), place("강남역", 37.4979, 127.0276))
        val screen = Robolectric.buildActivity(HomeRouteActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the screen's taps count from 500 ms of uptime
        val home = (HomeRouteActivity::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(screen) as Lazy<*>).value as HomeViewModel
        until("the fare and the card") { waitForIdle(); home.uiModel.value.let { it.selectedServiceItem != null && it.selectedCard != null } }
        block(home)
    }

    /** A call asked for on the home screen, through the pay agreement the server words, then the car dialog: what it hands to dispatching. */
    private fun askAtHome(card: Card? = null): CallDetail {
        val events = CopyOnWriteArrayList<Any>()
        atHome { home ->
            CoroutineScope(Dispatchers.Unconfined).launch { home.action.collect { events += it } }
            card?.let(home::setSelectedCard) // a row of the card dialog
            onNodeWithContentDescription(ctx.getString(R.string.wheel_call_wheel)).performClick()
            until("the pay agreement") { waitForIdle(); onAllNodesWithText("결제 정보 제3자 제공 동의", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText(ctx.getString(R.string.payagreement_accept)).performClick()
            onNodeWithText(ctx.getString(R.string.confirm)).performClick()
            until("the car dialog") { waitForIdle(); onAllNodesWithText("Select your car").fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("결제 정보 제3자 제공 동의", useUnmergedTree = true).assertDoesNotExist()
            onNodeWithContentDescription("현대 쏘나타", substring = true).performClick()
            until("the call") { events.any { it is RouteEvent.ShowCallDetail } }
        }
        return events.filterIsInstance<RouteEvent.ShowCallDetail>().single().callDetail!!
    }

    @Test
    fun aCallAskedAtHomeWaitsForADriverWithARaisedFareAndIsDispatched() {
        val detail = askAtHome()
        val first = server.state.calls[detail.call!!.id]!!
        assertEquals("dispatching", first.status)

        // No driver within 18 s: the screen offers a raised fare; taking it calls again with it.
        val wait = dispatching(DispatchingActivity.newIntent(ctx, detail, null))
        wait.stopRefreshFlow() // the 10 s poll starts again with a retry; before it, the socket alone tells the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19))
        until("the raised fare") { wait.shown.showRetryButton && !wait.shown.showLoadingEstimatedRoute }
        val raised = wait.shown.recommendFare
        assertTrue(raised > wait.shown.currentFare)
        wait.cancelAndRetryCall(raised, wait.shown.isDispatchFailed, wait.shown.quoteUuid, app.model2.ServiceType.RECOMMEND)
        until("the second call") { wait.shown.callId != first.id }
        assertEquals("canceled_before_dispatch", first.status)
        val second = server.state.calls[wait.shown.callId]!!
        assertEquals(raised, second.fixedFare)

        // No driver at all: the screen shows the failure (pushed over the socket); retrying calls again.
        server.failDispatch(second.id)
        until("the failure") { wait.shown.isDispatchFailed }
        wait.cancelAndRetryCall(raised, true, wait.shown.quoteUuid, app.model2.ServiceType.CURRENT)
        until("the third call") { wait.shown.callId != second.id }
        val third = server.state.calls[wait.shown.callId]!!
        assertEquals(raised to "dispatching", third.fixedFare to third.status)

        server.dispatch(third.id) // pushed for a call id the app has not stored yet: the next poll finds it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        until("the waiting screen") { "PostDispatchActivity" in went }
    }

    @Test
    fun aCouponRegisteredAtHomeShowsTheServersMessageAndJoinsTheList() = atHome { home ->
        server.addCouponCode("HOME3000", "홈 3000원", 3000)
        onNodeWithText(ctx.getString(R.string.callhome_register_coupon)).performClick()
        onNode(hasSetTextAction()).performTextInput("HOME3000")
        onNodeWithText(ctx.getString(R.string.apply)).performClick()
        until("the answer") { waitForIdle(); home.uiModel.value.couponList != null }
        onNodeWithText("홈 3000원 쿠폰이 등록되었습니다.").assertExists()
        onNodeWithContentDescription(ctx.getString(R.string.confirm)).performClick()
        onNodeWithText("홈 3000원 쿠폰이 등록되었습니다.").assertDoesNotExist()
        onNodeWithText("홈 3000원", substring = true).assertExists() // in the coupon list
    }

    /** A call no driver took, opened on its failure: "other fare" opens the fare dialog at once. */
    @Test
    fun aFailedCallOffersAnotherFare() {
        val id = askAtHome().call!!.id
        server.failDispatch(id)
        val failed = runBlocking { koin.get<CallApi>().getCall(id) }
        runEmptyComposeUiTest {
            Robolectric.buildActivity(DispatchingActivity::class.java, DispatchingActivity.newIntent(ctx, null, failed)).setup()
            until("the failure") { waitForIdle(); onAllNodesWithText(ctx.getString(R.string.dispatch_retry_with_other_fare)).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText(ctx.getString(R.string.dispatch_retry_with_other_fare)).performClick()
            waitForIdle()
            onNodeWithContentDescription("다시 호출").assertExists()
        }
    }

    @Test
    fun aCallCancelledWhileDispatchingGoesHome() {
        val wait = dispatching(DispatchingActivity.newIntent(ctx, askAtHome(), null))
        wait.cancelCall(wait.shown.callId!!)
        until("home") { "MainActivity" in went }
        assertEquals("canceled_before_dispatch", server.state.calls[wait.shown.callId]!!.status)
    }

    /** "Pay the driver in cash", the card dialog's last row: the server charges no card, and the trip ends on the receipt's cash form. */
    @Test
    fun aCashCallChargesNoCardAndEndsOnTheCashReceipt() {
        val id = askAtHome(MapperKt.toCard(CardInfo.offlinePaymentCardInfo)).call!!.id
        server.dispatch(id); server.startDriving(id); server.drive(id, 5000, 600); server.complete(id)
        assertNull(server.state.calls[id]!!.payment!!.card)
        val done = runBlocking { koin.get<CallApi>().getCall(id) }
        val receipt = Robolectric.buildActivity(DrivingCompleteActivity::class.java, DrivingCompleteActivity.newIntent(ctx, done)).setup().get()
        until("the cash receipt") { receipt.findViewById<TextView>(R.id.final_fare)?.text?.toString() == ctx.getString(R.string.receipt_final_fare_cash) }
    }
}
