/*
 * Fetches keyword suggestions for a query and publishes them through LiveData. Each new query
 * clears the old results and cancels the previous fetch before starting a new one. The query is
 * stored only when its results arrive, so the adapter's highlight stays in step with the list.
 */
package app.history.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.resources3.KoinViewModel
import app.search.KeywordSuggester
import app.ui.state.checkErrorOr
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class SuggestViewModel(
    private val fetchSuggestUseCase: KeywordSuggester
) : KoinViewModel() {

    private val itemsLiveData = MutableLiveData<List<String>>()

    /**
     * Every assignment, including the clearing one, is pushed to the LiveData.
     */
    private var result: List<String> by Delegates.observable(emptyList()) { _, _, new ->
        getItems().value = new
    }

    private fun publishResult(list: List<String>){
        result = list
    }

    fun getItems(): MutableLiveData<List<String>> = itemsLiveData

    var query: String = ""

    private var suggestJob: Job? = null

    fun querySuggest(query: String){
        publishResult(emptyList())

        suggestJob?.cancel()
        suggestJob = viewModelScope.launch {
            // ensureActive throws if a newer query cancelled this job after the fetch returned, so
            // stale results are never published.
            fetchSuggestUseCase(query)
                    .also { ensureActive() }
                    .onSuccess {
                        // This is set only on success, so a failed query keeps the previous value.
                        this@SuggestViewModel.query = query
                        publishResult(it)
                    }
                    .onFailure {
                        it.checkErrorOr()
                    }
        }
    }
}
