/*
 * Shows CardInfo rows in a RecyclerView through data binding. The current list lives in a
 * delegated property. updateItems hands each new list to that delegate, which was built with this
 * adapter and CardDiffCallback. getItemCount and onBindViewHolder read the delegate's current
 * value. Every row shares one view model and one tag view pool, and gets its own CardInfo item.
 */
package app.ui.card;

import app.binding.BaseChatAdapter;

import app.dialog3.UiExtensionsKt;

import app.model3.CardInfo;

import app.ui.binding.CardListItemBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import java.util.List;

public final class CardListAdapter extends BaseChatAdapter {
    public static final int $stable;
    /**
     * Property reference for cardList, passed to the delegate on every get and set.
     */
    static final KProperty<Object>[] $$delegatedProperties;

    // Backs the cardList property; changes are dispatched to the adapter as diffs.
    private final ReadWriteProperty cardListObservable;
    /**
     * Single view model set on every bound row.
     */
    private final CardViewModel frequentMessageViewModel;
    private final LifecycleOwner lifecycleOwner;
    /**
     * One pool shared by all rows, given to each row binding as its tag view pool.
     */
    private final RecyclerView.RecycledViewPool tagRecycledViewPool;

    static {
        MutablePropertyReference1Impl mutablePropertyReference1Impl = new MutablePropertyReference1Impl(CardListAdapter.class, "cardList", "getCardList()Ljava/util/List;", 0);
        $$delegatedProperties = new KProperty[]{Reflection.mutableProperty1(mutablePropertyReference1Impl)};
        $stable = 8;
    }

    public CardListAdapter(CardViewModel frequentMessageViewModel, RecyclerView.RecycledViewPool tagRecycledViewPool, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(frequentMessageViewModel, "frequentMessageViewModel");
        Intrinsics.checkNotNullParameter(tagRecycledViewPool, "tagRecycledViewPool");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.frequentMessageViewModel = frequentMessageViewModel;
        this.tagRecycledViewPool = tagRecycledViewPool;
        this.lifecycleOwner = lifecycleOwner;
        // The list starts empty, so getItemCount returns 0 until the first updateItems call with a
        // non-null list.
        this.cardListObservable = UiExtensionsKt.diffObservable(this, CollectionsKt.emptyList(), CardDiffCallback.INSTANCE);
    }

    private final List<CardInfo> getCardList() {
        return (List) this.cardListObservable.getValue(this, $$delegatedProperties[0]);
    }

    private final void setCardList(List<CardInfo> cardList) {
        this.cardListObservable.setValue(this, $$delegatedProperties[0], cardList);
    }

    @Override
    public int getItemCount() {
        return getCardList().size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds the row view to its parent itself.
        CardListItemBinding inflate = CardListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new CardViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bridges the framework's generic holder type. The cast relies on every holder coming from
        // onCreateViewHolder.
        onBindViewHolder((CardViewHolder) holder, position);
    }

    public void onBindViewHolder(CardViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position must be below the current list size. The item comes from the delegate's present
        // value, not from a copy.
        CardInfo item = (CardInfo) getCardList().get(position);
        CardListItemBinding binding = holder.getBinding();
        binding.setViewModel(this.frequentMessageViewModel);
        binding.setTagViewPool(this.tagRecycledViewPool);
        binding.setItem(item);
        // Applies the pending bindings now rather than on the next frame, so a recycled row does
        // not briefly show the previous card.
        binding.executePendingBindings();
    }

    @Override
    public void updateItems(List data) {
        // A null list is ignored and the current rows stay. Any non-null list, even an empty one,
        // replaces them.
        if (data != null) {
            setCardList(data);
        }
    }

    /**
     * Row holder that keeps the inflated binding, so binding a row needs no view lookups.
     */
    public static final class CardViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 8;
        private final CardListItemBinding binding;

        public CardViewHolder(CardListItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final CardListItemBinding getBinding() {
            return this.binding;
        }
    }
}
