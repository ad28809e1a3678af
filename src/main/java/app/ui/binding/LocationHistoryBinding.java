/*
 * Binds a search-history list screen. A Boolean start flag sets the top padding of the no-result
 * block. An observed LiveData list supplies the RecyclerView's adapter data and decides whether
 * the edit button and divider or the no-result block is shown. The view model's scrollToItem
 * LiveData drives a scroll on the list. Setters and LiveData callbacks set bits in dirtyFlags and
 * request a rebind; executeBindings takes and clears those bits under the lock and updates only
 * the views whose masks match. A click on the edit button reaches the view model's
 * requestHistoryEdit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.callback.ClickHandler;
import app.history.ui.HistoryLocationSelectViewModel;
import app.history.ui.LocationHistoryAdapter;
import app.resources.DimenRes;
import com.kakao.wheel.BR;
import app.ride2.ViewIds;

import java.util.List;

@SuppressWarnings("ALL")
public class LocationHistoryBinding extends SearchHistoryListBinding implements ClickHandler.ActionCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // Views without binding expressions are found by id: no_result_icon goes to slot 5 and
        // no_result_text to slot 6, so their tags are never cleared below.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.no_result_icon, 5);
        viewsWithIds.put(ViewIds.no_result_text, 6);
    }
    @NonNull
    private final ClickListener listener;

    public LocationHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 fragmentRoot, 1 noResultWrapper, 2 rv, 3 divider, 4 btnEditmodeHistory,
        // plus the two views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    private LocationHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed LiveData fields: slot 0 is items and slot 1 is the view model's
        // scrollToItem.
        super(bindingComponent, root, 2
            , (TextView) bindings[4]
            , (View) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[2]
        );
        this.btnEditmodeHistory.setTag(null);
        this.divider.setTag(null);
        this.fragmentRoot.setTag(null);
        this.noResultWrapper.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        // listeners
        listener = new ClickHandler(this, 1);
        // Resets the all-ones start value to 0x20; every mask in executeBindings contains 0x20, so
        // the first pass updates all views and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.isStart == variableId) {
            setIsStart((Boolean) variable);
        }
        else if (BR.items == variableId) {
            setItems((androidx.lifecycle.MutableLiveData) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((LocationHistoryAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((HistoryLocationSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsStart(@Nullable Boolean isStart) {
        this.mIsStart = isStart;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isStart);
        super.requestRebind();
    }
    @Override
    public void setItems(@Nullable androidx.lifecycle.MutableLiveData Items) {
        // Moves the LiveData observer from the old items to the new ones, so later changes to the
        // list come back through onFieldChange with id 0.
        updateLiveDataRegistration(0, Items);
        this.mItems = Items;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.items);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable LocationHistoryAdapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable HistoryLocationSelectViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateLiveDataRegistration slots: 0 for items and 1 for
        // scrollToItem; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onItemsChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onScrollToItemChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onItemsChanged(androidx.lifecycle.MutableLiveData Items, int fieldId) {
        // Only BR._all counts; returning true marks the binding dirty, so a rebind follows with
        // bit 0x1 set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onScrollToItemChanged(androidx.lifecycle.MutableLiveData ScrollToItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // isStart
        Boolean isStart = this.mIsStart;
        // Stays 0f when isStart is false or null, because safeUnbox turns null into false.
        float isStartNoResultWrapperGetResourcesGetDimensionLocationHistoryEmptyPaddingTop = 0f;
        // items
        LiveData items = this.mItems;
        // adapter
        LocationHistoryAdapter adapter = this.mAdapter;
        // viewModel
        HistoryLocationSelectViewModel viewModel = this.mViewModel;
        // scrollToItem.value, unboxed
        int viewModelGetScrollToItemGetValue = 0;
        // items.value
        List<?> itemsGetValue = null;
        // scrollToItem
        LiveData viewModelGetScrollToItem = null;
        // items.value is non-null and empty
        boolean itemsIsEmpty = false;
        // !itemsIsEmpty
        boolean historyListViewVisible = false;
        // isStart, unboxed
        boolean isStart1 = false;

        // 0x24 covers an isStart change or the initial pass.
        if ((dirtyFlags & 0x24L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(isStart)
                    isStart1 = ViewDataBinding.safeUnbox(isStart);
                if((dirtyFlags & 0x24L) != 0) {
                    if(isStart1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if (isStart1) {
                    // read @dimen/location_history_empty_padding_top
                    isStartNoResultWrapperGetResourcesGetDimensionLocationHistoryEmptyPaddingTop = noResultWrapper.getResources().getDimension(DimenRes.location_history_empty_padding_top);
                }
        }
        // 0x29 covers items, adapter and the initial pass. The inner 0x21 check skips visibility
        // when only the adapter changed: flags of 0x8 reach initAdapter but not the viewVisible
        // calls.
        if ((dirtyFlags & 0x29L) != 0) {

                if (items != null) {
                    // read items.value
                    itemsGetValue = (List<?>) items.getValue();
                }
                if ((dirtyFlags & 0x21L) != 0) {
                    // A null list value leaves itemsIsEmpty false, so the edit button and divider
                    // show and the no-result block stays hidden; only a non-null empty list
                    // reverses this.
                    if (itemsGetValue != null) {
                        // read items.value.isEmpty()
                        itemsIsEmpty = itemsGetValue.isEmpty();
                    }
                    historyListViewVisible = !itemsIsEmpty;
                }
        }
        // 0x32 covers a scrollToItem change, a new view model or the initial pass.
        if ((dirtyFlags & 0x32L) != 0) {
                // scrollToItem.value
                Integer viewModelGetScrollToItemValue = null;

                if (viewModel != null) {
                    // read viewModel.scrollToItem
                    viewModelGetScrollToItem = viewModel.getScrollToItem();
                }
                // Registration happens here because this LiveData comes from the view model: a new
                // view model re-points slot 1 at its scrollToItem, and a null one leaves slot 1
                // with nothing to observe.
                updateLiveDataRegistration(1, viewModelGetScrollToItem);


                if (viewModelGetScrollToItem != null) {
                    // read viewModel.scrollToItem.value
                    viewModelGetScrollToItemValue = (Integer) viewModelGetScrollToItem.getValue();
                }
                // A missing scrollToItem or a null value unboxes to 0, which is then passed as the
                // target position.
                viewModelGetScrollToItemGetValue = ViewDataBinding.safeUnbox(viewModelGetScrollToItemValue);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            BindingAdaptersKt.viewVisible(this.btnEditmodeHistory, historyListViewVisible);
            BindingAdaptersKt.viewVisible(this.divider, historyListViewVisible);
            BindingAdaptersKt.viewVisible(this.noResultWrapper, itemsIsEmpty);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The click listener is attached only on the 0x20 pass.
            BindingAdaptersKt.onClickFiltered(this.btnEditmodeHistory, this.listener);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // Applies the dimension when isStart is true and 0 otherwise.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.noResultWrapper, isStartNoResultWrapperGetResourcesGetDimensionLocationHistoryEmptyPaddingTop);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            BindingAdaptersKt.initAdapter(this.rv, adapter, itemsGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            BindingAdaptersKt.scrollToItem(this.rv, viewModelGetScrollToItemGetValue, 0);
        }
    }

    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // localize variables for thread safety
        // viewModel
        HistoryLocationSelectViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Clicks that arrive before a view model is set do nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.requestHistoryEdit();
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): items
        flag 1 (0x2L): viewModel.scrollToItem
        flag 2 (0x4L): isStart
        flag 3 (0x8L): adapter
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): isStart is false
        flag 7 (0x80L): isStart is true
    flag mapping end*/
}
