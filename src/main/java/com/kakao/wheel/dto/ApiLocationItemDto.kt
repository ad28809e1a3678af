/*
 * Holds a location record that Gson maps to and from JSON keys, with a nested enum for location
 * types. fillLocationInfo overwrites the place fields from a LocInfosDto, but keeps the current
 * coordinates wherever the incoming ones are 0.0. getTitle picks the first non-empty text among
 * name, jibun and road.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName
import com.kakao.wheel.dto.local.LocInfosDto

data class ApiLocationItemDto(
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("input_type")
    var generatedFrom: String? = null,
    @SerializedName("selected_at")
    var selectedAt: Long = 0L,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("display_name")
    var displayName: String? = null,
    @SerializedName("lat")
    var lat: Double = 0.0,
    @SerializedName("lng")
    var lng: Double = 0.0,
    @SerializedName("hcode")
    var hcode: String? = null,
    @SerializedName("jibun")
    var jibun: String? = null,
    @SerializedName("road")
    var road: String? = null,
    @SerializedName("categoty") // 키 철자는 categoty 그대로 사용
    var categoty: String? = null,
    @SerializedName("idx")
    var idx: Int = 0,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("type")
    var type: LocationType? = null,
    @SerializedName("is_from_history_for_kinsight")
    var isFromHistoryForKinsight: Boolean = false,
    @SerializedName("is_voice_search")
    var isVoiceSearch: Boolean = false,
) {

    /**
     * A null dto leaves every field as it was; otherwise name, jibun, road and type are
     * overwritten even when the incoming values are null.
     */
    fun fillLocationInfo(dto: LocInfosDto?) {
        if (dto == null) {
            return
        }
        name = dto.place
        jibun = dto.jibun
        road = dto.road
        type = LocationType.toLocationType(dto.type)
        // A coordinate of 0.0 is treated as absent, so a current lat of 37.5 with a dto.lat of 0.0
        // stays 37.5.
        lat = if (dto.lat == 0.0) lat else dto.lat
        lng = if (dto.lng == 0.0) lng else dto.lng
    }

    /**
     * Null and empty values are skipped in that order, so name "" with jibun "A" gives "A", and
     * all empty gives "".
     */
    fun getTitle(): String {
        return arrayOf(
            name, jibun, road
        ).firstOrNull { !it.isNullOrEmpty() } ?: ""
    }

    fun setCategory(category: String) {
        categoty = category
    }

    enum class GeneratedFrom {
        UNKNOWN,
        CURRENT,
        DIRECT_INPUT,
        ADDRESS_RESULT,
        PLACE_RESULT,
        MAP_POINT
    }

    enum class HistorySource {
        UNKNOWN,
        HISTORY_START,
        HISTORY_END,
    }

    /**
     * UNKNOWN has no SerializedName, and it is also the fallback that toLocationType returns for
     * any unmatched text.
     */
    enum class LocationType(val value: String) {
        UNKNOWN("UNKNOWN"),
        @SerializedName("PLACE")
        PLACE("PLACE"),
        @SerializedName("JIBUN")
        JIBUN("JIBUN"),
        @SerializedName("ROAD")
        ROAD("ROAD"),
        @SerializedName("ROAD_LINE")
        ROAD_LINE("ROAD_LINE"),
        @SerializedName("REGION")
        REGION("REGION"),
        @SerializedName("DIRECT_INPUT")
        DIRECT_INPUT("DIRECT_INPUT");

        companion object {
            /**
             * Names are matched without regard to case, so "road" gives ROAD, while null or
             * unknown text gives UNKNOWN.
             */
            fun toLocationType(name: String?) =
                values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
        }
    }

}
