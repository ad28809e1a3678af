/*
 * Drives a location search screen. requestSearch clears old results, runs a combined
 * address-and-place search and builds one flat list of SearchListItem rows, and onLoadMore fetches
 * the next page of one group and merges it into that list. The rows live in displayItems, whose
 * observable delegate republishes every reassignment to items, so each change builds a new list.
 * lastQuery is the shared guard: each response carries the query it answered, and a response whose
 * query no longer matches is dropped.
 */
package app.history.ui

import android.text.TextUtils
import app.analytics.logScreenName
import app.dialog3.dpToPx
import app.core.LocationManager2
import app.model3.Edge
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ride2.toMapCoordinate
import app.search.AddressSearchUseCase
import app.search.PlaceSearcher
import app.search.SearchAllUseCase
import app.model3.SearchLocationResult
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.ui.state.applicationContext
import app.ui.state.toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.domain.model.LocationItem
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

/**
 * locationType only decides whether a Header row leads the list; wheelLocationManager supplies the
 * last known position sent with searches.
 */
class LocationSearchViewModel(
    private val searchAddressUseCase: AddressSearchUseCase,
    private val searchPlaceUseCase: PlaceSearcher,
    private val searchAllUseCase: SearchAllUseCase,
    private val locationType: Edge,
    private val wheelLocationManager: LocationManager2
) : KoinViewModel() {
    /**
     * Copied from requestSearch and passed into every CallArgLocationItem built by
     * toCallArgLocationItem.
     */
    private var isStartSearch: Boolean = false

    /**
     * Server-reported totals per group, compared with the loaded row counts to decide whether a
     * load-more row follows the group.
     */
    private var addressTotal = 0
    private var placeTotal = 0

    /**
     * Last page loaded per group: 0 after clearResults and 1 after a combined search. onLoadMore
     * requests page + 1 and increments only when the matching response succeeds.
     */
    private var addressPage = 0
    private var placePage = 0

    val items = MutableLiveData<List<SearchListItem>>()
    // Every change of the displayed list is pushed to [items].
    private var displayItems by Delegates.observable<List<SearchListItem>>(emptyList()) { property, oldValue, newValue ->
        items.value = newValue
    }
    /**
     * Query of the newest request. Responses are applied only when the query they return equals
     * it.
     */
    var lastQuery: String = ""

    val showHistoryList = MutableLiveData<Event<Boolean>>()

    val selectLocation = MutableLiveData<Event<CallArgLocationItem>>()
    /**
     * Wraps the tapped item with its source, address or place, and the stored start flag.
     */
    fun onSelectLocation(item: LocationItem, isAddress: Boolean) {
        selectLocation.value = Event(item.toCallArgLocationItem(isAddress))
    }

    val showMap = MutableLiveData<Event<CallArgLocationItem>>()
    fun onMapClicked(item: LocationItem, isAddress: Boolean) {
        showMap.value = Event(item.toCallArgLocationItem(isAddress))
    }

    val hideSoftInput = MutableLiveData<Event<Unit>>()
    fun hideKeyboard() {
        hideSoftInput.value = Event(Unit)
    }

    val showNoResultWrapper = MutableLiveData<Boolean>()

    val showNoResultTopPadding = MutableLiveData<Int>()

    val scrollToItem = MutableLiveData<Int>()

    /**
     * Loads the next page of ten for the chosen group using lastQuery, and place searches also
     * send the last known position. A response for an older query is ignored, so a new search
     * typed while paging keeps the new list intact.
     */
    fun onLoadMore(isAddress: Boolean) {
        if (isAddress) {
            viewModelScope.launch {
                searchAddressUseCase(
                    AddressSearchUseCase.AddressSearchParams(lastQuery, 10, addressPage + 1)
                ).onSuccess {
                    if (it.second == lastQuery) {
                        addressPage++
                        applyAddressResult(it)
                    }
                }.onFailure {
                    it.checkErrorOr()
                }
            }
        } else {
            viewModelScope.launch {
                searchPlaceUseCase(
                    PlaceSearcher.SearchParameter(
                        lastQuery,
                        10,
                        placePage + 1,
                        wheelLocationManager.getLastLocation()?.toMapCoordinate()
                    )
                ).onSuccess {
                    if (it.second == lastQuery) {
                        placePage++
                        applyPlaceResult(it)
                    }
                }.onFailure {
                    it.checkErrorOr()
                }
            }
        }
    }

    /**
     * The old Footer is removed first and re-added after the new rows if more remain. Example:
     * total 25, with 10 address rows shown and 10 new, gives 20 < 25, so Footer follows; a next
     * page of 5 reaches 25 and no Footer is added. New rows go before the first place row, or at
     * the end when there is none.
     */
    private fun applyAddressResult(pair: Pair<SearchLocationResult, String>) {
        addressTotal = pair.first.totalItem
        val list = displayItems.toMutableList()
        list.remove(SearchListItem.Footer)
        val addressItems = pair.first.items.map { SearchListItem.Location(it, false, true) }
            .toMutableList<SearchListItem>()
        if (addressTotal > list.count { it is SearchListItem.Location && it.isAddress } + addressItems.size) {
            addressItems.add(SearchListItem.Footer)
        }

        // Address results are inserted before the first place result.
        val placeFirstIndex =
            list.indexOfFirst { it is SearchListItem.Location && !it.isAddress }

        if (placeFirstIndex < 0) {
            list.addAll(addressItems)
        } else {
            list.addAll(placeFirstIndex, addressItems)
        }

        displayItems = list
    }

    /**
     * Place rows sit at the end, so the page is appended and the count already includes the new
     * rows. SearchListItem.Empty is the trailing more-results row for places; its first occurrence
     * is removed before appending.
     */
    private fun applyPlaceResult(pair: Pair<SearchLocationResult, String>) {
        placeTotal = pair.first.totalItem
        val list = displayItems.toMutableList()
        list.remove(SearchListItem.Empty)
        val placeItems =
            pair.first.items.map { SearchListItem.Location(it, false, isAddress = false) }
        list.addAll(placeItems)
        if (placeTotal > list.count { it is SearchListItem.Location && !it.isAddress }) {
            list.add(SearchListItem.Empty)
        }

        displayItems = list
    }

    /**
     * Clearing happens before the empty check, so an empty query also empties the list and resets
     * paging. Setting lastQuery before launching invalidates responses from earlier searches still
     * running.
     */
    fun requestSearch(query: String, isStartSearch: Boolean) {
        clearResults()

        if (TextUtils.isEmpty(query)) {
            lastQuery = query
            showHistoryList.value = Event(false)
            return
        }

        lastQuery = query
        this.isStartSearch = isStartSearch

        // The position is read once, before the coroutine starts.
        val lastLocation = wheelLocationManager.getLastLocation()

        viewModelScope.launch {
            searchAllUseCase(
                SearchAllUseCase.SearchAllParams(query, lastLocation?.toMapCoordinate())
            ).onSuccess {
                if (it.second == lastQuery) {
                    // When both groups are empty, only the optional Header is kept and the
                    // no-result state is shown. Totals and pages stay at 0 from clearResults.
                    if (it.first.placeResult.items.isEmpty() && it.first.addressResult.items.isEmpty()) {
                        val isStart = locationType == Edge.START
                        val list = mutableListOf<SearchListItem>()
                        if (isStart) {
                            list.add(SearchListItem.Header)
                        }
                        displayItems = list
                        showNoResult()
                    } else {
                        addressTotal = it.first.addressResult.totalItem
                        placeTotal = it.first.placeResult.totalItem

                        placePage = 1
                        addressPage = 1

                        val isStart = locationType == Edge.START
                        val list = mutableListOf<SearchListItem>()
                        if (isStart) {
                            list.add(SearchListItem.Header)
                        }

                        // The second Location argument is true only for the first row of each
                        // group.
                        list.addAll(it.first.addressResult.items.mapIndexed { index, i ->
                            SearchListItem.Location(i, index == 0, isAddress = true)
                        })
                        // Footer marks more address results and Empty marks more place results.
                        // These match the rows that applyAddressResult and applyPlaceResult remove
                        // and re-add.
                        if (it.first.addressResult.totalItem > it.first.addressResult.items.size) {
                            list.add(SearchListItem.Footer)
                        }

                        list.addAll(it.first.placeResult.items.mapIndexed { index, i ->
                            SearchListItem.Location(i, index == 0, isAddress = false)
                        })
                        if (it.first.placeResult.totalItem > it.first.placeResult.items.size) {
                            list.add(SearchListItem.Empty)
                        }
                        displayItems = list

                        showNoResultWrapper.value = false
                    }
                }
            }.onFailure {
                // API errors show a toast whose text depends on whether the query is exactly "#".
                // The trailing handler shows the no-result state.
                it.checkErrorOr(onApiError = {
                    if (query == "#") {
                        applicationContext.toast("검색할 수 없는 단어입니다.")
                    } else {
                        applicationContext.toast("주소를 불러오는데 오류가 발생했습니다.")
                    }
                    false
                }) {
                    showNoResult()
                    true
                }
            }
        }
    }

    /**
     * The top padding is 57 dp per row already displayed, so a lone Header gives 57 dp and an
     * empty list gives 0. displayItems must be set before this call.
     */
    private fun showNoResult() {
        showNoResultTopPadding.value = applicationContext.dpToPx(57f) * displayItems.size
        showNoResultWrapper.value = true
        logScreenName(getString(StringResourceIds.kin_screen_flow_location_search_empty))
    }

    private fun clearResults() {
        displayItems = emptyList()
        addressTotal = 0
        placeTotal = 0

        addressPage = 0
        placePage = 0
    }

    /**
     * The source is ADDRESS_RESULT or PLACE_RESULT by flag. isStartSearch is read when this runs,
     * so it reflects the latest requestSearch.
     */
    private fun LocationItem.toCallArgLocationItem(isAddress: Boolean): CallArgLocationItem {
        return CallArgLocationItem(
            this,
            if (isAddress)
                CallArgLocationItem.LocationSource.ADDRESS_RESULT
            else
                CallArgLocationItem.LocationSource.PLACE_RESULT,
            isStartSearch
        )
    }

    fun scrollToItem(position: Int) {
        scrollToItem.value = position
    }
}
