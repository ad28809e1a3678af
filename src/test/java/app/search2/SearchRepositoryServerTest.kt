package app.search2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenManager
import app.auth.TokenRefresherImpl
import app.core.CrashlyticsManager
import app.core.CrashlyticsUserModel
import app.core.ServiceStateManager
import app.device.JsonHolder
import app.model3.MapCoordinate
import app.push.DefaultAppConfig
import app.service.ServiceState
import app.wheel.network.ApiServiceFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.WheelServer

/** Place search through the app's own client (AppConfig's search host) against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchRepositoryServerTest {
    private val server = WheelServer(restPort = 0, socketPort = 0).start()

    private val crashlytics = object : CrashlyticsManager {
        override fun init() = Unit
        override fun logEvent(tag: String?, message: String, throwable: Throwable?) = Unit
        override fun logException(exception: Throwable) = Unit
        override fun setUserInfo(userInfo: CrashlyticsUserModel?) = Unit
    }

    private val repository: SearchRepositoryImpl by lazy {
        System.setProperty("wheel.search.host", server.baseUrl + "local/")
        val config = DefaultAppConfig(ApplicationProvider.getApplicationContext())
        // currentStateEvent throws when read, so a test passes only if the search path never reads
        // it.
        val states = object : ServiceStateManager {
            override val currentStateEvent: ServiceState get() = error("unused")
            override val serviceStateFlow = MutableSharedFlow<ServiceState>()
            override fun setStateEvent(state: ServiceState) = Unit
        }
        val factory = ApiServiceFactory(
            JsonHolder().json, config, TokenManager(states, crashlytics, TokenRefresherImpl(crashlytics)), config, crashlytics
        )
        SearchRepositoryImpl(SearchDataSource(factory.initializeLocal()))
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("wheel.search.host")
    }

    @Test
    fun placeSearchPageAndReverseGeocodingAreMapped() = runBlocking {
        // Page 1 with a size of 2 gives two places, and a total above 2 shows that more pages
        // exist.
        val page = repository.searchPlace("역", 1, 2, MapCoordinate(37.3948, 127.1112))
        assertEquals(listOf("판교역", "서현역"), page.items.map { it.name })
        assertEquals(2, page.pageSize)
        assertTrue(page.totalItem > 2)

        val here = repository.getLocationInfos(3, MapCoordinate(37.3949, 127.1113))
        assertEquals("판교역", here.place)
        assertEquals("PLACE", here.type)
    }
}
