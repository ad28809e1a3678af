/*
 * Holds one page of address search results, with a query string and paging counters that default
 * to zero.
 */
package com.kakao.wheel.dto.local

import com.google.gson.annotations.SerializedName
import com.kakao.wheel.dto.LocationItemDto

data class SearchAddressDto(
    @SerializedName("addresses") val addresses: List<LocationItemDto>? = emptyList(),
    @SerializedName("query") var query: String? = null,
    @SerializedName("page") var page: Int = 0,
    @SerializedName("page_size") var pageSize: Int = 0,
    @SerializedName("pages") var pages: Int = 0,
    @SerializedName("datas") var datas: Int = 0
)
