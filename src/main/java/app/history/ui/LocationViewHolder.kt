/*
 * Binds one location search result to its list row. Position, item and flags go into data binding,
 * and three views get button roles whose spoken text depends on the expanded state and on the
 * binding's start flag. The first case-insensitive match of the query is coloured in both the
 * title and the address. When the row is expanded, the road address line and the info-visibility
 * flag are also set, and pending bindings are applied at the end.
 */
package app.history.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.Button
import app.ui.binding.SearchResultItemBinding
import app.ui.util.setupAccessibility
import app.resources.StringResourceIds
import java.util.Locale

class LocationViewHolder(val binding: SearchResultItemBinding) : HighlightViewHolder(binding.itemRoot) {

    fun bind(item: SearchListItem.Location, query: String?, position: Int, isExpand: Boolean) {
        binding.position = position
        binding.item = item.item
        binding.isHeader = item.showHeader
        binding.isAddress = item.isAddress
        binding.isExpand = isExpand
        binding.itemContainer.setupAccessibility {
            className = Button::class.java.name
            stateDescription = if (isExpand) "펼쳐짐" else "접힘"
            hintText = if (isExpand) "상세정보를 숨기려면 두 번 탭하세요." else "상세정보를 보시려면 두 번 탭하세요."
        }
        binding.btnSetDestination.setupAccessibility {
            className = Button::class.java.name
            // isStart is read from the binding, not set here; null is treated as destination.
            contentDescription = if (binding.isStart == true) "출발지로 설정하기" else "도착지로 설정하기"
        }
        binding.mapWrapper.setupAccessibility {
            className = Button::class.java.name
            contentDescription = if (binding.isStart == true) "지도에서 출발지 재설정하기" else "지도에서 도착지 재설정하기"
        }
        var titleText: CharSequence = item.item.title
        var addressText: CharSequence = item.item.address.orEmpty()
        if (!query.isNullOrEmpty()) {
            // Both sides are upper-cased in the default locale and only the first match is used.
            // For example, title "Seoul Station" with query "station" gives index 6, so the span
            // covers 6 to 13.
            val indexTitle = titleText.toString().uppercase(Locale.getDefault()).indexOf(query.uppercase(Locale.getDefault()))
            val indexAddress = addressText.toString().uppercase(Locale.getDefault()).indexOf(query.uppercase(Locale.getDefault()))
            if (indexTitle != -1) {
                val spannableTitle = SpannableString(titleText)
                // The span is the length of the query, starting where the match was found.
                spannableTitle.setSpan(ForegroundColorSpan(getHighlightColor()), indexTitle, indexTitle + query.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                titleText = spannableTitle
            }
            if (indexAddress != -1) {
                val spannableTitle = SpannableString(addressText)
                spannableTitle.setSpan(ForegroundColorSpan(getHighlightColor()), indexAddress, indexAddress + query.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                addressText = spannableTitle
            }
        }
        binding.titleText = titleText
        binding.addressText = addressText
        if (isExpand) {
            binding.childAddressText =
                if (!TextUtils.isEmpty(item.item.road)) getString(StringResourceIds.search_street_name) + item.item.road else ""

            // Info shows only when both category and phone are non-empty.
            binding.vInfoVisible = !item.item.category.isNullOrEmpty() && !item.item.phone.isNullOrEmpty()
        }
        // Applies the bindings now, so the row has its new data before the list lays it out.
        binding.executePendingBindings()
    }
}
