package app.model3

import com.kakao.wheel.domain.model.LocationItem

/** One page of an address or place search; totalItem counts every match. */
data class SearchLocationResult(
    val items: List<LocationItem>,
    val page: Int,
    val pageSize: Int,
    val totalItem: Int
)
