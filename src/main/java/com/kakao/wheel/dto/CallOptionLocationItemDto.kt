/*
 * Holds one location entry that Gson maps to and from snake_case JSON keys, with every property
 * mutable and defaulting to null, zero or false. fillLocationInfo copies address fields from a
 * LocInfosDto into the entry, and getTitle then picks the text to show from those same fields. The
 * nested enums label where an entry came from and what kind of place it is.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName
import com.kakao.wheel.dto.local.LocInfosDto

data class CallOptionLocationItemDto(
    @SerializedName("key")
    var key: String? = null,

    @SerializedName("source")
    var source: String? = null,

    @SerializedName("input_type")
    var generatedFrom: String? = null,

    @SerializedName("selected_at")
    var selectedAt: Long = 0,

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

    @SerializedName("categoty")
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
    var isVoiceSearch: Boolean = false
) {
    /**
     * A null dto leaves the entry unchanged. Name, jibun, road and type are overwritten even when
     * the dto holds null, but a 0.0 coordinate keeps the current one. For example, with dto.lat
     * 0.0 and lat 37.5, lat stays 37.5.
     */
    fun fillLocationInfo(dto: LocInfosDto?) {
        dto ?: return
        name = dto.place
        jibun = dto.jibun
        road = dto.road
        // A null or unrecognised dto.type becomes UNKNOWN rather than null.
        type = LocationType.toLocationType(dto.type)
        lat = dto.lat.takeIf { it != 0.0 } ?: lat
        lng = dto.lng.takeIf { it != 0.0 } ?: lng
    }

    /**
     * Returns the first non-empty value of name, jibun and road, in that order. For example, name
     * "" and jibun "A" gives "A". If all three are null or empty, it returns "".
     */
    fun getTitle() = listOf(name, jibun, road).firstOrNull { !it.isNullOrEmpty() } ?: ""

    fun setCategory(category: String) {
        categoty = category
    }

    enum class HistorySource {
        UNKNOWN,
        HISTORY_START,
        HISTORY_END
    }

    enum class GeneratedFrom {
        UNKNOWN,
        CURRENT,
        DIRECT_INPUT,
        ADDRESS_RESULT,
        PLACE_RESULT,
        MAP_POINT,
    }

    enum class LocationType(val value: String) {
        UNKNOWN("UNKNOWN"),
        @SerializedName("PLACE") PLACE("PLACE"),
        @SerializedName("JIBUN") JIBUN("JIBUN"),
        @SerializedName("ROAD") ROAD("ROAD"),
        @SerializedName("ROAD_LINE") ROAD_LINE("ROAD_LINE"),
        @SerializedName("REGION") REGION("REGION"),
        @SerializedName("DIRECT_INPUT") DIRECT_INPUT("DIRECT_INPUT");

        companion object {
            /**
             * Matches on the enum name ignoring case, so "road_line" gives ROAD_LINE. A null or
             * unmatched string gives UNKNOWN.
             */
            fun toLocationType(str: String?) =
                values().find { it.name.equals(str, true) } ?: UNKNOWN
        }
    }
}
