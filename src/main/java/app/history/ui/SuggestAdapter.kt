/*
 * Shows keyword suggestions as a list of rows, colouring the part of each row that matches the
 * current query. Items arrive through updateItems, are bound one per row in onBindViewHolder, and
 * ResultViewHolder.bind builds the coloured text from the suggestion and the query held by
 * SuggestViewModel.
 */
package app.history.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseChatAdapter
import app.dialog3.diffObservable
import app.resources.ColorRes
import app.ride2.LayoutIds
import app.ui.binding.ItemSuggestResultBinding
import app.ui.state.applicationContext
import app.ui.util.setupAccessibility
import com.kakao.wheel.presentation.location.LocationSearchViewModel

class SuggestAdapter(
    private val locationViewModel: LocationSearchViewModel,
    private val suggestViewModel: SuggestViewModel
) : BaseChatAdapter<ItemSuggestResultBinding>() {

    private val itemsDelegate = diffObservable(emptyList<String>())
    private var items: List<String> by itemsDelegate

    class ResultViewHolder(val binding: ItemSuggestResultBinding) : RecyclerView.ViewHolder(binding.container) {
        /**
         * The colour is looked up once per holder, not on every bind.
         */
        val highlightColor = applicationContext.resources.getColor(ColorRes.main_blue)
        fun bind(titleStr: String, s: String?) {
            binding.suggest = titleStr
            // Case-insensitive position of the query inside the suggestion
            val start = s?.let { titleStr.uppercase().indexOf(it.uppercase()) } ?: -1
            // For example, suggestion "Seoul Station" with query "st" gives start 6 in "SEOUL
            // STATION", so characters 6 to 8 ("St") are coloured. A null query or no match leaves
            // the plain string.
            binding.suggestText =
                    if (start > -1) {
                        val suggest = SpannableString(titleStr)
                        suggest.setSpan(ForegroundColorSpan(highlightColor), start, start + (s?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        suggest
                    } else titleStr
            binding.executePendingBindings()
        }
    }

    /**
     * The query is read from SuggestViewModel at bind time, so it must match the query that
     * produced the current items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ResultViewHolder).bind(items[position], suggestViewModel.query)
    }

    override fun getItemCount(): Int = items.size

    override fun updateItems(list: List<*>) {
        // Entries that are not String are dropped silently.
        this.items = list.filterIsInstance<String>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemSuggestResultBinding>(
            inflater,
            LayoutIds.item_suggest_result,
            parent, false
        )
        // Each row's binding gets the shared location view model.
        binding.viewModel = locationViewModel
        // Accessibility services are told the row is a Button.
        binding.container.setupAccessibility {
            className = Button::class.java.name
        }
        return ResultViewHolder(binding)
    }
}
