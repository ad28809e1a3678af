/*
 * Holds the state of a map-based location picker: the title and address lines, whether submit is
 * allowed, and the item that submit emits. Reverse-geocoding results become a CallArgLocationItem
 * with source MAP_POINT, which is stored as currentItem and shown through fillLocationText.
 * updateLocation swaps in a coordinate-only item without touching the text. onSubmit emits
 * currentItem as a one-shot event, or a toast event when the item has UNKNOWN type and no name.
 */
package app.history.ui

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.model2.MapPoint
import app.model3.LocationInfos
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.time3.MoneyFormatter
import app.ui.state.Event
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.domain.model.LocationItem

class LocationSearchViewModel2(
    private val initialItem: CallArgLocationItem?
) : KoinViewModel() {

    val titleText = MutableLiveData<String?>() // 역지오코딩해온 장소명
    val address1Text = MutableLiveData<String?>()
    val submitLocation = MutableLiveData<Event<CallArgLocationItem>>()
    val showToastString = MutableLiveData<Event<String>>()
    val submitEnabled = MutableLiveData<Boolean>()

    /**
     * Last item set by any setter here; onSubmit reads it and does nothing while it is null.
     */
    private var currentItem: CallArgLocationItem? = null

    init {
        // Submit stays off until a geocode result with a known type arrives or setSubmitEnabled is
        // called.
        submitEnabled.value = false
    }

    fun setSubmitEnabled(isEnabled: Boolean) {
        submitEnabled.value = isEnabled
    }

    fun setLocationByInitialItem(item: CallArgLocationItem) {
        currentItem = item
        fillLocationText(item)
    }

    // 주소정보 조회 실패
    fun onReverseGeocodingFail() {
        address1Text.value = ""
        // Leaves currentItem as it was; only the text and the submit flag change.
        titleText.value = getString(StringResourceIds.search_not_found_region)
        setSubmitEnabled(false)
    }

    fun onReverseGeocodingSuccess(locationInfo: Pair<MapPoint, LocationInfos?>, isInitialLocation: Boolean = false) {
        val locationItem = buildLocationItem(locationInfo.first, locationInfo.second)
        // For example, a type string "place" matches PLACE and enables submit, while null
        // LocationInfos gives UNKNOWN and disables it.
        submitEnabled.value = locationItem.locationType != LocationItem.LocationType.UNKNOWN
        currentItem = locationItem
        // For the initial location, the item is stored and the flag is set, but the text set
        // earlier by setLocationByInitialItem is kept.
        if (!isInitialLocation) {
            fillLocationText(locationItem)
        }
    }

    private fun buildLocationItem(mapPoint: MapPoint, locationInfo: LocationInfos?): CallArgLocationItem {
        // With null LocationInfos, the name and both address fields are null and only the
        // coordinates are filled.
        val locationItem = LocationItem(
            name = locationInfo?.place,
            lat = mapPoint.lat,
            lng = mapPoint.lng,
            jibun = locationInfo?.jibun,
            road = locationInfo?.road,
            // type names are matched case-insensitively; anything unmatched is UNKNOWN
            type = locationInfo?.type?.let { type ->
                LocationItem.LocationType.values().firstOrNull { it.name.equals(type, ignoreCase = true) }
            } ?: LocationItem.LocationType.UNKNOWN,
        )
        return CallArgLocationItem(locationItem, CallArgLocationItem.LocationSource.MAP_POINT, false)
    }

    private fun buildMapPointItem(mapPoint: MapPoint): LocationItem {
        return LocationItem(lat = mapPoint.lat, lng = mapPoint.lng, type = null)
    }

    fun fillLocationText(locationItem: CallArgLocationItem?) {
        if (locationItem == null) {
            return
        }
        // Also replaces the stored item, so calling this from outside changes what onSubmit emits.
        currentItem = locationItem
        if (locationItem.locationType == LocationItem.LocationType.PLACE) {
            titleText.value = locationItem.locationItem.name
            // The road address wins over jibun; if both are null or empty, the line is blank.
            address1Text.value = if (!locationItem.locationItem.road.isNullOrEmpty()) {
                locationItem.locationItem.road
            } else if (!locationItem.locationItem.jibun.isNullOrEmpty()) {
                locationItem.locationItem.jibun
            } else {
                ""
            }
        } else if (locationItem.locationType == LocationItem.LocationType.JIBUN) {
            titleText.value = locationItem.locationItem.title
            // Blank when road is empty; otherwise the street-name label is followed by
            // getExclusiveString(jibun, road) when jibun is non-null, or by road alone.
            address1Text.value =
                if (TextUtils.isEmpty(locationItem.locationItem.road)) ""
                else getString(StringResourceIds.search_street_name) + (locationItem.locationItem.jibun?.let { MoneyFormatter.getExclusiveString(it, locationItem.locationItem.road) } ?: locationItem.locationItem.road)
        } else {
            address1Text.value = ""
            // ROAD and ROAD_LINE show the title, REGION shows the name, and any other type,
            // UNKNOWN included, shows the not-found text.
            titleText.value = when (locationItem.locationType) {
                LocationItem.LocationType.ROAD, LocationItem.LocationType.ROAD_LINE -> locationItem.locationItem.title
                LocationItem.LocationType.REGION -> locationItem.locationItem.name
                else -> getString(StringResourceIds.search_not_found_region)
            }
        }
    }

    fun updateLocation(mapPoint: MapPoint) {
        // Does not refresh the text or submitEnabled, so the previous text stays on screen until
        // another callback fills it.
        currentItem = CallArgLocationItem(buildMapPointItem(mapPoint), CallArgLocationItem.LocationSource.MAP_POINT, false)
    }

    fun onSubmit() {
        val currentItem = currentItem ?: return
        if (isNameEmpty(currentItem)) {
            showToastString.value = Event("장소정보를 찾을 수 없는 위치는 설정할 수 없습니다.")
        } else {
            submitLocation.value = Event(currentItem)
        }
    }

    private fun isNameEmpty(item: CallArgLocationItem): Boolean {
        // Both conditions must hold: an UNKNOWN item that has a name can still be submitted.
        return LocationItem.LocationType.UNKNOWN == item.locationType && item.locationItem.name.isNullOrEmpty()
    }
}
