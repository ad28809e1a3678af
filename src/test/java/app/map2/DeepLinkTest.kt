package app.map2

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.core.CrashlyticsManager
import app.core.NotificationHelperApi
import app.core.ServiceStateManager
import app.device.InstallRefStore
import app.di.MainViewModelFactory
import app.di.coroutineModule
import app.di.repository.*
import app.di.useCaseModule
import app.model3.Owner
import app.navigation.Screen
import app.push.CrashlyticsLogger
import app.push.DefaultAppConfig
import app.push.NotificationHelper
import app.push.ServiceStateManagerImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.kakao.wheel.presentation.main.MainActivity
import com.kakao.wheel.presentation.main.MainEvent
import com.kakao.wheel.presentation.main.MainViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.WheelServer
import wheel.api.LocalUserStore
import wheel.api.PromotionStore

/**
 * kakaodriver:// links as MainActivity hands its intent data to MainViewModel, which runs them
 * through SchemeHandler: each path opens its page, a web link only to a listed host, a call link
 * the route with its places looked up; an unknown path is ignored and the link is left unused, and
 * during a call links open nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // WheelApplication joins the build with issue [K]
class DeepLinkTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = WheelServer(0, 0).start()

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun eachLinkPathOpensItsPage() = runBlocking {
        System.setProperty("wheel.api.host", server.baseUrl + "v1/")
        System.setProperty("wheel.search.host", server.baseUrl + "local/")
        server.state.data.properties["USER_WEBVIEW_WHITE_LIST"] = listOf("example.com")
        // Crashlytics ends the JVM on an uncaught exception when it finds no default handler to pass it on to.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        // The device identity comes from Firebase Installations; the options stand for google-services.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(
            app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("A" + "0".repeat(38)).setProjectId("wheel-test").build()
        )
        startKoin {
            androidContext(app)
            modules(useCaseModule, coroutineModule, dataSourceModule, repositoryModule, managerModule, providerModule,
                socketModule, serviceModule, kotlinSerializationModule, module {
                    single<CoroutineScope> { CoroutineScope(SupervisorJob()) }
                    single<AppConfig> { DefaultAppConfig(androidContext()) }
                    single<CrashlyticsManager> { CrashlyticsLogger() }
                    single<ServiceStateManager> { ServiceStateManagerImpl(get(), get()) }
                    single { InstallRefStore(get(), get()) }
                    single<NotificationHelperApi> { NotificationHelper(androidContext()) }
                    factory(definition = MainViewModelFactory)
                })
        }
        val koin = GlobalContext.get()
        koin.get<PromotionStore>().load()
        val main = koin.get<MainViewModel>()
        val events = CopyOnWriteArrayList<MainEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { main.action.collect { events += it } }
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

        assertEquals(true, open("kakaodriver://call?s_poi=P1001&e_poi=P1004"))
        val deadline = System.currentTimeMillis() + 5_000
        while (events.none { it is MainEvent.ShowRoute } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val route = events.filterIsInstance<MainEvent.ShowRoute>().single()
        assertEquals("판교역" to "강남역", route.start?.locationItem?.name to route.end?.locationItem?.name)

        // While a call is going on, links open nothing.
        koin.get<LocalUserStore>().setOwner(Owner("1", null, null, "1005", Owner.OwnerStatus.NORMAL, false, false, false, null, null))
        open("kakaodriver://navigate?page=lock")
        assertEquals(Screen.Coupon, main.navigateToPage.value!!.peekContent().page)
        assertEquals(false, open("kakaodriver://call?s_poi=P1001&e_poi=P1004"))
    }
}
