/*
 * Drives the location search screen for one Edge, the origin or the destination. Text bar requests
 * enter through onSearchAction and fragment calls arrive through the request and onSelect methods.
 * Each of them sets targetScreen, which picks the visible fragment, or posts Event values for
 * fragments and the activity. searchTextStateHolder is shared with the text field's watcher:
 * setTextByVoice, onSelectSuggest and requestMap set the source of the next text before that text
 * is delivered. A chosen location goes to selectLocationItem, which either asks to confirm a far
 * origin or saves the location to history, logs analytics and posts setResultAndFinish.
 */
package com.kakao.wheel.presentation.location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.analytics.logScreenName
import app.model3.Edge
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.version.ConfigGetter
import app.core.LocationManager2
import app.core.NewLocationManager
import com.kakao.wheel.domain.model.CallArgLocationItem
import kotlinx.coroutines.launch
import wheel.location.usecase.SaveLocationUseCase
import kotlin.math.min

class LocationSearchViewModel(
    private val putHistoryLocationItemUseCase: SaveLocationUseCase,
    private val getPropertiesUseCase: ConfigGetter,
    val initialLocation: CallArgLocationItem?,
    val locationType: Edge,
    private val newLocationManager: NewLocationManager,
    private val wheelLocationManager: LocationManager2
) : KoinViewModel() {
    //region target screen

    enum class TargetScreen {
        SUGGEST,
        SEARCH,
        MAP,
        HISTORY_LIST,
        HISTORY_EDIT,
        /**
         * Map opened through requestMap with forceReset; it uses the same fragment as MAP, and
         * SuggestSearch treats it as a signal to go back to history.
         */
        MAP_ENTRY
    }

    /**
     * 화면 전환 원인
     * - 전체적으로 받는 피드백이 있으면 그것에 따라서 화면 전환됨 (음성 인식)
     * - 위치 검색 필드에서 발생하는 텍스트/포커스/엔터 이벤트에 따라서 화면 결정.
     */
    val targetScreen = MutableLiveData<TargetScreen>()

    //endregion

    //region fragment communication

    /**
     * 텍스트 바
     * ->fragment
     */
    val searchLocation = MutableLiveData<Event<Pair<String, Boolean>>>() //query, byVoice?
    val showSuggest = MutableLiveData<Event<String>>()
    val showHistory = MutableLiveData<Event<Boolean>>()
    val showMap = MutableLiveData<Event<CallArgLocationItem?>>()
    val navigateToVoiceSearch = MutableLiveData<Event<Unit>>()
    val hideSoftInput = MutableLiveData<Event<Unit>>()
    val showToastResource = MutableLiveData<Event<Int>>()

    /**
     * 검색 결과 선택후 맵 프래그먼트
     * -> activity
     */
    val setResultAsCurrentLocation = MutableLiveData<Event<Boolean>>()
    val setResultAndFinish = MutableLiveData<Event<CallArgLocationItem>>()

    /**
     * 맵 프래그먼트
     * -> activity
     */
    val showLongDistanceDialog = MutableLiveData<Event<CallArgLocationItem>>()
    val showSetPositionGuideDialog = MutableLiveData<Event<CallArgLocationItem>>()


    /**
     * vm -> popup(즉 activity)
     */
    val showKeyboard = MutableLiveData<Event<Unit>>()

    /**
     * vm -> map
     */
    val resetCamera = MutableLiveData<Event<Unit>>()

    /**
     * vm -> text box
     */
    val suggestionText = MutableLiveData<Event<String>>()


    //endregion


    //region public value
    /**
     * query 길이 0일때 true
     */
    val isQueryEmpty = MutableLiveData<Boolean>()

    /**
     * 맵에서 받아와서 텍스트 바로 전달해야 함.
     */
    val forcedQueryText = MutableLiveData<String>()

    /**
     * 텍스트 바에서 현재 변경된 텍스트 바로 추적중.
     * actionSearch 여기서 내부적으로 텍스트바로 -> vm -> textbox 로 이루어 지는 경우, text set 하면 edittext 가 emit 해서 문제 생김.
     */
    val searchTextStateHolder = SearchStateHolder()
    /**
     * Every request passed to onSearchAction stores its query here, and TextSearch then stores the
     * trimmed text.
     */
    var queryText = ""

    var lastSearchByVoice = false
    //endregion

    init {
        // The screen starts on the history list with an empty query.
        targetScreen.value = TargetScreen.HISTORY_LIST
        isQueryEmpty.value = true
    }


    //region on select location for result
    private fun selectLocationItem(item: CallArgLocationItem) {
        // Only an origin (Edge.START) far from the last known location needs confirmation through
        // showLongDistanceDialog; every other item finishes directly.
        if (locationType == Edge.START && isLongDistance(item)) {
            showLongDistanceDialog.value = Event(item)
        } else {
            finishWithResult(item)
        }
    }

    private fun isLongDistance(item: CallArgLocationItem?): Boolean {
        val lastLocation = wheelLocationManager.getLastLocation()
        // True only when the item and the last location both exist, the item is not the current
        // location, and the distance exceeds LOCATION_DISTANCE_DIFFERENCE: 5000.5 counts as long,
        // exactly 5000 does not.
        return !(item == null ||
                lastLocation == null ||
                item.generatedFrom == CallArgLocationItem.LocationSource.CURRENT ||
                lastLocation.distanceTo(item.locationItem.location) <= LOCATION_DISTANCE_DIFFERENCE
                )
    }

    private fun finishWithResult(item: CallArgLocationItem) {
        // The history save runs in viewModelScope, and the screen finishes only after it succeeds.
        viewModelScope.launch {
            val result = putHistoryLocationItemUseCase.invoke(
                Pair(
                    item, if (locationType == Edge.START) {
                        SaveLocationUseCase.HistoryMarker.HISTORY_START
                    } else {
                        SaveLocationUseCase.HistoryMarker.HISTORY_END
                    }
                )
            )
            if (result.isSuccess) {
                when {
                    // A voice-picked item logs only the voice screen name, whatever its source.
                    item.fromVoiceSearch -> {
                        logScreenName(getString(StringResourceIds.kin_screen_flow_location_search_voice))
                    }
                    else -> {
                        when (item.generatedFrom) {
                            CallArgLocationItem.LocationSource.HISTORY -> {
                                logEvent(
                                    if (locationType == Edge.START) {
                                        StringResourceIds.kin_ai_call_origin_history
                                    } else {
                                        StringResourceIds.kin_ai_call_destination_history
                                    }
                                )
                                logScreenName(getString(StringResourceIds.kin_screen_flow_location_search_latest))
                            }
                            CallArgLocationItem.LocationSource.PLACE_RESULT -> {
                                logEvent(
                                    if (locationType == Edge.START) {
                                        StringResourceIds.kin_ai_call_origin_search
                                    } else {
                                        StringResourceIds.kin_ai_call_destination_search
                                    }
                                )
                                logScreenName(getString(StringResourceIds.kin_screen_flow_location_search_default))
                            }
                            CallArgLocationItem.LocationSource.MAP_POINT -> {
                                logEvent(
                                    if (locationType == Edge.START) {
                                        StringResourceIds.kin_ai_call_origin_map
                                    } else {
                                        StringResourceIds.kin_ai_call_destination_map
                                    }
                                )
                                logScreenName(getString(StringResourceIds.kin_screen_flow_location_search_map_detail))
                            }
                            else -> {
                            }
                        }
                    }
                }
                // Posted only on success, after logging; on failure checkErrorOr handles the error
                // and the screen stays open.
                setResultAndFinish.value = Event(item)
            }
            result.onFailure {
                it.checkErrorOr()
            }
        }
    }
    //endregion

    //region on user action
    fun onSearchAction(action: SearchRequest) {
        // Stored before the branch, so TextSearch below can replace it with the trimmed text.
        queryText = action.query
        when (action) {
            is SearchRequest.FetchSearch -> {
                showHistory.value = Event(action.needToFetch)
                targetScreen.value = TargetScreen.HISTORY_LIST
            }
            is SearchRequest.VoiceSearch -> {
                searchLocation.value = Event(action.query to action.isVoice)
                targetScreen.value = TargetScreen.SEARCH
            }
            is SearchRequest.ResetSearch -> {
                // An empty reset query leaves the screen unchanged.
                if (action.query.isNotEmpty()) {
                    searchLocation.value = Event(action.query to false)
                    targetScreen.value = TargetScreen.SEARCH
                }
            }
            is SearchRequest.ImeActionSearch -> {
                showSuggest.value = Event(action.query)
                targetScreen.value = TargetScreen.SUGGEST
            }
            is SearchRequest.TextSearch -> {
                queryText = action.query.trim()
                // isQueryEmpty follows the untrimmed text, so "  " counts as non-empty although
                // queryText becomes "".
                isQueryEmpty.value = action.query.isEmpty()
            }
            is SearchRequest.SuggestSearch -> {
                // Tapping or focusing the field changes the screen only on MAP_ENTRY, where it
                // returns to the history list without fetching.
                if (targetScreen.value == TargetScreen.MAP_ENTRY) {
                    requestHistory(false)
                }
            }
        }
    }
    //endregion

    //region on user action (from fragment)

    fun requestMap(item: CallArgLocationItem?, forceReset: Boolean = false) {
        hideSoftInput.value = Event(Unit)
        // With forceReset, the state is marked before forcedQueryText is cleared. If that empty
        // text reaches the search field, the watcher sees FORCED_RESET_FOR_MAP_ENTRY and does not
        // send FetchSearch, which would pull the screen back to history.
        targetScreen.value = if (forceReset) {
            searchTextStateHolder.state = SearchStateHolder.StateSource.FORCED_RESET_FOR_MAP_ENTRY
            forcedQueryText.value = ""
            TargetScreen.MAP_ENTRY
        } else {
            TargetScreen.MAP
        }
        showMap.value = Event(item)
    }

    fun requestHistory(needToFetch: Boolean) {
        targetScreen.value = TargetScreen.HISTORY_LIST
        showHistory.value = Event(needToFetch)
    }

    fun restoreTargetScreen(screen: TargetScreen) {
        targetScreen.value = screen
    }

    fun setAsResult(item: CallArgLocationItem) {
        finishWithResult(item)
    }

    fun setTextByVoice(text: String) {
        // Set before the text so that the watcher sends VoiceSearch with isVoice true and without
        // the delay.
        searchTextStateHolder.state = SearchStateHolder.StateSource.SET_BY_VOICE
        forcedQueryText.value = text
    }

    fun requestHistoryEdit() {
        targetScreen.value = TargetScreen.HISTORY_EDIT
        hideSoftInput.value = Event(Unit)
    }

    fun requestSearch(query: String, fetch: Boolean) {
        searchLocation.value = Event(query to fetch)
        targetScreen.value = TargetScreen.SEARCH
    }

    fun requestSearchWithoutFetch() {
        targetScreen.value = TargetScreen.SEARCH
    }

    fun requestShowKeyboard() {
        showKeyboard.value = Event(Unit)
    }

    fun resetMap() {
        resetCamera.value = Event(Unit)
    }

    fun onSelectCurrentLocation() {
        hideSoftInput.value = Event(Unit)
        logEvent(StringResourceIds.kin_ai_call_origin_current)
        // The current location is posted only when location is on; otherwise a temporary-failure
        // toast is shown.
        if (newLocationManager.isLocationOn) {
            setResultAsCurrentLocation.value = Event(true)
        } else {
            showToastResource.value = Event(StringResourceIds.common_error_temporary_fail)
        }
    }

    fun onSelectLocation(location: CallArgLocationItem) {
        hideSoftInput.value = Event(Unit)
        selectLocationItem(location)
    }

    /**
     * Unlike onSelectLocation, this does not post hideSoftInput.
     */
    fun onSelectMap(item: CallArgLocationItem) {
        selectLocationItem(item)
    }

    fun onSelectSuggest(keyword: String) {
        // Cuts the keyword to at most ALLOW_TEXT_MAX_LENGTH UTF-16 chars: an 80-char keyword keeps
        // its first 50, and a 10-char one stays whole.
        val limited = keyword.substring(0, min(keyword.length, ALLOW_TEXT_MAX_LENGTH)) //현재는 글자수 사용
        // SET_BY_SUGGEST makes the watcher skip the delay and send VoiceSearch with isVoice false,
        // which opens SEARCH.
        searchTextStateHolder.state = SearchStateHolder.StateSource.SET_BY_SUGGEST
        suggestionText.value = Event(limited)
    }

    fun onVoiceSearch() {
        // Shows the history list with a fetch before starting voice input; the recognized text
        // comes back through setTextByVoice.
        targetScreen.value = TargetScreen.HISTORY_LIST // 음성 검색 요청은 히스토리를 통해서
        showHistory.value = Event(true)
        navigateToVoiceSearch.value = Event(Unit)
    }


    //endregion

    companion object {
        /**
         * Maximum length of a suggestion placed in the text bar by onSelectSuggest.
         */
        private const val ALLOW_TEXT_MAX_LENGTH = 50
        /**
         * Distance that isLongDistance must exceed before an origin needs confirmation.
         */
        private const val LOCATION_DISTANCE_DIFFERENCE = 5000f
    }

}
