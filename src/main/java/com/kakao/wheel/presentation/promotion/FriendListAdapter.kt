/*
 * Shows friends in a RecyclerView with checkbox selection limited to maxSelectableCount, and with
 * section headers that split the first recommendCount rows from the rest. The full list lives in
 * items. Rows are bound from filteredItems, which setItem or the name filter replaces. Selection
 * is kept in selectedFriendInfos, separate from filtering, so a friend that is filtered out stays
 * selected and shows as checked when it comes back. A click on a row or its checkbox finds the
 * friend from the holder's current adapter position, toggles it, tells the listener and rebinds
 * only that row.
 */
package com.kakao.wheel.presentation.promotion

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import app.dialog3.equalityDiffObservable
import app.map.setVisible
import app.dialog3.toast
import app.dialog3.visible
import app.resources.Drawables
import app.resources.StringResourceIds
import app.time3.MoneyFormatter.formatMoney
import app.ui.binding.FriendItemBinding

import app.model3.Friend
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class FriendListAdapter constructor(
    private val activity: Activity,
    newItems: List<Friend>,
    selectedItems: List<Friend>?,
    private val listener: OnFriendSelectionListener?,
    private var recommendCount: Int,
    private val maxSelectableCount: Int,
    private val friendSectionString: String,
) : RecyclerView.Adapter<FriendListAdapter.FriendViewHolder>(), Filterable {

    /**
     * Every position index (count, bind, clicks) refers to this list. Assignments go through the
     * equalityDiffObservable delegate, and no explicit notify call follows them here.
     */
    private var filteredItems: List<Friend> by equalityDiffObservable(emptyList())
    private var items: List<Friend> = emptyList()
    /**
     * Selection matches by Friend equality (contains, remove, indexOf), not by position, so it
     * survives filtering and list replacement.
     */
    private val selectedFriendInfos: MutableList<Friend> = mutableListOf()

    init {
        items = newItems
        filteredItems = newItems
        // A null selectedItems starts with nothing selected.
        selectedItems?.let { selectedFriendInfos.addAll(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val friendViewHolder =
            FriendViewHolder(FriendItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        // Listeners are attached once per holder and look up the item at click time, because one
        // holder is rebound to many positions.
        friendViewHolder.binding.checkbox.setOnClickListener { onCheckboxClick(friendViewHolder, it) }
        friendViewHolder.binding.container.setOnClickListener { onContainerClick(friendViewHolder, it) }
        return friendViewHolder
    }

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val binding = holder.binding
        // The preload callback fires when the fifth row from the end binds; with 30 rows that is
        // position 25. With fewer than 5 rows the target is negative, so it never fires. Rebinding
        // that row fires it again.
        if (filteredItems.size - 5 == position) {
            listener?.onPreloadNext()
        }
        val item = filteredItems[position]
        val imageUrl = item.imageUrl
        val name = item.name
        // Cancelling the pending load stops a recycled view from later getting the previous
        // friend's image.
        if (TextUtils.isEmpty(imageUrl)) {
            Picasso.get().cancelRequest(binding.friendImage)
            binding.friendImage.setImageResource(Drawables.img_64_driver_default)
        } else {
            val requestCreator = Picasso.get().load(imageUrl)
            requestCreator.fit().centerCrop().placeholder(Drawables.img_64_driver_default)
                .into(binding.friendImage, FriendImageCallback(holder))
        }
        if (name.isNotEmpty()) {
            binding.name.setVisible(true)
            binding.name.text = name
        } else {
            binding.name.visible(false, false)
        }
        // With recommendCount 3, row 0 gets the hardcoded recommended label and row 3 opens the
        // friend section. With recommendCount 0, row 0 opens the friend section at once. Positions
        // count within filteredItems, so after a search the split follows row indices, not which
        // friends were recommended.
        if (position == 0) {
            binding.headerWrapper.setVisible(true)
            binding.header.text = if (recommendCount == 0) friendSectionString else "추천 친구"
        } else if (position == recommendCount) {
            binding.headerWrapper.setVisible(true)
            binding.header.text = friendSectionString
        } else {
            binding.headerWrapper.setVisible(false)
        }
        // This is set on every bind because recycled holders keep the previous row's checkbox
        // state.
        binding.checkbox.isChecked = selectedFriendInfos.contains(item)
    }

    private fun onContainerClick(holder: FriendViewHolder, view: View) {
        // The position is NO_POSITION while the row is being removed or is not yet laid out; using
        // it as an index would throw.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return
        val friend = filteredItems[holder.getAdapterPosition()]
        toggleSelection(friend, holder.binding.checkbox)
    }

    private fun onCheckboxClick(holder: FriendViewHolder, view: View) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return
        val friend = filteredItems[holder.getAdapterPosition()]
        toggleSelection(friend, holder.binding.checkbox)
    }

    /**
     * Three cases: a selected friend is removed. In multi-select at the cap, a toast appears and
     * the checkbox, which the click already toggled, is forced back off. Otherwise the friend is
     * added. With a cap of 1 the earlier choice is dropped first, so with A selected a click on B
     * removes A and adds B instead of hitting the cap.
     */
    private fun toggleSelection(friend: Friend, checkBox: CheckBox) {
        if (selectedFriendInfos.contains(friend)) {
            unSelectItem(friend)
            listener?.onSelectedItemRemoved(friend)
        } else if (selectedFriendInfos.size >= maxSelectableCount && !isSingleSelection()) {
            activity.toast(
                activity.getString(
                    StringResourceIds.friend_select_max, formatMoney(
                        maxSelectableCount
                    )
                )
            )
            checkBox.isChecked = false
            return
        } else {
            // A copy is iterated because unSelectItem removes from the list being walked.
            if (isSingleSelection()) selectedFriendInfos.toList().forEach {
                unSelectItem(it)
                listener?.onSelectedItemRemoved(it)
            }
            selectedFriendInfos.add(friend)
            listener?.onSelectedItemAdded(friend)
        }
        // Rebinds the clicked row so its checkbox matches selectedFriendInfos.
        refreshItem(friend)
    }

    override fun getItemCount(): Int = filteredItems.size

    /**
     * Only stores the value; headers change on the next bind.
     */
    fun setRecommendCount(recommendCount: Int) {
        this.recommendCount = recommendCount
    }

    /**
     * Replaces both lists, dropping any active filter result; selections are kept.
     */
    fun setItem(newItems: List<Friend>) {
        items = newItems
        filteredItems = newItems
    }

    fun unSelectAllItems() {
        selectedFriendInfos.clear()
        // Rebinds everything, because any visible checkbox may change.
        notifyDataSetChanged()
    }

    /**
     * The listener is not called here; toggleSelection reports removals itself.
     */
    fun unSelectItem(friend: Friend) {
        if (selectedFriendInfos.contains(friend)) {
            selectedFriendInfos.remove(friend)
            refreshItem(friend)
        }
    }

    /**
     * A friend absent from the current filtered rows is skipped; it is rebound when filtering
     * brings it back.
     */
    private fun refreshItem(friend: Friend) {
        val index = filteredItems.indexOf(friend)
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    /**
     * Returns the live list behind a read-only type, so later selection changes show through it.
     */
    fun getSelectedFriendInfos(): List<Friend> = selectedFriendInfos

    private fun isSingleSelection(): Boolean = maxSelectableCount == 1

    // Filters the full list by name, case-insensitively
    private val searchFilter: Filter = object : Filter() {
        // Matches by substring, so "im" matches "Kim". An empty constraint restores the full items
        // list.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            if (constraint.isNullOrEmpty()) {
                results.values = items
                results.count = items.size
            } else {
                val searchString = constraint.toString().lowercase()
                val tempList = mutableListOf<Friend>()
                for (item in items) {
                    val name = item.name.lowercase()
                    if (name.contains(searchString)) {
                        tempList.add(item)
                    }
                }
                results.values = tempList
                results.count = tempList.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Runs on the UI thread and swaps the list that rows bind from.
            filteredItems = results.values as List<Friend>
        }
    }

    override fun getFilter(): Filter? {
        return searchFilter
    }

    class FriendViewHolder constructor(binding: FriendItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val binding = binding

    }

    /**
     * On a failed load this sets the default image, because the placeholder only covers the
     * loading period.
     */
    private class FriendImageCallback constructor(
        private val holder: FriendViewHolder,
    ) : Callback {

        override fun onError(e: Exception?) {
            holder.binding.friendImage.setImageResource(Drawables.img_64_driver_default)
        }

        override fun onSuccess() {}
    }

    /**
     * One callback comes per friend, so a single-select swap sends a removal and then an add.
     */
    interface OnFriendSelectionListener {
        fun onSelectedItemRemoved(friend: Friend)
        fun onSelectedItemAdded(friend: Friend)
        fun onPreloadNext()
    }

}
