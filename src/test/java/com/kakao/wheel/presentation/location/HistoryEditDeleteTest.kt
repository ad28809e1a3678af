package com.kakao.wheel.presentation.location

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.database.LocalDatabase
import app.history.ui.HistoryEditAdapter
import app.history.ui.HistoryLocationEditViewModel
import app.model3.Edge
import app.search2.DatabaseClient
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.domain.model.LocationItem
import kotlinx.coroutines.runBlocking
import locationhistory.LocationHistoryRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scheme.WheelDispatcher
import wheel.location.usecase.DeleteHistoryUseCase
import wheel.location.usecase.FetchLocationListUseCase
import wheel.location.usecase.SaveLocationUseCase

/** On the history edit screen, the selected places are deleted from the history and the list reloads without them. */
@RunWith(RobolectricTestRunner::class)
class HistoryEditDeleteTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopKoin()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun selectedHistoryIsDeleted() {
        val history = LocationHistoryRepository(DatabaseClient(LocalDatabase(app).also { it.open() }))
        val dispatcher = WheelDispatcher()
        val save = SaveLocationUseCase(history, dispatcher)
        listOf("강남역" to "P1", "서울역" to "P2").forEach { (name, id) ->
            val item = CallArgLocationItem(
                LocationItem(name = name, lat = 37.5, lng = 127.0, id = id, type = LocationItem.LocationType.PLACE),
                CallArgLocationItem.LocationSource.PLACE_RESULT,
                false
            )
            runBlocking { save(item to SaveLocationUseCase.HistoryMarker.HISTORY_END) }.getOrThrow()
        }
        val viewModel = HistoryLocationEditViewModel(
            FetchLocationListUseCase(history, dispatcher), DeleteHistoryUseCase(history, dispatcher), Edge.END
        )
        val adapter = HistoryEditAdapter(viewModel)

        viewModel.loadItems()
        waitFor { viewModel.items.value != null }
        adapter.updateItems(viewModel.items.value!!)
        val keep = "서울역"
        adapter.toggle(viewModel.items.value!!.indexOfFirst { it.location.name == "강남역" })
        assertEquals(true, viewModel.deleteButtonEnabled.value)

        viewModel.delete(adapter.selectedHistories)
        waitFor { viewModel.processDeleteCompleted.value != null }

        assertEquals(listOf(keep), viewModel.items.value!!.map { it.location.name })
        assertEquals(listOf(keep), runBlocking { history.fetchList(Edge.END, null).map { it.location.name } })
    }
}
