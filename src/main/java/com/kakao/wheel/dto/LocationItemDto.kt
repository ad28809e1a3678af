/*
 * Gson-mapped address or place record. Its fields are mutable, so fillLocationInfo can overwrite
 * them in place from a LocInfosDto, and getTitle then chooses a display label from those fields.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName
import com.kakao.wheel.dto.local.LocInfosDto

data class LocationItemDto(
    /** 주소 ID */
    @SerializedName("id")
    val id: String?,

    /** 주소 명 (장소에서는 장소명이 됩니다.) */
    @SerializedName("name")
    var name: String?,

    /** 표시 이름 */
    @SerializedName("display_name")
    var displayName: String?,

    /** 위도 값 */
    @SerializedName("lat")
    var lat: Double,

    /** 경도 값 */
    @SerializedName("lng")
    var lng: Double,

    /** 지역코드 */
    @SerializedName("hcode")
    var hcode: String?,

    /** 지번주소 */
    @SerializedName("jibun")
    var jibun: String?,

    /** 도로명주소 */
    @SerializedName("road")
    var road: String?,

    /** 주요 분류 */
    @SerializedName("category")
    var category: String?,

    /** 주소 전화번호 */
    @SerializedName("phone")
    var phone: String?,

    /** 항목 타입 (LOCATION_TYPE_* 값) */
    @SerializedName("type")
    var type: String?


) {
    fun fillLocationInfo(dto: LocInfosDto?) {
        if (dto == null) return
        // Text fields and type are copied unconditionally, unlike the coordinates below.
        this.name = dto.place
        this.jibun = dto.jibun
        this.road = dto.road
        this.type = dto.type
        // A coordinate of exactly 0.0 counts as missing, so the current value is kept; e.g.
        // dto.lat 0.0 with lat 37.5 leaves 37.5.
        this.lat = if(dto.lat == 0.0) lat else dto.lat
        this.lng = if(dto.lng == 0.0) lng else dto.lng
    }
    
    /**
     * Returns the first of name, jibun or road that is neither null nor empty; e.g. name "" and
     * jibun "A" gives "A", and all empty gives "".
     */
    fun getTitle(): String {
        return listOf(name, jibun, road).firstOrNull { it.isNullOrEmpty().not() } ?: ""
    }

    companion object {

        const val LOCATION_TYPE_UNKNOWN = "UNKNOWN"

        const val LOCATION_TYPE_REGION = "REGION"

        const val LOCATION_TYPE_PLACE = "PLACE"


        const val LOCATION_TYPE_ROAD = "ROAD"


        const val LOCATION_TYPE_JIBUN = "JIBUN"


        const val LOCATION_TYPE_ROAD_LINE = "ROAD_LINE"
    }

}
