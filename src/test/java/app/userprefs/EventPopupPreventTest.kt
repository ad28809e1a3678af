/*
 * Checks that a page hidden through PreventShowEventUrlUpdater is hidden when NeedToShowEventQuery
 * asks later. store builds a new CacheRepository on each call, over preferences stored for the
 * same context, so a write through one store is read by the next, as after a restart. Each prevent
 * and needToShow call builds its own store and use case and blocks until the result is ready. The
 * database behind the location history is opened once and shared by every store. The test walks
 * one page through a future expiry, a past one, and the forever flag, and also checks a second
 * page.
 */
package app.userprefs

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.database.LocalDatabase
import app.device.JsonHolder
import app.model3.EventPopupInfo
import app.push.CrashlyticsLogger
import app.search2.DatabaseClient
import app.session.CacheRepository
import app.session.CallStatePreferences
import app.session.SuspendCallStateStore
import app.session.UserPreferencesImpl
import app.wheel.network.WheelApi
import content.PromotionStoreImpl
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import locationhistory.LocationHistoryRepository
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import push.token.PushDataSource
import push.token.PushTokenUpdater
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import scheme.WheelDispatcher
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * The event pop-up's "don't show again": what the event page stores through PreventShowEventUrlUpdater
 * is what NeedToShowEventQuery, asked at the next start, reads from the user's preferences.
 */
@RunWith(RobolectricTestRunner::class)
class EventPopupPreventTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val json = JsonHolder().json

    @After
    fun stop() = stopKoin()

    /** A new store over the same preferences, as after a restart. */
    private val api = Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build().create(WheelApi::class.java)
    /**
     * lazy opens the database on the first store built and reuses it for each later one.
     */
    private val locations by lazy { LocationHistoryRepository(DatabaseClient(LocalDatabase(context).also { it.open() })) }

    private fun store() = CacheRepository(
        UserPreferencesImpl(json, context), PromotionStoreImpl(api), SuspendCallStateStore(CallStatePreferences(context, json)),
        locations, @Suppress("OPT_IN_USAGE") PushTokenUpdater(PushDataSource(api), GlobalScope), CrashlyticsLogger(),
    )

    private fun prevent(info: EventPopupInfo) = runBlocking { PreventShowEventUrlUpdater(store(), WheelDispatcher())(info).getOrThrow() }
    private fun needToShow(url: String) = runBlocking { NeedToShowEventQuery(store(), WheelDispatcher())(url).getOrThrow() }

    @Test
    fun hiddenForTheChosenDaysOrForGoodAndOnlyForThatPage() {
        // Before any prevent call, nothing is stored for the page, so it shows.
        val url = "http://127.0.0.1:18080/events/1"
        assertTrue(needToShow(url))

        // Hidden until a day from now, not for good, and only for this URL: events/2 still shows.
        prevent(EventPopupInfo(url, Instant.now().plus(1, ChronoUnit.DAYS), false))
        assertFalse(needToShow(url))
        assertTrue(needToShow("http://127.0.0.1:18080/events/2"))

        // An expiry a minute in the past ends the hiding, so the page shows again.
        prevent(EventPopupInfo(url, Instant.now().minus(1, ChronoUnit.MINUTES), false))
        assertTrue(needToShow(url))

        // With the forever flag set, the same past expiry still hides the page.
        prevent(EventPopupInfo(url, Instant.now().minus(1, ChronoUnit.MINUTES), true))
        assertFalse(needToShow(url))
    }
}
