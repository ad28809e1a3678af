/*
 * Holds a place's coordinates and address parts and is serializable for passing between screens;
 * location builds an android Location from lat and lng for the distance-based equals(item), while
 * isSameLocation and isSamePoint compare raw values.
 */
package com.kakao.wheel.domain.model

import android.location.Location
import java.io.Serializable

data class LocationItem(
        var name: String? = null,
        var displayName: String? = null,
        var lat: Double = 0.0,
        var lng: Double = 0.0,
        var hcode: String? = null,
        var jibun: String? = null,
        var road: String? = null,
        var category: String? = null,
        var id: String? = null,
        var phone: String? = null,
        var type: LocationType?
) : Serializable {

    enum class LocationType {
        UNKNOWN,
        PLACE, // 장소
        JIBUN, // 지번
        ROAD, // 주소
        ROAD_LINE, // 도로 및 구간
        REGION // 행정구역 ?
    }

    /**
     * Overloads equals rather than overriding it, so data-class equality is untouched; a zero
     * distance counts as equal and any NullPointerException yields false.
     */
    fun equals(item: LocationItem): Boolean {
        return try {
            location.distanceTo(item.location) == 0f
        } catch (e: NullPointerException) {
            false
        }
    }

    val location: Location
        get() {
            val location = Location("location")
            location.latitude = lat
            location.longitude = lng
            return location
        }
    val address: String?
        get() = if (!jibun.isNullOrEmpty()) {
            jibun
        } else {
            if (!road.isNullOrEmpty()) {
                road
            } else {
                null
            }
        }

    val title: String
        get() {
            // Takes the first non-empty of name, jibun and road, else an empty string; name "" and
            // jibun "A" gives "A".
            return listOf(name, jibun, road).firstOrNull { !it.isNullOrEmpty() }
                    ?: ""
        }

    fun isSameLocation(other: LocationItem?): Boolean {
        return other != null && isSamePoint(other) && name == other.name
    }

    fun isSamePoint(other: LocationItem): Boolean {
        return lat == other.lat && lng == other.lng
    }
}
