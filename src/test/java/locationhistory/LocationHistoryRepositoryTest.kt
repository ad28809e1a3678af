/*
 * Builds LocationHistoryRepository on a DatabaseClient over a LocalDatabase opened directly under
 * a plain Application, so none of the app's start-up runs. Items go in with put under a
 * HistoryMarker and come back per Edge from fetchList, which maps HISTORY_START to START and
 * HISTORY_END to END. The tests check newest-first ordering, the limit, re-picking a place, and
 * deleting.
 */
package locationhistory

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.database.LocalDatabase
import app.model3.Edge
import app.search2.DatabaseClient
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.domain.model.LocationItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import wheel.location.usecase.SaveLocationUseCase.HistoryMarker

/** Past origins and destinations kept in the local location_item table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationHistoryRepositoryTest {
    private val repository = LocationHistoryRepository(
        DatabaseClient(LocalDatabase(ApplicationProvider.getApplicationContext()).also { it.open() })
    )

    /**
     * Only name and lat vary and lng is fixed at 127.0, so the same name with the same lat stands
     * for one place.
     */
    private fun place(name: String, lat: Double) = CallArgLocationItem(
        LocationItem(name = name, lat = lat, lng = 127.0, type = LocationItem.LocationType.PLACE),
        CallArgLocationItem.LocationSource.PLACE_RESULT,
        false
    )

    private fun names(edge: Edge, limit: Int? = null) = runBlocking {
        repository.fetchList(edge, limit).map { it.location.name }
    }

    /**
     * The 5 ms pause keeps each put's selected_at distinct, so newest-first order is
     * deterministic.
     */
    private fun put(name: String, lat: Double, marker: HistoryMarker) = runBlocking {
        repository.put(place(name, lat), marker)
        Thread.sleep(5) // selected_at is in milliseconds
    }

    @Test
    fun listsEachSideNewestFirstWithLimitAndAPlacePickedAgainMovesUp() {
        put("A", 37.1, HistoryMarker.HISTORY_START)
        put("B", 37.2, HistoryMarker.HISTORY_START)
        put("C", 37.3, HistoryMarker.HISTORY_START)
        put("D", 37.4, HistoryMarker.HISTORY_END)

        // A limit of 2 keeps the two newest starts, C then B; D went in under HISTORY_END and so
        // is absent here.
        assertEquals(listOf("C", "B"), names(Edge.START, 2))
        assertEquals(listOf("D"), names(Edge.END))

        put("A", 37.1, HistoryMarker.HISTORY_START)
        // Three names, not four: putting A again moves it to the top instead of adding a second
        // row.
        assertEquals(listOf("A", "C", "B"), names(Edge.START))
    }

    @Test
    fun deletesOneItemThenAll() {
        put("A", 37.1, HistoryMarker.HISTORY_START)
        put("B", 37.2, HistoryMarker.HISTORY_START)
        // B is now stored on both sides.
        put("B", 37.2, HistoryMarker.HISTORY_END)

        val deleted = runBlocking {
            // Only START's B is passed in, so one row goes and END's B stays.
            repository.delete(repository.fetchList(Edge.START, null).filter { it.location.name == "B" })
        }
        assertEquals(1, deleted)
        assertEquals(listOf("A"), names(Edge.START))
        assertEquals(listOf("B"), names(Edge.END))

        // deleteAll empties both sides, checked by joining the two lists.
        runBlocking { repository.deleteAll() }
        assertEquals(emptyList<String>(), names(Edge.START) + names(Edge.END))
    }
}
