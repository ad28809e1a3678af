/*
 * Backs a screen that lists the saved history locations for one Edge value and deletes the ones
 * the user picks. Both delete and loadItems run their use case in viewModelScope and publish
 * results through LiveData, with one-shot Event wrappers for the toast and for completion. After a
 * successful delete, the code logs an event, posts the toast and reloads the list, and only after
 * that reload succeeds does it post processDeleteCompleted. The view sets the delete-button state
 * and the select-all label through the two setters.
 */
package app.history.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.model3.Edge
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import com.kakao.wheel.domain.model.HistoryLocationItem
import kotlinx.coroutines.launch
import wheel.location.usecase.DeleteHistoryUseCase
import wheel.location.usecase.FetchLocationListUseCase

class HistoryLocationEditViewModel(
    private val fetchHistoryLocationItemUseCase: FetchLocationListUseCase,
    private val deleteHistoryLocationItemUseCase: DeleteHistoryUseCase,
    private val locationType: Edge,
) : KoinViewModel() {
    /**
     * The whole list is replaced by each successful load, and it stays null until the first load
     * succeeds.
     */
    val items = MutableLiveData<List<HistoryLocationItem>>()
    val deleteButtonEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val selectAllText: MutableLiveData<String> = MutableLiveData()
    val showToastResource: MutableLiveData<Event<Int>> = MutableLiveData()
    val processDeleteCompleted: MutableLiveData<Event<Unit>> = MutableLiveData()

    /**
     * Sets defined values before any selection so that observers never see a null button state or
     * label.
     */
    init {
        deleteButtonEnabled.value = false
        selectAllText.value = getString(StringResourceIds.search_selectall_history)
    }

    fun delete(items: List<HistoryLocationItem>) {
        viewModelScope.launch {
            deleteHistoryLocationItemUseCase(items)
                .onSuccess {
                    // The third argument picks the start-side label only when locationType is
                    // Edge.START, and every other Edge value logs the end-side label.
                    logEvent(
                        StringResourceIds.kin_callfragment,
                        StringResourceIds.kin_callfragment_history_edit,
                        if (locationType == Edge.START) StringResourceIds.kin_callfragment_history_edit_start else StringResourceIds.kin_callfragment_history_edit_end
                    )
                    showToastResource.value = Event(StringResourceIds.search_delete_history_complete)
                    // Completion is handed to loadItems so that processDeleteCompleted fires only
                    // once the refreshed list is in items, and it never fires if the reload fails.
                    loadItems { processDeleteCompleted.value = Event(Unit) }
                }
                .onFailure { it.checkErrorOr() }
        }
    }

    fun loadItems(completion: (() -> Unit)? = null) {
        viewModelScope.launch {
            // The second element of the pair is always null in this class.
            fetchHistoryLocationItemUseCase(Pair(locationType, null))
                .onSuccess { value ->
                    items.value = value
                    completion?.invoke()
                }
                .onFailure { it.checkErrorOr() }
        }
    }

    fun setDeleteEnable(isEnable: Boolean) {
        deleteButtonEnabled.value = isEnable
    }

    /**
     * True shows the deselect-all text and false restores the initial select-all text.
     */
    fun setSelectAllText(isSelectAll: Boolean) {
        if (isSelectAll) {
            selectAllText.value = getString(StringResourceIds.search_deselectall_history)
        } else {
            selectAllText.value = getString(StringResourceIds.search_selectall_history)
        }
    }
}
