/*
 * Supplies the history list for one Edge value and turns user actions into LiveData values that
 * the view observes. Selection, edit navigation and keyboard requests are wrapped in one-shot
 * Event values. Scroll requests are a plain index. loadItems fetches only on the first call unless
 * forceUpdate is passed.
 */
package app.history.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model3.Edge
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.domain.model.HistoryLocationItem
import com.kakao.wheel.domain.model.LocationItem
import kotlinx.coroutines.launch
import wheel.location.usecase.FetchLocationListUseCase

class HistoryLocationSelectViewModel(
    private val fetchHistoryLocationItemUseCase: FetchLocationListUseCase,
    private val locationType: Edge,
) : KoinViewModel() {
    /**
     * Guards loadItems so that repeated calls, for example on each resume, don't refetch.
     */
    private var loaded = false
    private fun fetchItems() {
        viewModelScope.launch {
            fetchHistoryLocationItemUseCase(Pair(locationType, null))
                .onSuccess { items.value = it }
                .onFailure { it.checkErrorOr() }
        }
    }

    val items = MutableLiveData<List<HistoryLocationItem>>()

    fun loadItems(
        forceUpdate: Boolean = false,
    ) {
        // loaded is set to true as soon as a fetch is launched, not when it succeeds, so after a
        // failed first fetch a new fetch happens only with forceUpdate.
        if (loaded == false || forceUpdate) {
            fetchItems()
        }
        loaded = true
    }

    fun onHideSoftInputRequested() {
        hideSoftInput.value = Event(Unit)
    }

    /**
     * Both selection paths wrap the item with source HISTORY and false as the third argument; they
     * differ only in which LiveData receives it.
     */
    fun onSelectLocation(item: LocationItem) {
        processLocationSelect.value = Event(CallArgLocationItem(item, CallArgLocationItem.LocationSource.HISTORY, false))
    }

    fun onSelectMap(item: LocationItem) {
        processMapSelect.value = Event(
            CallArgLocationItem(
                item,
                CallArgLocationItem.LocationSource.HISTORY,
                false
            )
        )
    }

    fun requestHistoryEdit() {
        navigateToHistoryEdit.value = Event(Unit)
    }

    val navigateToHistoryEdit = MutableLiveData<Event<Unit>>()
    val processLocationSelect = MutableLiveData<Event<CallArgLocationItem>>()
    val processMapSelect = MutableLiveData<Event<CallArgLocationItem>>()
    val hideSoftInput = MutableLiveData<Event<Unit>>()
    fun scrollToItem(index: Int) {
        scrollToItem.value = index
    }

    /**
     * Holds a plain Int rather than an Event, so a new observer receives the last index again.
     */
    val scrollToItem = MutableLiveData<Int>()
}
