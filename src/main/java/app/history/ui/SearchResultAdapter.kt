/*
 * Adapts a RecyclerView over search results with three row kinds: a current-location header,
 * location rows, and more-style rows shared by Empty and Footer. updateItems replaces the list,
 * keeping only SearchResultItem entries, and collapses any expanded row. Only one location row can
 * be expanded at a time, and it is tracked by a single position. The observable delegate redraws
 * the old and new rows whenever that position changes. toggleExpand also asks the search view
 * model to scroll to the opened row and to hide the keyboard. Header rows get all their content
 * when created, while location rows are rebound with the view model's current query and their
 * expanded flag.
 */
package app.history.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseChatAdapter
import com.kakao.wheel.presentation.location.LocationSearchViewModel as FindLocationViewModel
import app.history.ui.LocationSearchViewModel as SearchResultViewModel
import app.history.ui.SearchListItem as SearchResultItem
import app.ui.binding.SearchResultItemBinding
import app.ui.binding.SearchResultCurrentBinding
import app.ui.binding.SearchResultMoreBinding
import app.ride2.LayoutIds
import app.model3.Edge
import app.resources.ColorRes
import app.resources.StringResourceIds
import app.ui.util.setupAccessibility
import kotlin.properties.Delegates

class SearchResultAdapter(
    val context: Context,
    val findLocationViewModel: FindLocationViewModel,
    val searchResultViewModel: SearchResultViewModel,
    val locationType: Edge
) : BaseChatAdapter<SearchResultItemBinding>() {

    private val highlightColor = context.resources.getColor(ColorRes.main_blue)

    private var items: List<SearchResultItem> = emptyList()
    /**
     * A change of query collapses the expanded row, while assigning the same string leaves it
     * alone; for example, going from "cafe" to "cafes" sets expandedPosition to -1.
     */
    private var lastItemQuery: String by Delegates.observable("") { _, old, new ->
        if (old != new) {
            expandedPosition = -1
        }
    }
    /**
     * A value of -1 means that no row is expanded. The handler runs on every assignment, so going
     * from 2 to 5 redraws rows 2 and 5, going from 2 to -1 redraws only row 2, and going from -1
     * to -1 redraws nothing.
     */
    private var expandedPosition: Int by Delegates.observable(-1) { _, old, new ->
        if (old != -1) {
            this.notifyItemChanged(old)
        }
        if (new != -1) {
            this.notifyItemChanged(new)
        }
    }

    /**
     * Any subtype other than Empty, Footer or Header becomes a location row, and locationVHBind
     * then casts it to Location, so such items must be Location.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            SearchResultItem.Empty -> VIEW_TYPE_MORE
            SearchResultItem.Footer -> VIEW_TYPE_MORE
            SearchResultItem.Header -> VIEW_TYPE_CURRENT_LOCATION
            else -> VIEW_TYPE_LOCATION
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_MORE -> createMoreViewHolder(parent)
            VIEW_TYPE_CURRENT_LOCATION -> createCurrentLocationViewHolder(parent)
            else -> createLocationViewHolder(parent, locationType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder.itemViewType) {
            VIEW_TYPE_MORE -> moreVHBind(holder, item)
            // Header rows take no per-position data because createCurrentLocationViewHolder sets
            // all their content.
            VIEW_TYPE_CURRENT_LOCATION -> Unit
            else -> locationVHBind(holder, item, position)
        }
    }

    private fun locationVHBind(holder: RecyclerView.ViewHolder, item: SearchResultItem, position: Int) {
        val viewHolder = holder as LocationViewHolder
        // The query is read from the view model at each bind, and the expanded flag is true only
        // for the row at expandedPosition.
        viewHolder.bind(
            item as SearchResultItem.Location,
            searchResultViewModel.lastQuery,
            position,
            position == expandedPosition
        )
    }

    private fun moreVHBind(holder: RecyclerView.ViewHolder, item: SearchResultItem) {
        (holder as MoreViewHolder).bind(item, false)
    }

    override fun updateItems(items: List<*>) {
        // Resetting first makes the delegate redraw the old expanded row before the list is
        // swapped, and notifyDataSetChanged then refreshes every row.
        expandedPosition = -1
        // Entries that are not SearchResultItem are dropped, so getItemCount counts only the kept
        // items.
        this.items = items.filterIsInstance<SearchResultItem>()
        lastItemQuery = searchResultViewModel.lastQuery
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    private fun createLocationViewHolder(
        parent: ViewGroup,
        locationType: Edge
    ): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<SearchResultItemBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.item_search_result,
            parent,
            false
        )
        binding.searchViewModel = searchResultViewModel
        // The flag is true only for Edge.START.
        binding.isStart = locationType == Edge.START
        // Makes this adapter available to the layout's binding expressions.
        binding.adapter = this
        return LocationViewHolder(binding)
    }

    private fun createMoreViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<SearchResultMoreBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.item_search_result_more,
            parent,
            false
        )
        binding.searchViewModel = searchResultViewModel
        return MoreViewHolder(binding)
    }

    private fun createCurrentLocationViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<SearchResultCurrentBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.item_search_result_current,
            parent,
            false
        )
        // Both spans end at index 5, so this string must be at least five characters long, because
        // setSpan throws when the end is past the length.
        val title = parent.resources.getString(StringResourceIds.search_adapter_set_current_location_as_start)
        // Highlight the first five characters of the title
        val spannable = SpannableString(title).apply {
            setSpan(
                ForegroundColorSpan(highlightColor),
                0,
                5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.titleString = spannable
        binding.fragmentViewModel = searchResultViewModel
        binding.locationViewModel = findLocationViewModel
        // Accessibility services report the header row as a Button.
        binding.itemRoot.setupAccessibility {
            className = Button::class.java.name
        }
        return PlaceholderViewHolder(binding)
    }

    fun toggleExpand(position: Int) {
        // Tapping the open row closes it, while tapping another row moves the expansion; for
        // example, with row 4 open, tapping row 4 gives -1 and tapping row 6 gives 6 and redraws
        // rows 4 and 6.
        expandedPosition = if (expandedPosition == position) -1 else position
        // The list scrolls only when a row has just opened, but the keyboard is hidden in either
        // case.
        if (expandedPosition >= 0) {
            searchResultViewModel.scrollToItem(position)
        }
        searchResultViewModel.hideKeyboard()
    }

    companion object {
        /**
         * These values only need to be distinct, because getItemViewType and onCreateViewHolder
         * compare against these names.
         */
        private const val VIEW_TYPE_LOCATION = 0
        private const val VIEW_TYPE_MORE = 1
        private const val VIEW_TYPE_CURRENT_LOCATION = 2
    }
}
