/*
 * Shows any list of objects in a RecyclerView, one row per element with the element's toString
 * text, and reports row taps by position. Rows are inflated from ItemListBinding and held in
 * ItemViewHolder. Each bind gives the row a fresh click listener that forwards the bound position
 * to the callback passed to the constructor.
 */
package app.riding;

import app.ui.binding2.ItemListBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {
    public static final int $stable = 8;
    /**
     * Backing list, read by index in onBindViewHolder and sized in getItemCount. The adapter keeps
     * this reference rather than a copy, so later changes to the list show only after a notify
     * call.
     */
    private final List<? extends Object> items;
    private final Function1<? super Integer, Unit> onItemClick;

    public ItemListAdapter(List<? extends Object> data, Function1<? super Integer, Unit> onItemClick) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.items = data;
        this.onItemClick = onItemClick;
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 8;
        private final ItemListBinding binding;

        public ItemViewHolder(ItemListBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final ItemListBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds the row view itself.
        ItemListBinding inflate = ItemListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final Object item = this.items.get(position);
        final View itemView = holder.itemView;
        holder.getBinding().text.setText(item.toString());
        // The position is captured when the row is bound, so a tap reports that index until the
        // row is bound again.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ItemListAdapter.handleItemClick(ItemListAdapter.this, position, view);
            }
        });
    }

    /**
     * Hands the captured position to the constructor's callback as a boxed Integer.
     */
    private static final void handleItemClick(ItemListAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onItemClick.invoke(Integer.valueOf(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
