/*
 * Shows a list of FrequentMessageItem rows in a RecyclerView, with each row built from
 * ItemFrequentMessageBinding. The list comes from the constructor, or is empty when the defaults
 * constructor flags it. updateItems replaces it whole and every row is rebound. While binding a
 * row, the view model supplies the row's text color and decides whether its delete button shows.
 * That button is given a DebouncedClickListener, which reads the package-visible viewModel field
 * to call deleteMessage.
 */
package app.chat.select;

import app.ui.binding.ItemFrequentMessageBinding;

import kotlin.collections.CollectionsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.binding.BaseChatAdapter;

public final class FrequentMessageAdapter extends BaseChatAdapter {
    public static final int $stable = 8;
    private List<FrequentMessageItem> frequentList;
    final FrequentMessageViewModel viewModel;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemFrequentMessageBinding inflate = ItemFrequentMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new ViewHolder(inflate);
    }

    /**
     * When bit 2 of defaultsMask is set, the list argument is ignored and an empty list is used:
     * mask 2 gives emptyList() whatever list holds, while mask 0 passes list through unchanged.
     */
    public FrequentMessageAdapter(FrequentMessageViewModel frequentMessageViewModel, List list, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(frequentMessageViewModel, (defaultsMask & 2) != 0 ? CollectionsKt.emptyList() : list);
    }

    public FrequentMessageAdapter(FrequentMessageViewModel frequentMessageViewModel, List<FrequentMessageItem> frequentList) {
        Intrinsics.checkNotNullParameter(frequentMessageViewModel, "frequentMessageViewModel");
        Intrinsics.checkNotNullParameter(frequentList, "frequentList");
        this.viewModel = frequentMessageViewModel;
        this.frequentList = frequentList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.frequentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the single view type 0 serves all positions.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ((ViewHolder) holder).execute(this.frequentList.get(position));
    }

    @Override
    public void updateItems(List items) {
        // A null argument becomes an empty list so getItemCount and onBindViewHolder never read
        // null; a non-null list is stored as given.
        this.frequentList = items == null ? CollectionsKt.emptyList() : items;
        // Forces every visible row to rebind, with no per-item diff, which is how deletions from
        // the view model show up once the new list arrives here.
        notifyDataSetChanged();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemFrequentMessageBinding binding;

        public ViewHolder(ItemFrequentMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemFrequentMessageBinding getBinding() {
            return this.binding;
        }

        public final void execute(FrequentMessageItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            ItemFrequentMessageBinding itemFrequentMessageBinding = this.binding;
            FrequentMessageAdapter frequentMessageAdapter = FrequentMessageAdapter.this;
            itemFrequentMessageBinding.message.setTextColor(frequentMessageAdapter.viewModel.getMessageColor(item));
            itemFrequentMessageBinding.message.setText(item.getMessage());
            View delete = itemFrequentMessageBinding.delete;
            Intrinsics.checkNotNullExpressionValue(delete, "delete");
            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden delete button also takes no
            // layout space.
            delete.setVisibility(frequentMessageAdapter.viewModel.needShowDeleteButton(item) ? 0 : 8);
            View delete2 = itemFrequentMessageBinding.delete;
            Intrinsics.checkNotNullExpressionValue(delete2, "delete");
            // A new listener is made on each bind, so the 500 ms window belongs to this bind of
            // this item; its last-click time starts at 0, so the first tap after a rebind is
            // always handled.
            delete2.setOnClickListener(new DebouncedClickListener(500L, frequentMessageAdapter, item));
        }
    }
}
