/*
 * Models the rows of the search list: header, footer and empty markers, plus location entries with
 * display flags.
 */
package app.history.ui

import com.kakao.wheel.domain.model.LocationItem

sealed class SearchListItem {

    object Header : SearchListItem()
    data class Location(val item: LocationItem, val showHeader: Boolean, val isAddress: Boolean) : SearchListItem()
    object Footer : SearchListItem()
    object Empty : SearchListItem()
}
