/*
 * Wraps a chosen LocationItem with the source it came from and a voice-search flag, and travels
 * through a Parcel via Parcelize. locationType prefers the item's own type and otherwise infers
 * one from generatedFrom and which text fields are filled. createFromLocation builds an instance
 * from a device Location plus optional LocationInfos, and isSameLocation defers to LocationItem.
 */
package com.kakao.wheel.domain.model

import android.location.Location
import android.os.Parcelable
import app.model3.LocationInfos
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallArgLocationItem(
    val locationItem: LocationItem,
    var generatedFrom: LocationSource,
    val fromVoiceSearch: Boolean
) : Parcelable {

    enum class LocationSource {
        CURRENT,    // 현재위치로 설정
        EXTERNAL,   // 외부 location 으로 설정
        ADDRESS_RESULT, // 주소 검색 결과 끝
        PLACE_RESULT,   // 장소 검색 결과 끝
        MAP_POINT,
        HISTORY,
        RECOMMEND,
        UNKNOWN
    }

    val locationType: LocationItem.LocationType get() {
        // locationItem에 type이 이미 설정되어 있으면 그 값을 사용
        locationItem.type?.let { return it }
        
        // type이 없으면 generatedFrom 기준으로 판단
        return when (generatedFrom) {
            // Address results check jibun before road, so an item with both gives JIBUN and one
            // with neither gives UNKNOWN.
            LocationSource.ADDRESS_RESULT -> {
                when {
                    locationItem.jibun.isNullOrEmpty().not() -> LocationItem.LocationType.JIBUN
                    locationItem.road.isNullOrEmpty().not() -> LocationItem.LocationType.ROAD
                    else -> LocationItem.LocationType.UNKNOWN
                }
            }
            LocationSource.PLACE_RESULT -> LocationItem.LocationType.PLACE
            else -> {
                // Other sources rank name, then jibun, then road; e.g. a MAP_POINT item with only
                // road text gives ROAD.
                when {
                    locationItem.name.isNullOrEmpty().not() -> LocationItem.LocationType.PLACE
                    locationItem.jibun.isNullOrEmpty().not() -> LocationItem.LocationType.JIBUN
                    locationItem.road.isNullOrEmpty().not() -> LocationItem.LocationType.ROAD
                    else -> LocationItem.LocationType.UNKNOWN
                }
            }
        }
    }

    fun isSameLocation(other: CallArgLocationItem?): Boolean {
        return locationItem.isSameLocation(other?.locationItem)
    }

    companion object {
        fun createFromLocation(
            location: Location,
            locationInfos: LocationInfos?,
            generatedFrom: LocationSource
        ): CallArgLocationItem {
            // A zero lat or lng from locationInfos counts as missing and falls back to the device
            // value; e.g. lat 0.0 with Location latitude 37.5 gives 37.5. fromVoiceSearch is set
            // to false here.
            return CallArgLocationItem(
                locationItem = LocationItem(
                    lat = locationInfos?.lat?.takeIf { it != 0.0 }
                        ?: location.latitude,
                    lng = locationInfos?.lng?.takeIf { it != 0.0 }
                        ?: location.longitude,
                    name = locationInfos?.place,
                    jibun = locationInfos?.jibun,
                    road = locationInfos?.road,
                    type = locationInfos?.type?.let { typeString ->
                        LocationItem.LocationType.entries.find { 
                            // Matches enum names ignoring case, so "place" maps to PLACE;
                            // unmatched text or no type gives UNKNOWN.
                            it.name.equals(typeString, ignoreCase = true) 
                        } ?: LocationItem.LocationType.UNKNOWN
                    } ?: LocationItem.LocationType.UNKNOWN
                ),
                generatedFrom = generatedFrom,
                fromVoiceSearch = false
            )
        }
    }
}
