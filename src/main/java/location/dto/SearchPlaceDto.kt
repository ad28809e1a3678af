/*
 * Serializable page of place search results, carrying the query and paging counts; pageSize maps
 * to the page_size key.
 */
package location.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import wheel.data.dto.LocationItemDto

@Serializable
data class SearchPlaceDto(
    val places: List<LocationItemDto>? = listOf(),
    var query: String? = null,
    var page: Int = 0,
    @SerialName("page_size")
    var pageSize: Int = 0,
    var pages: Int = 0,
    var datas: Int = 0
)
