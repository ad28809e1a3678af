package com.kakao.wheel.presentation.location

import android.app.Activity
import android.app.Application
import android.location.Location
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.core.LocationManager2
import app.core.NewLocationManager
import app.core.ResourceProvider
import app.database.LocalDatabase
import app.model3.Edge
import app.push.AndroidResourceProvider
import app.push.DefaultAppConfig
import app.search2.DatabaseClient
import app.version.ConfigGetter
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.domain.model.LocationItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.runBlocking
import locationhistory.LocationHistoryRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scheme.WheelDispatcher
import wheel.api.PromotionStore
import wheel.location.usecase.SaveLocationUseCase

/** A place picked in the search is kept in the location history of its side and handed back as the result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationSearchPickTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    init {
        startKoin {
            androidContext(app)
            modules(module {
                single<ResourceProvider> { AndroidResourceProvider(app) }
                single<AppConfig> { DefaultAppConfig(app) }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    // The pick of a destination reads neither the device location nor the properties.
    private val noLocation = object : NewLocationManager, LocationManager2 {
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
    private val noProperties = java.lang.reflect.Proxy.newProxyInstance(
        PromotionStore::class.java.classLoader, arrayOf(PromotionStore::class.java)
    ) { _, _, _ -> throw UnsupportedOperationException() } as PromotionStore

    @Test
    fun pickedDestinationIsSavedToHistoryAndReturned() {
        val history = LocationHistoryRepository(DatabaseClient(LocalDatabase(app).also { it.open() }))
        val viewModel = LocationSearchViewModel(
            SaveLocationUseCase(history, WheelDispatcher()), ConfigGetter(noProperties), null, Edge.END, noLocation, noLocation
        )
        val place = CallArgLocationItem(
            LocationItem(name = "강남역", lat = 37.4979, lng = 127.0276, id = "P1004", type = LocationItem.LocationType.PLACE),
            CallArgLocationItem.LocationSource.PLACE_RESULT,
            false
        )

        viewModel.onSelectLocation(place)
        val deadline = System.currentTimeMillis() + 5000
        while (viewModel.setResultAndFinish.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("강남역", viewModel.setResultAndFinish.value!!.peekContent().locationItem.name)
        assertEquals(listOf("강남역"), runBlocking { history.fetchList(Edge.END, null).map { it.location.name } })
        assertEquals(emptyList<String>(), runBlocking { history.fetchList(Edge.START, null).map { it.location.name } })
    }
}
