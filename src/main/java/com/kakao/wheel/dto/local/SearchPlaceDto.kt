/*
 * Holds one page of place search results, shaped like the address page but listing places.
 */
package com.kakao.wheel.dto.local

import com.google.gson.annotations.SerializedName
import com.kakao.wheel.dto.LocationItemDto

data class SearchPlaceDto(
    @SerializedName("places") val places: List<LocationItemDto>? = emptyList(),
    @SerializedName("query") var query: String? = null,
    @SerializedName("page") var page: Int = 0,
    @SerializedName("page_size") var pageSize: Int = 0,
    @SerializedName("pages") var pages: Int = 0,
    @SerializedName("datas") var datas: Int = 0
)
