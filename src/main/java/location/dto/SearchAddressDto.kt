/*
 * Holds one page of address search results plus the query and paging counters.
 */
package location.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import wheel.data.dto.LocationItemDto

/**
 * The explicit serial name, not this package, identifies the type when serialized.
 */
@Serializable
@SerialName("com.kakao.wheel.data.dto.local.SearchAddressDto")
data class SearchAddressDto(
    val addresses: List<LocationItemDto>? = emptyList(),
    var query: String? = null,
    var page: Int = 0,
    @SerialName("page_size")
    var pageSize: Int = 0,
    var pages: Int = 0,
    var datas: Int = 0
)
