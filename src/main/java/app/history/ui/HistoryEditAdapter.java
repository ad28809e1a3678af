/*
 * Drives a multi-select edit list of location history rows. items holds the current rows and
 * selectedItems holds the chosen ones. Each selection change is pushed to the view model, which
 * then sets delete enablement and the select-all label. updateItems replaces the rows and clears
 * the selection, while toggle and onSelectAll change it. onCreateViewHolder inflates
 * item_location_history_edit with this adapter and the view model bound, and onBindViewHolder
 * passes each item and its selected flag to HistoryEditViewHolder.
 */
package app.history.ui;

import app.binding.BaseChatAdapter;
import app.ride2.LayoutIds;
import app.ui.binding.LocationHistoryItemBinding2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.wheel.domain.model.HistoryLocationItem;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class HistoryEditAdapter extends BaseChatAdapter {

    public static final int $stable = 8;

    private final HistoryLocationEditViewModel viewModel;
    private List<HistoryLocationItem> items;
    /**
     * Membership relies on HistoryLocationItem equals and hashCode, so equal items count as a
     * single selection.
     */
    private final Set<HistoryLocationItem> selectedItems;

    public HistoryEditAdapter(HistoryLocationEditViewModel viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.viewModel = viewModel;
        this.items = CollectionsKt.emptyList();
        this.selectedItems = new HashSet<>();
    }

    private boolean isSelected(HistoryLocationItem item){
        return selectedItems.contains(item);
    }

    private void updateSelectionState() {
        viewModel.setDeleteEnable(!selectedItems.isEmpty());
        // This is true whenever every row is selected, and also when both are empty, since 0 == 0.
        viewModel.setSelectAllText(selectedItems.size() == items.size());
    }

    public final void clearSelection(){
        selectedItems.clear();
        updateSelectionState();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final List<HistoryLocationItem> getSelectedHistories() {
        return CollectionsKt.toList(selectedItems);
    }

    public final HistoryLocationEditViewModel getViewModel() {
        return viewModel;
    }

    public final void onSelectAll() {
        // This acts as a toggle. With 3 rows and 3 selected it clears them all; with 2 of 3
        // selected it selects all 3.
        if (selectedItems.size() == items.size()) {
            selectedItems.clear();
        } else {
            selectedItems.addAll(items);
        }
        notifyDataSetChanged();
        updateSelectionState();
    }

    public final void toggle(int position) {
        // Positions at or past the end of the list are ignored without any change.
        if (position >= items.size()) return;
        HistoryLocationItem item = items.get(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        notifyItemChanged(position);
        updateSelectionState();
    }

    @Override
    public void updateItems(List histories) {
        // Old selections are dropped so they cannot refer to rows that are no longer shown. A null
        // list is replaced by an empty one.
        selectedItems.clear();
        this.items = histories == null ? CollectionsKt.emptyList() : histories;
        notifyDataSetChanged();
        updateSelectionState();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HistoryEditViewHolder.
        onBindViewHolder((HistoryEditViewHolder) holder, position);
    }

    public void onBindViewHolder(HistoryEditViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        HistoryLocationItem item = items.get(position);
        holder.bind(item, isSelected(item), position);
    }

    @Override
    public HistoryEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LocationHistoryItemBinding2 inflate = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.item_location_history_edit, parent, false);
        // The row layout gets both this adapter and the view model as binding variables.
        inflate.setAdapter(this);
        inflate.setViewModel(this.viewModel);
        return new HistoryEditViewHolder(inflate);
    }
}
