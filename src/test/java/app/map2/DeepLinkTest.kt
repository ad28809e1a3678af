package app.map2

import android.Manifest.permission.*
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.account.*
import app.model3.Owner
import app.model3.RegisterCarInfo
import app.navigation.Screen
import app.ride.CallIdFetcher
import app.user.CarListUseCase
import app.user.RegisterCarInfoUseCase
import app.userprefs.FetchOwnerUser
import com.kakao.sdk.user.UserApiClient
import com.kakao.wheel.presentation.main.MainActivity
import com.kakao.wheel.presentation.main.MainViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import scheme.WheelDispatcher
import start.AppWalk
import stubserver.WheelServer
import wheel.api.LocalUserStore
import wheel.api.PromotionStore

/**
 * kakaodriver:// links as MainActivity hands its intent data to MainViewModel, which runs them
 * through SchemeHandler: each path opens its page (over home when the app opens from the link), a web
 * link only to a listed host, a call link one home with its places looked up (a place unknown: a toast
 * and the plain home); an unknown path is ignored and the link is left unused, and during a call links open nothing.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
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
            server = WheelServer(0, 0).start()
            mapOf("api" to "v1/", "api.v2" to "v2/", "search" to "local/").forEach { (k, v) -> System.setProperty("wheel.$k.host", server.baseUrl + v) }
            System.setProperty("wheel.socket.port", server.socketPort.toString())
        }
    }

    @Test
    fun eachLinkPathOpensItsPage() = runBlocking {
        server.state.data.properties["USER_WEBVIEW_WHITE_LIST"] = listOf("example.com")
        // Crashlytics ends the JVM on an uncaught exception when it finds no default handler to pass it on to.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        // The lookups a link waits on (home's call id, SchemeHandler's owner) answer before the main thread waits for
        // them, as they may on a device: their IO work runs at once, so the link runs through without suspending.
        val atOnce = object : WheelDispatcher() {
            override val io = object : CoroutineDispatcher() { override fun dispatch(context: CoroutineContext, block: Runnable) = block.run() }
        }
        loadKoinModules(module { factory { CallIdFetcher(get(), atOnce) }; factory { FetchOwnerUser(get(), atOnce) } })
        val koin = GlobalContext.get()
        koin.get<PromotionStore>().load()
        val main = koin.get<MainViewModel>()
        // As MainActivity starts it (the mandatory permissions are not granted, so nothing else loads).
        suspend fun open(link: String): Boolean {
            main.init(false, Intent(Intent.ACTION_VIEW, Uri.parse(link)), true)
            return main.handleCustomScheme(null)
        }

        // The manifest hands such links to the launcher activity.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("kakaodriver://notice?id=1")).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        assertEquals(false, open("kakaodriver://unknown?page=cs"))
        assertEquals(null, main.removeIntentData.value)
        assertEquals(null, main.navigateToPage.value)

        open("kakaodriver://navigate?page=cs")
        assertEquals(Screen.CS, main.navigateToPage.value!!.peekContent().page)
        open("kakaodriver://navigate?page=coupon&number=WELCOME")
        assertEquals(Screen.Coupon to "WELCOME", main.navigateToPage.value!!.peekContent().let { it.page to it.message })
        open("kakaodriver://notice?id=12")
        assertEquals("12", main.showWebView.value!!.peekContent().getQueryParameter("open_notice_id"))
        open("kakaodriver://webview?url=https://event.example.com/spring")
        assertEquals("https://event.example.com/spring", main.showEventPopup.value!!.peekContent().promotionUrl)
        open("kakaodriver://outlink?url=https://badexample.com/")
        assertEquals(null, main.showExternalWebView.value)
        open("kakaodriver://outlink?url=https://example.com/help")
        assertEquals("https://example.com/help", main.showExternalWebView.value!!.peekContent())

        // While a call is going on, links open nothing.
        koin.get<LocalUserStore>().setOwner(Owner("1", null, null, "1005", Owner.OwnerStatus.NORMAL, false, false, false, null, null))
        open("kakaodriver://navigate?page=lock")
        assertEquals(Screen.Coupon, main.navigateToPage.value!!.peekContent().page)
        assertEquals(false, open("kakaodriver://call?s_poi=P1001&e_poi=P1004"))

        // With no call, the call link that Android hands to the launcher activity opens one home, with the link's places.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, READ_PHONE_NUMBERS, READ_PHONE_STATE, POST_NOTIFICATIONS)
        UserApiClient.instance.loginWithKakaoAccount(app) { _, _ -> }
        koin.get<RequestVerificationCode>()("01023456789").getOrThrow()
        koin.get<SignInUseCase>()(SignInUseCase.Params("01023456789", server.verificationCode("01023456789")!!)).getOrThrow()
        koin.get<AcceptAgreementUseCase>()(koin.get<AgreementsUseCase>()().getOrThrow().let { it.agreements + it.thirdPartyAgreements }).getOrThrow()
        koin.get<RegisterCarInfoUseCase>()(RegisterCarInfo(null, "101", true, 5, "maker", "model")).getOrThrow()
        koin.get<CarListUseCase>()().getOrThrow() // as the sign-up's car step leaves the car count
        val walk = AppWalk()
        walk.launch(Uri.parse("kakaodriver://call?s_poi=P1001&e_poi=P1004"))
        assertEquals("HomeRouteActivity", walk.next()?.javaClass?.simpleName)
        walk.settle(2000)
        assertTrue(walk.texts().toString(), walk.texts().containsAll(listOf("판교역", "강남역")))
        assertEquals(null, walk.next(3)) // no second home follows

        // A page link: home opens and the page over it (home's NEW_TASK|CLEAR_TASK clears what opened before it), where it stays.
        walk.launch(Uri.parse("kakaodriver://navigate?page=coupon&number=WELCOME"))
        assertEquals(listOf("HomeRouteActivity", "CouponListActivity"), List(2) { walk.next()?.javaClass?.simpleName })
        walk.settle()
        assertEquals(false, walk.activity!!.isFinishing)
        // The invite link: home, then the friend list over it, where it stays.
        walk.launch(Uri.parse("kakaodriver://promotions?id=7979"))
        assertEquals(listOf("HomeRouteActivity", "PromotionFriendListActivity"), List(2) { walk.next()?.javaClass?.simpleName })
        walk.settle()
        assertEquals(false, walk.activity!!.isFinishing)
        // A call link to a place the server doesn't know: the toast shows and home opens.
        walk.launch(Uri.parse("kakaodriver://call?s_poi=P1001&e_poi=P9999"))
        assertEquals("HomeRouteActivity", walk.next()?.javaClass?.simpleName)
        assertEquals(app.getString(com.kakao.wheel.R.string.scheme_error_no_endlocation), ShadowToast.getTextOfLatestToast())
    }
}
