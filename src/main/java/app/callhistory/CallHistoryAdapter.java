/*
 * RecyclerView adapter for the call history list, whose backing list always begins with the
 * HeaderItem singleton, followed by the call entries. updateItems prepends that header and stores
 * the list through a delegate created by diffObservable with HistoryItemComparator. Every read
 * goes back through the same delegate. Position 0 gets the header layout and every other position
 * gets the call layout. Binding a call row hands it the view model, a shared tag view pool and its
 * item. Binding the last row reports the end of the list to the view model, along with the id of
 * the last call.
 */
package app.callhistory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BaseChatAdapter;
import app.dialog3.UiExtensionsKt;
import app.ride2.LayoutIds;
import app.ui.binding.ItemCallHistoryBinding;
import app.ui.binding.ItemCallHistoryHeaderBinding;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KMutableProperty1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CallHistoryAdapter extends BaseChatAdapter {
    private final CallHistoryViewModel viewModel;

    /**
     * One pool instance is set on every bound call row's binding.
     */
    private final RecyclerView.RecycledViewPool tagViewPool;

    private final LifecycleOwner lifecycleOwner;
    private final ReadWriteProperty historyListDelegate;
    /**
     * Property reference used as the key for getValue and setValue on historyListDelegate.
     */
    static final KMutableProperty1[] historyListProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(CallHistoryAdapter.class, "historyList", "getHistoryList()Ljava/util/List;", 0))};

    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    public CallHistoryAdapter(CallHistoryViewModel callHistoryViewModel, RecyclerView.RecycledViewPool tagRecycledViewPool, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(callHistoryViewModel, "callHistoryViewModel");
        Intrinsics.checkNotNullParameter(tagRecycledViewPool, "tagRecycledViewPool");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.viewModel = callHistoryViewModel;
        this.tagViewPool = tagRecycledViewPool;
        this.lifecycleOwner = lifecycleOwner;
        // The delegate starts from an empty list, so until updateItems runs getItemCount is 0 and
        // not even the header row appears.
        historyListDelegate = UiExtensionsKt.diffObservable(this, CollectionsKt.emptyList(), HistoryItemComparator.INSTANCE);
    }

    private final List getHistoryList() {
        return (List) this.historyListDelegate.getValue(this, historyListProperties[0]);
    }

    private final void setHistoryList(List list) {
        this.historyListDelegate.setValue(this, historyListProperties[0], list);
    }


    /**
     * Returns null when the list is empty or when its last element is not a call, for example a
     * list holding only the header.
     */
    private final String getLastCallId() {
        if (getHistoryList().isEmpty()) {
            return null;
        }
        Object last = CollectionsKt.last(getHistoryList());
        CallHistoryItem callItem = last instanceof CallHistoryItem ? (CallHistoryItem) last : null;
        if (callItem == null) {
            return null;
        }
        return callItem.getCall().getId();
    }
    public final void dataChanged(Integer position) {
        if (position == null) {
            return;
        }
        // Converts a data index into an adapter position by skipping the header, so data index 2
        // becomes position 3; a null index is ignored.
        notifyItemChanged(position.intValue() + COUNT_HEADER);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the header layout, whatever element is stored there.
        return position == POSITION_HEADER ? LayoutIds.item_call_history_header : LayoutIds.item_call_history;
    }

    @Override
    public int getItemCount() {
        return getHistoryList().size();
    }

    @Override
    public CallHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        if (viewType == LayoutIds.item_call_history_header) {
            ItemCallHistoryHeaderBinding inflate = ItemCallHistoryHeaderBinding.inflate(from, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            return new CallHistoryViewHolder.HeaderViewHolder(inflate);
        } else if (viewType == LayoutIds.item_call_history) {
            ItemCallHistoryBinding inflate2 = ItemCallHistoryBinding.inflate(from, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
            return new CallHistoryViewHolder.CallItemViewHolder(inflate2);
        } else {
            // Any view type other than the two layouts returned by getItemViewType is rejected.
            throw new IllegalStateException("Unknown viewType " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Forwards to the typed overload; the cast holds because onCreateViewHolder only creates
        // CallHistoryViewHolder subclasses.
        onBindViewHolder((CallHistoryViewHolder) holder, position);
    }

    public void onBindViewHolder(CallHistoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object historyItem = getHistoryList().get(position);
        // Header rows get no binding variables; only a call item in a call-row holder is bound.
        if (!(historyItem instanceof HeaderItem) && (historyItem instanceof CallHistoryItem) && (holder instanceof CallHistoryViewHolder.CallItemViewHolder)) {
            CallHistoryViewHolder.CallItemViewHolder callItemViewHolder = (CallHistoryViewHolder.CallItemViewHolder) holder;
            callItemViewHolder.getBinding().setViewModel(this.viewModel);
            callItemViewHolder.getBinding().setTagViewPool(this.tagViewPool);
            callItemViewHolder.getBinding().setCallHistory((CallHistoryItem) historyItem);
            // Applies the pending variables immediately, so the row holds its final content before
            // it is measured.
            callItemViewHolder.getBinding().executePendingBindings();
            // With COUNT_HEADER equal to 1, this matches the last index. With the header and three
            // calls, size is 4, so binding position 3 reports the end of the list.
            if (position == getHistoryList().size() - COUNT_HEADER && !((Collection) getHistoryList()).isEmpty()) {
                this.viewModel.onEndOfListStateChanged(true, getLastCallId());
            }
        }
    }

    @Override
    public void updateItems(List list) {
        // A null list is ignored and the current rows stay; an empty list still yields a single
        // header row.
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(HeaderItem.INSTANCE);
            arrayList.addAll(list);
            setHistoryList(arrayList);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final int COUNT_HEADER = 1;

    public static final int POSITION_HEADER = 0;
}
