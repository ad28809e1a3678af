/*
 * Holds the observable state of a map screen used to pick a location, and turns location fixes
 * into map commands. Screen flags are LiveData fields seeded in init and changed by small setters.
 * One-shot actions such as camera moves, dialogs, toasts and geocoding results are posted as new
 * Event objects. Location comes from three sources: a single value from
 * newLocationManager.locationUpdate, a continuous subscription held in locationJob, and
 * locationManager's last known location, and each records its point in lastCurrentPoint. After a
 * single fix from fetchAndMoveToCurrentLocation, requestReverseGeoCoding posts the point with its
 * address, or passes the failure to checkErrorOr with handlers that post the point without an
 * address.
 */
package app.map

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.LocationManager2
import app.core.NewLocationManager
import app.model2.MapPoint
import app.model3.LocationInfos
import app.resources.Drawables
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.search.LocationInfoLoader
import app.ui.state.Event
import app.ui.state.checkErrorOr
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class LocationMapViewModel(
    private val fetchLocationInfoUseCase: LocationInfoLoader,
    private val newLocationManager: NewLocationManager,
    private val locationManager: LocationManager2,
) : KoinViewModel() {

    /**
     * 시스템 알림 영역의 노출 여부와 문구를 제어한다.
     */
    val systemAlertWrapperVisible = MutableLiveData<Boolean>()
    val systemAlertText = MutableLiveData<String>()
    val systemAlertDelVisible = MutableLiveData<Boolean>()

    /**
     * 팁 텍스트 노출을 제어한다.
     */
    val tipTextVisible = MutableLiveData<Boolean>()
    val tipTextString = MutableLiveData<String>()

    /**
     * Hold View visibility constants for the two current-location buttons;
     * setCurrentLocationButtonSearch shows one and sets the other to GONE.
     */
    val btnCurrentLocationWaitingVisibility = MutableLiveData<Int>()
    val btnCurrentLocationSearchMapVisibility = MutableLiveData<Int>()

    val currentLocationIconOn = MutableLiveData<Boolean>()

    // 현재 위치 버튼 활성화 상태
    val currentLocationButtonEnable = MutableLiveData<Boolean>()

    val isSelectMode = MutableLiveData<Boolean>()
    val mapCommand = MutableLiveData<Event<MapCommand>>()
    val centerActivated = MutableLiveData<Boolean>()
    val topTextString = MutableLiveData<String>()
    val centerTargetImageRes = MutableLiveData<Int>()

    /**
     * 하단 구분선 노출을 제어한다.
     */
    val bottomDividerVisible = MutableLiveData<Boolean>()

    /**
     * 팁 상세 화면을 여는 이벤트를 전달한다.
     */
    val showTipDetailView = MutableLiveData<Event<Unit>>()

    // 현재 위치 요청, 역지오코딩 결과, GPS 다이얼로그, 토스트 메시지 이벤트
    val processCurrentLocationRequest = MutableLiveData<Event<Unit>>()
    /**
     * Pairs the point with its LocationInfos, or with null when the address lookup failed, so the
     * observer still receives the point.
     */
    val processReverseGeocodingResult = MutableLiveData<Event<Pair<MapPoint, LocationInfos?>>>()
    val showGpsDialog = MutableLiveData<Event<Unit>>()
    val showToastResource = MutableLiveData<Event<Int>>()

    // 현재 위치 마커 가시성
    val currentLocationMarkerVisible = MutableLiveData<Boolean>()

    /**
     * 중심 핀 텍스트를 전달한다.
     */
    val centerPinText = MutableLiveData<Event<String>>()

    /**
     * Read only by setInitialMapPoint when neither lastCurrentPoint nor a last known location
     * exists; false there means no command is posted.
     */
    private var shouldInitMapPoint = true
    /**
     * Written by every location path and by updateLastCurrentPoint; setInitialMapPoint reuses it
     * before asking locationManager.
     */
    var lastCurrentPoint: MapPoint? = null
    /**
     * The collector started by startUpdateLocation, kept so a restart or stopUpdateLocation can
     * cancel it.
     */
    private var locationJob: Job? = null

    /**
     * Seeds defaults: both location buttons GONE, icon off, button enabled, select mode off and
     * divider hidden. Tip, marker and camera fields stay unset until a setter runs.
     */
    init {
        systemAlertWrapperVisible.value = false
        btnCurrentLocationWaitingVisibility.value = View.GONE
        btnCurrentLocationSearchMapVisibility.value = View.GONE
        currentLocationIconOn.value = false
        currentLocationButtonEnable.value = true
        setTopText(getString(StringResourceIds.search_try_move_location_point))
        setCenterTargetImageRes(Drawables.ic_start_big_body)
        setSelectMode(false)
        bottomDividerVisible.value = false
    }

    fun showSystemAlert(text: String, showDeleteButton: Boolean) {
        systemAlertText.value = text
        systemAlertWrapperVisible.value = true
        systemAlertDelVisible.value = showDeleteButton
    }

    fun hideSystemAlertWrapper() {
        systemAlertWrapperVisible.value = false
    }

    fun showTipText(tipText: String) {
        // An empty tip hides the tip text, but the divider is hidden in both cases.
        tipTextVisible.value = tipText.isNotEmpty()
        tipTextString.value = tipText
        bottomDividerVisible.value = false
    }

    fun hideTipText() {
        tipTextVisible.value = false
        bottomDividerVisible.value = true
    }

    fun setCurrentLocationButtonSearch(search: Boolean) {
        btnCurrentLocationWaitingVisibility.value = if (search) View.GONE else View.VISIBLE
        btnCurrentLocationSearchMapVisibility.value = if (search) View.VISIBLE else View.GONE
    }

    /**
     * At most one button is changed: the search button if it is not GONE, otherwise the waiting
     * button if it is not GONE. Disabling uses INVISIBLE rather than GONE, so a later call still
     * finds the same button. When both are GONE, as after init, only the enable flag and the
     * marker change.
     */
    fun setCurrentLocationButtonEnable(enabled: Boolean) {
        currentLocationButtonEnable.value = enabled
        // 현재 위치 버튼 상태 업데이트
        if (btnCurrentLocationSearchMapVisibility.value != View.GONE) {
            btnCurrentLocationSearchMapVisibility.value = if (enabled) View.VISIBLE else View.INVISIBLE
        } else if (btnCurrentLocationWaitingVisibility.value != View.GONE) {
            // 검색 버튼이 숨겨져 있으면 대기 버튼을 갱신한다.
            btnCurrentLocationWaitingVisibility.value =
                if (enabled) View.VISIBLE else View.INVISIBLE
        }
        // 현재 위치 마커 가시성 업데이트
        currentLocationMarkerVisible.value = enabled  // 비활성화 시 마커 숨김
    }

    fun updateCurrentLocationIconOn(iconOn: Boolean) {
        currentLocationIconOn.value = iconOn
    }

    fun setCameraMoving(moving: Boolean) {
        centerActivated.value = moving
    }

    fun setTopText(text: String) {
        topTextString.value = text
    }

    fun setSelectMode(selectMode: Boolean) {
        isSelectMode.value = selectMode
    }

    fun showBottomDivider() {
        bottomDividerVisible.value = true
    }

    fun setCenterTargetImageRes(imageResId: Int) {
        centerTargetImageRes.value = imageResId
    }

    fun showTipDetail() {
        showTipDetailView.value = Event(Unit)
        bottomDividerVisible.value = false
    }

    /**
     * The request event and the icon-on state are posted before the GPS check, so they are sent
     * even when location is off and only the GPS dialog follows.
     */
    fun fetchAndMoveToCurrentLocation() {
        processCurrentLocationRequest.value = Event(Unit)
        updateCurrentLocationIconOn(true)
        if (newLocationManager.isLocationOn) {
            viewModelScope.launch {
                // Takes one value from the update flow; any exception thrown while waiting is
                // caught by runCatching and turns into a temporary-failure toast.
                runCatching { newLocationManager.locationUpdate.first() }
                    .onSuccess {
                        val loc = it
                        val currentPoint = MapPoint(loc.latitude, loc.longitude)
                        lastCurrentPoint = currentPoint
                        // Moves the map to the fix with moveMap true at zoom 18, then
                        // reverse-geocodes with the same zoom.
                        mapCommand.value =
                            Event(
                                MapCommand.UpdateCurrentLocation(
                                    currentPoint,
                                    true,
                                    18
                                )
                            )
                        requestReverseGeoCoding(currentPoint, 18)
                    }.onFailure {
                        showToastResource.value = Event(StringResourceIds.common_error_temporary_fail)
                    }
            }

        } else {
            showGpsDialog.value = Event(Unit)
        }
    }

    /**
     * Cancels any earlier collector first, so only one subscription writes lastCurrentPoint. Each
     * update is posted with moveMap false and no zoom level. An error is logged and, because catch
     * sits at the end of the flow, ends the subscription.
     */
    fun startUpdateLocation() {
        locationJob?.cancel()
        locationJob = newLocationManager.locationUpdate
            .onEach { location ->
                val currentPoint = MapPoint(location.latitude, location.longitude)
                lastCurrentPoint = currentPoint
                mapCommand.value = Event(MapCommand.UpdateCurrentLocation(currentPoint, false, null))
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Nulling the job after cancelling means a later stop call has nothing to cancel.
     */
    fun stopUpdateLocation() {
        locationJob?.cancel()
        locationJob = null
    }


    /**
     * Sends latitude, longitude and zoom to fetchLocationInfoUseCase. On success the point is
     * posted with the returned info. Both handlers given to checkErrorOr post the point with a
     * null address and return true.
     */
    fun requestReverseGeoCoding(mapPoint: MapPoint, zoomLevel: Int) {
        viewModelScope.launch {
            fetchLocationInfoUseCase(LocationInfoLoader.Params(mapPoint.lat, mapPoint.lng, zoomLevel))
                .onSuccess {
                    processReverseGeocodingResult.value = Event(mapPoint to it)
                }
                .onFailure {
                    it.checkErrorOr(
                        onApiError = {
                            postPointWithoutAddress(mapPoint)
                            true
                        }, onError = {
                            postPointWithoutAddress(mapPoint)
                            true
                        }
                    )
                }

        }
    }

    /**
     * Called by the failure handlers of requestReverseGeoCoding.
     */
    internal fun postPointWithoutAddress(point: MapPoint) {
        processReverseGeocodingResult.value = Event(point to null)
    }

    fun moveMapToPoint(mapPoint: MapPoint, zoom: Int? = null) {
        mapCommand.value = Event(MapCommand.MoveCamera(mapPoint, zoom))
    }

    // 지도의 초기 위치를 설정한다.
    fun setInitialMapPoint(zoomLevel: Int) {
        // Chooses the start point in this order: cached lastCurrentPoint, then locationManager's
        // last known location, which is cached for later calls, then fixed fallback coordinates
        // only while shouldInitMapPoint is true. Each chosen point is posted with moveMap true and
        // the given zoom. Example: with no cached point, no last known location and
        // shouldInitMapPoint false, nothing is posted.
        val point = lastCurrentPoint
        if (point != null) {
            mapCommand.value =
                Event(MapCommand.UpdateCurrentLocation(point, true, zoomLevel))

        } else {
            val location = locationManager.getLastKnownLocation()
            if (location != null) {
                val currentPoint = MapPoint(location.latitude, location.longitude)
                lastCurrentPoint = currentPoint
                mapCommand.value =
                    Event(MapCommand.UpdateCurrentLocation(currentPoint, true, zoomLevel))
            } else if (shouldInitMapPoint) {
                mapCommand.value = Event(
                    MapCommand.UpdateCurrentLocation(
                        MapPoint(37.3943337, 127.1102537),
                        true,
                        zoomLevel
                    )
                )
            }
        }
    }

    /**
     * Passing false stops setInitialMapPoint from moving to the fallback coordinates.
     */
    fun setShouldInitMapPoint(shouldInit: Boolean) {
        shouldInitMapPoint = shouldInit
    }

    fun setCenterPinText(text: String) {
        centerPinText.value = Event(text)
    }

    /**
     * Replaces the cached point without posting a command; the next setInitialMapPoint starts from
     * it.
     */
    fun updateLastCurrentPoint(newPoint: MapPoint) {
        lastCurrentPoint = newPoint
    }

    /**
     * Unlike fetchAndMoveToCurrentLocation, this skips the isLocationOn check, the icon update and
     * reverse geocoding. It posts the request event only after a fix arrives and moves the map
     * with no zoom level. A failure is passed to checkErrorOr with its default handlers.
     */
    fun updateLocation() {
        viewModelScope.launch {
            runCatching { newLocationManager.locationUpdate.first() }
                .onSuccess {
                    val currentPoint = MapPoint(it.latitude, it.longitude)
                    lastCurrentPoint = currentPoint
                    processCurrentLocationRequest.value = Event(Unit)
                    mapCommand.value = Event(
                        MapCommand.UpdateCurrentLocation(
                            currentPoint,
                            moveMap = true,
                            zoomLevel = null
                        )
                    )
                }
                .onFailure {
                    it.checkErrorOr()
                }
        }
    }

}
