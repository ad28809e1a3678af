package com.kakao.wheel.presentation.driving

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.location.Location
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.model3.CallRequest
import app.config.AppConfig
import app.core.*
import app.dialog.PriceMeterAnimator
import app.device.InstallRefStore
import app.di.coroutineModule
import app.di.mainDependencyModule
import app.di.repository.*
import app.di.useCaseModule
import app.driver.WaitingFragment
import app.emergency.EmergencyCallFragment
import app.riding.RidingFragment
import app.ui.binding2.RidingMeterBinding
import app.navigation2.AppNavigator
import app.push.*
import app.ride.CallIdUpdater
import app.push.api.WheelPushManager
import app.res.ViewIds
import app.resources.Drawables
import app.resources3.PauseStateViewModel
import app.wheel.network.WheelApi
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.wheel.R
import com.kakao.wheel.domain.model.CallArgLocationItem.LocationSource
import com.kakao.wheel.domain.model.CallLocationParameter
import com.kakao.wheel.domain.model.LocationItem.LocationType
import di.viewModelModule
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppWalk
import wheel.api.CallApi
import wheel.api.UserAccountApi

/**
 * Job 11: PostDispatchActivity over the app's Koin modules and stubs/server (signed in as token-1),
 * the call moved by the server's control calls. WheelApplication and appModule are not in the build
 * yet: the bindings of appModule that these screens use are given here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h640dp-xhdpi")
class PostDispatchTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = stubserver.WheelServer(0, 0).start()

    // No device location here (the map is a stand-in).
    private val noLocation = object : NewLocationManager, LocationManager2 {
        override val locationUpdate = MutableSharedFlow<Location>()
        override suspend fun getSingleLocation(): Location? = null
        override val isLocationOn = false
        override fun showGpsDialog(activity: Activity) = Unit
        override fun showGpsDialog(fragment: Fragment) = Unit
        override fun getLastKnownLocation(): Location? = null
        override fun getLastLocation(): Location? = null
        override fun stopUpdateLocation() = Unit
        override fun updateLocation() = Unit
    }

    @Before
    fun start() {
        System.setProperty("wheel.api.host", server.baseUrl + "v1/")
        System.setProperty("wheel.api.v2.host", server.baseUrl + "v2/")
        System.setProperty("wheel.socket.port", server.socketPort.toString())
        AuthApiClient.instance.tokenManagerProvider.manager.setToken(OAuthToken("token-1"))
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(
            app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("A" + "0".repeat(38)).setProjectId("wheel-test").build()
        )
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"))
        startKoin {
            androidContext(app)
            modules(useCaseModule, coroutineModule, dataSourceModule, repositoryModule, managerModule, providerModule,
                socketModule, serviceModule, kotlinSerializationModule, viewModelModule, mainDependencyModule, module {
                    single<CoroutineScope> { CoroutineScope(SupervisorJob()) }
                    single<AppConfig> { DefaultAppConfig(androidContext()) }
                    single<ServiceStateManager> { ServiceStateManagerImpl(get(), get()) }
                    single<CrashlyticsManager> { CrashlyticsLogger() }
                    single<ResourceProvider> { AndroidResourceProvider(androidContext()) }
                    single { InstallRefStore(get(), get()) }
                    single<WheelPushManager> { WheelPushManagerImpl(get(), get()) }
                    single { noLocation } binds arrayOf(NewLocationManager::class, LocationManager2::class)
                    single<AppNavigator> { IntentNavigator(app) }
                    viewModel { PauseStateViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
                })
        }
        AppWalk.createProviders()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_NUMBERS)
    }

    @After
    fun stop() {
        stopKoin()
        FirebaseApp.getInstance().delete()
        AuthApiClient.instance.tokenManagerProvider.manager.clear()
        server.stop()
        System.clearProperty("wheel.socket.port")
    }

    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(condition())
    }

    /** A signed-up rider's call from Pangyo to Gangnam, paid with the card they connected, taken by a driver. */
    private fun dispatchedCall(): String = runBlocking {
        val api = GlobalContext.get().get<WheelApi>()
        api.requestVerificationCode("01000000000")
        GlobalContext.get().get<UserAccountApi>().signIn("01000000000", server.verificationCode("01000000000")!!)
        api.registerCarInfo(null, "101", "0", "5", null, null)
        val card = server.connectPay(api.getPayConnectToken().token!!)
        GlobalContext.get().get<CallApi>().makeCall(CallRequest(
            CallLocationParameter("판교역", LocationType.PLACE, 37.3948, 127.1112, "P1001", LocationSource.PLACE_RESULT),
            CallLocationParameter("강남역", LocationType.PLACE, 37.4979, 127.0276, "P1004", LocationSource.PLACE_RESULT),
            autopayCardKey = card,
        )).id.also { server.dispatch(it) }
    }

    private fun open() = Robolectric.buildActivity(PostDispatchActivity::class.java, PostDispatchActivity.newIntent(app, null)).setup().get()
    private fun PostDispatchActivity.page() = supportFragmentManager.findFragmentById(ViewIds.container)
    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun waitingShowsTheDriverAndAddsAStopoverOnceArrived() {
        val id = dispatchedCall()
        val screen = open()
        val driver = server.state.calls[id]!!.driver!!.name
        // Before arrival: once the socket is up, the driver accepts and the screen shows them on their way.
        until { screen.page() is WaitingFragment && server.sentTo(server.state.calls[id]!!.user.id).any { it["send_type"]?.jsonPrimitive?.content == "TRACKING" } }
        server.accept(id)
        until { screen.text(R.id.driver_name)?.contains(driver) == true && screen.text(R.id.title_text) == app.getString(R.string.wait_driver_moving) }
        server.arrive(id)
        until { screen.text(R.id.title_text) == app.getString(R.string.wait_driver_waiting) }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        screen.findViewById<View>(R.id.add_way_point)!!.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button1)!!.performClick()
        until { server.state.calls[id]!!.stopoverFare != null }
    }

    /** The shown view that holds [text], in [root]'s window. */
    private fun shown(root: View, text: String): View? = if (!root.isShown) null else if (root is TextView && root.text.toString() == text) root
        else (root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it), text) } }

    /** Jobs 11 and 16: the waiting screen's menu cancels the call, with the reason picked on the cancel screen. */
    @Test
    fun theWaitingScreensMenuCancelsTheCallWithAReason() {
        val id = dispatchedCall()
        runBlocking { GlobalContext.get().get<CallIdUpdater>()(id).getOrThrow() } // as home does once the call is made
        val walk = AppWalk()
        val screen = walk.open(PostDispatchActivity.newIntent(app, null)) as PostDispatchActivity
        until { screen.page() is WaitingFragment }

        assertTrue(walk.tap("cancel_call"))
        assertEquals("CallCancelActivity", walk.next()?.javaClass?.simpleName)
        assertTrue(walk.tap("reason_select"))
        fun reason() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it, "호출을 잘못했어요") } // a server's reason
        until { reason() != null }
        assertTrue(AppWalk.touch(reason()!!))
        assertTrue(walk.tap("btn_submit"))
        assertEquals("PostDispatchActivity", walk.next()?.javaClass?.simpleName)
        until { server.state.calls[id]!!.cancelReason == ("2" to "호출을 잘못했어요") }
    }

    /**
     * Job 11: the waiting screen's pay info opens the coupon list of a rider who holds a coupon; a finger on "Coupon add new"
     * opens the code entry, the typed code registers a coupon, and its row, picked in the reloaded list, puts it on the call.
     */
    @Test
    fun theWaitingScreensCouponListAddsACouponToTheCall() {
        val id = dispatchedCall()
        runBlocking { GlobalContext.get().get<WheelApi>().registerCoupon("RIDE10") }
        val walk = AppWalk()
        val screen = walk.open(PostDispatchActivity.newIntent(app, null)) as PostDispatchActivity
        until { screen.page() is WaitingFragment }
        fun dialog(text: String) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { shown(it, text) }
        fun touch(text: String) { until { dialog(text) != null }; assertTrue(AppWalk.touch(dialog(text)!!)) }

        assertTrue(walk.tap("pay_info"))
        touch(app.getString(R.string.callhome_coupon_default))
        until { dialog("[10% 할인] 10% 할인 (최대 10,000원)") != null } // the percent coupon's row reads as a percent
        touch(app.getString(R.string.coupon_add_new))
        until { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.input)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input)!!.apply { requestFocus(); append("WELCOME5000") }
        touch(app.getString(R.string.coupon_add))
        touch(app.getString(R.string.confirm)) // the server's "registered" message
        touch("[5,000원 할인] 첫 이용 5,000원 할인") // the new coupon's row in the reloaded list
        until { server.state.calls[id]!!.coupon?.code == "WELCOME5000" && ShadowToast.getTextOfLatestToast() == app.getString(R.string.payment_info_change, "첫 이용 5,000원 할인") }
        assertTrue(walk.tap("pay_info"))
        until { dialog(app.getString(R.string.callhome_discount_fare, "5,000")) != null }
    }

    /** Job 12: once the socket is up (a TRACKING push), the driver starts the ride (forced: a FORCED call). */
    private fun drivingScreen(forced: Boolean): Pair<PostDispatchActivity, String> {
        // The meter's blink AnimatorSet restarts itself forever; an unpaused Choreographer advances the clock on each
        // frame, so the looper would never idle. Paused, frames wait for the clock that until() advances.
        ShadowChoreographer.setPaused(true)
        val id = dispatchedCall()
        server.arrive(id)
        val screen = open()
        until { screen.page() is WaitingFragment && server.sentTo(server.state.calls[id]!!.user.id).any { it["send_type"]?.jsonPrimitive?.content == "TRACKING" } }
        server.startDriving(id, forced)
        return screen to id
    }

    @Test
    fun ridingShowsTheMeterOnceDriving() {
        val (screen, id) = drivingScreen(false)
        val fare = server.state.meter(server.state.calls[id]!!)[0]
        until { screen.page() is RidingFragment && screen.findViewById<View>(R.id.fare_wrapper)?.createAccessibilityNodeInfo()?.contentDescription == "${fare}원" }
    }

    /** Job 12: a meter that showed 15,000 and then rolls to a fare of fewer digits, 800, shows 800: no stale ten-thousands digit or comma. */
    @Test
    fun theMeterRollingToAShorterFareClearsTheHigherDigits() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val meter = RidingMeterBinding.inflate(LayoutInflater.from(activity))
        val animator = PriceMeterAnimator(activity, meter)
        animator.setPriceWithoutAnimation(15000)
        animator.startAnimation(800)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(Drawables.number_b_8, shadowOf(meter.meter10000.background).createdFromResId)
        assertEquals(View.INVISIBLE, meter.comma.visibility)
    }

    /**
     * A forced ride gets the emergency page; its button offers the list, as the server's emergency types turn the service on.
     * A finger on the list's second item (112) shows the server's types, and one on a type hands the server's 112 message to the SMS app.
     */
    @Test
    fun forcedRideShowsTheEmergencyPage() {
        val (screen, id) = drivingScreen(true)
        until { screen.page() is EmergencyCallFragment && screen.text(R.id.driver_name)?.contains(server.state.calls[id]!!.driver!!.name) == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(AppWalk.touch(screen.findViewById(R.id.emergency)!!))
        fun list(id: Int) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<RecyclerView>(id)?.takeIf { it.childCount > 1 }
        until { list(R.id.recycler) != null }
        assertTrue(AppWalk.touch(list(R.id.recycler)!!.getChildAt(1)))
        until { list(R.id.police_types) != null }
        listOf(R.id.button1, R.id.button2).forEach { assertFalse(ShadowDialog.getLatestDialog().findViewById<View>(it)!!.isShown) } // a dialog with no buttons shows none
        assertTrue(AppWalk.touch(list(R.id.police_types)!!.getChildAt(0)))
        until { shadowOf(app).peekNextStartedActivity()?.data?.toString() == "sms:112" }
        assertTrue(shadowOf(app).nextStartedActivity.getStringExtra("sms_body")!!.startsWith("[긴급] 위협을 느껴요"))
    }
}
