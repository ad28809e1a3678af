/*
 * Covers three ways to pick a destination. One runs the whole app from home through AppWalk,
 * typing, tapping and dragging the map against a WheelServer that all tests of the class share.
 * The other two build view models by hand, feeding the map's reverse geocoding or the heard words
 * straight into LocationSearchViewModel. The hand-built objects get a location source that reports
 * nothing, a PromotionStore that throws on every call and crash logging that does nothing, over a
 * real local database for the history. pickedAndSaved is their shared check: it waits for the
 * result, then reads both sides' history to confirm the pick landed on the end side only.
 */
package com.kakao.wheel.presentation.location

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_PHONE_NUMBERS
import android.Manifest.permission.READ_PHONE_STATE
import android.app.Activity
import android.app.Application
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenManager
import app.auth.TokenRefresherImpl
import app.core.CrashlyticsManager
import app.core.CrashlyticsUserModel
import app.core.LocationManager2
import app.core.NewLocationManager
import app.core.ServiceStateManager
import app.database.LocalDatabase
import app.device.JsonHolder
import app.history.ui.LocationActionListener
import app.history.ui.LocationSearchViewModel2
import app.map.LocationMapViewModel
import app.model2.MapPoint
import app.model3.Edge
import app.push.DefaultAppConfig
import app.search.LocationInfoLoader
import app.search2.DatabaseClient
import app.search2.SearchDataSource
import app.search2.SearchRepositoryImpl
import app.service.ServiceState
import app.version.ConfigGetter
import app.wheel.network.ApiServiceFactory
import com.kakao.wheel.R
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.presentation.home.route.HomeRouteActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.runBlocking
import locationhistory.LocationHistoryRepository
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scheme.WheelDispatcher
import start.AppWalk
import stubserver.WheelServer
import wheel.api.PromotionStore
import wheel.location.usecase.FetchLocationListUseCase
import wheel.location.usecase.SaveLocationUseCase

/**
 * From home's destination row, typed text is suggested and searched on the place search server and the place is
 * picked in the result list, or a point is picked under the map's centre, or the words heard by voice search it
 * at once; the place picked is kept in the location history of its side and handed back as the result.
 */
@RunWith(RobolectricTestRunner::class)
class LocationSearchPickTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    companion object {
        // One server serves the whole class: it starts before the first test and stops after the
        // last, so tests share its state.
        lateinit var server: WheelServer

        @BeforeClass @JvmStatic
        fun serve() {
            server = AppWalk.serve()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @After
    fun stop() = stopKoin()

    // The search of a destination reads neither the device location nor the properties.
    private val noLocation = object : NewLocationManager, LocationManager2 {
        // Nothing ever emits into this flow, so no location update ever arrives.
        override val locationUpdate: SharedFlow<Location> = MutableSharedFlow()
        override suspend fun getSingleLocation(): Location? = null
        override val isLocationOn = false
        override fun showGpsDialog(activity: Activity) = Unit
        override fun showGpsDialog(fragment: Fragment) = Unit
        override fun getLastKnownLocation(): Location? = null
        override fun getLastLocation(): Location? = null
        override fun stopUpdateLocation() = Unit
        override fun updateLocation() = Unit
    }
    /**
     * A dynamic proxy answers every PromotionStore method by throwing, so any use of it through
     * ConfigGetter fails loudly instead of yielding a value.
     */
    private val noProperties = java.lang.reflect.Proxy.newProxyInstance(
        PromotionStore::class.java.classLoader, arrayOf(PromotionStore::class.java)
    ) { _, _, _ -> throw UnsupportedOperationException() } as PromotionStore
    private val crashlytics = object : CrashlyticsManager {
        override fun init() = Unit
        override fun logEvent(tag: String?, message: String, throwable: Throwable?) = Unit
        override fun logException(exception: Throwable) = Unit
        override fun setUserInfo(userInfo: CrashlyticsUserModel?) = Unit
    }

    /**
     * Alternates draining the main looper with 10 ms sleeps so background work can post back.
     * After 5 s it gives up without failing, leaving the caller's assertion to report the state
     * reached.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Built lazily, so only a test that touches search builds it. Its TokenManager gets a
     * ServiceStateManager whose current state throws if it is ever read.
     */
    private val search by lazy {
        val config = DefaultAppConfig(app)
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
    private val dispatcher = WheelDispatcher()
    /**
     * The local database is opened once, on first use; the view model and pickedAndSaved both read
     * this same repository.
     */
    private val history by lazy { LocationHistoryRepository(DatabaseClient(LocalDatabase(app).also { it.open() })) }
    private val viewModel by lazy {
        // Picks are saved through SaveLocationUseCase into the history above, with Edge.END passed
        // as the side; pickedAndSaved checks that side.
        LocationSearchViewModel(SaveLocationUseCase(history, dispatcher), ConfigGetter(noProperties), null, Edge.END, noLocation, noLocation)
    }

    private fun pickedAndSaved(): CallArgLocationItem {
        // The start-side history must stay empty and the end-side history must hold exactly the
        // picked name, so a pick saved to the wrong side or saved twice fails.
        waitFor { viewModel.setResultAndFinish.value != null }
        assertEquals(emptyList<String>(), runBlocking { history.fetchList(Edge.START, null).map { it.location.name } })
        return viewModel.setResultAndFinish.value!!.peekContent().also { picked ->
            assertEquals(listOf(picked.locationItem.name), runBlocking { history.fetchList(Edge.END, null).map { it.location.name } })
        }
    }

    /** A finger pressed on the middle of [map] and moved [dy] pixels down (up when negative) through its window, then lifted. */
    private fun drag(map: View, dy: Float) {
        // These are the window coordinates of the map's top-left corner; the touch starts at the
        // map's centre.
        val at = IntArray(2).also(map::getLocationInWindow)
        val x = at[0] + map.width / 2f
        val y = at[1] + map.height / 2f
        val t = SystemClock.uptimeMillis()
        // Sends a down, two moves and an up, all stamped with the same time, through the root
        // view. With dy = -200 the finger goes from y to y-100 to y-200, which is an upward drag.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dy / 2, MotionEvent.ACTION_MOVE to dy, MotionEvent.ACTION_UP to dy).forEach { (action, d) ->
            map.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y + d, 0))
        }
        // Draining the looper lets the map handle the gesture before the caller settles the
        // screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPlaceSearchedFromHomesDestinationRowIsPickedInTheListAndShownAtHome() {
        // Firebase's session client fails on its own threads under Robolectric, and without a
        // handler Crashlytics would end the JVM.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, READ_PHONE_NUMBERS, READ_PHONE_STATE, POST_NOTIFICATIONS)
        AppWalk.signUp(server)
        runBlocking { GlobalContext.get().get<PromotionStore>().load() } // as the splash does before home
        val walk = AppWalk()
        walk.open(HomeRouteActivity.newIntent(app, false, null, null))
        walk.settle(2000)
        // Tapping the destination row must open FindLocationActivity as the next activity.
        assertTrue(walk.tapText(app.getString(R.string.callhome_search_end)))
        assertEquals("FindLocationActivity", walk.next()?.javaClass?.simpleName)

        // Typing shows the suggestions; the one picked is searched, and the place is set from its result row.
        walk.type("search_text", "강남")
        walk.settle(2000)
        // Tapping the suggestion runs the search, and the result row is then found by the same
        // name.
        assertTrue(walk.tapRow("강남역", "container"))
        walk.settle(2000)
        assertNull(walk.shown("preview_map")) // a collapsed result row shows no map; a finger expands it
        assertTrue(walk.tapRow("강남역", "item_container"))
        walk.settle(2000)
        // The row's map, dragged by a finger away from the known places: the point shows its address and can be submitted.
        assertTrue(walk.tapRow("강남역", "preview_map"))
        walk.settle(2000)
        // Each of the three drags moves the finger up 100 and then 200 pixels, and the screen
        // settles before the next drag starts.
        repeat(3) { drag(walk.shown("map_view")!!, -200f); walk.settle(1000) }
        // The failure message is the whole list of texts, showing what the screen held instead.
        assertTrue(walk.texts().toString(), "서울 강남구 역삼동 858" in walk.texts())
        assertTrue(walk.shown("btn_submit")!!.isEnabled)
        walk.activity!!.onBackPressed() // back to the results
        walk.settle(1000)
        // Setting the destination from the result row must return to HomeRouteActivity.
        assertTrue(walk.tapRow("강남역", "btn_set_destination"))
        assertEquals("HomeRouteActivity", walk.next()?.javaClass?.simpleName)
        walk.settle(2000)

        assertTrue(walk.texts().toString(), "강남역" in walk.texts())
        // The history is read through the app's own Koin use case, so the app's storage must hold
        // the pick as the only end-side entry.
        val kept = runBlocking { GlobalContext.get().get<FetchLocationListUseCase>()(Edge.END to null).getOrThrow() }
        assertEquals(listOf("강남역"), kept.map { it.location.name })
    }

    @Test
    fun pointUnderTheMapCentreIsPickedWithItsPlace() {
        // The map's reverse geocoding goes through the lazily built search repository.
        val map = LocationMapViewModel(LocationInfoLoader(search, dispatcher), noLocation, noLocation)
        val pin = LocationSearchViewModel2(null)
        val centre = MapPoint(37.3949, 127.1113)

        // What LocationSearchFragment does when the camera stops and when submit is tapped.
        map.requestReverseGeoCoding(centre, 3)
        pin.updateLocation(centre)
        // The geocoding result arrives off the main thread, so waitFor pumps the looper until it
        // is set; the pin then takes the result, which fills its title.
        waitFor { map.processReverseGeocodingResult.value != null }
        pin.onReverseGeocodingSuccess(map.processReverseGeocodingResult.value!!.peekContent())
        assertEquals("판교역", pin.titleText.value)
        pin.onSubmit()
        // The pin's submitted location reaches the search view model as the map picker's result,
        // and that view model then saves the location and sets the result.
        viewModel.onSelectMap(pin.submitLocation.value!!.peekContent())

        val picked = pickedAndSaved()
        assertEquals("판교역", picked.locationItem.name)
        // The pick carries the centre's coordinates exactly as they were given.
        assertEquals(centre.lat to centre.lng, picked.locationItem.lat to picked.locationItem.lng)
        assertEquals(CallArgLocationItem.LocationSource.MAP_POINT, picked.generatedFrom)
    }

    @Test
    fun voiceWordsFillTheQueryAndSearchAtOnce() {
        // What FindLocationActivity does with the voice screen's first words, and the search box bound to the query.
        val box = EditText(app)
        // The box is bound to the query holder and the search action before the voice text
        // arrives, so text written into the box goes through that binding.
        initSearch(box, LocationActionListener { viewModel.onSearchAction(it) }, viewModel.searchTextStateHolder, MainScope())
        viewModel.setTextByVoice("강남역")
        // Writing the forced query into the box is the step that leads to the search; the wait
        // then ends once searchLocation is set.
        box.setText(viewModel.forcedQueryText.value)
        waitFor { viewModel.searchLocation.value != null }

        // The search runs for the heard words paired with true, and the target screen moves to
        // SEARCH.
        assertEquals("강남역" to true, viewModel.searchLocation.value!!.peekContent())
        assertEquals(LocationSearchViewModel.TargetScreen.SEARCH, viewModel.targetScreen.value)
    }
}
