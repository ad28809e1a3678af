/*
 * Binds the search result screen: a RecyclerView fed by an adapter and an items LiveData, and a
 * no-result wrapper whose visibility and top padding come from LiveData on
 * LocationSearchViewModel, along with the list's scroll target. Setters and LiveData changes each
 * OR one bit into dirtyFlags and request a rebind. executeBindings takes a snapshot of the bits
 * and, mask by mask, re-reads only the affected values and calls only the matching view adapters.
 * Four LiveData holders are observed at local slots 0 to 3: slot 2 is registered in setItems and
 * the others during binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.BindingAdaptersKt;
import app.history.ui.LocationSearchViewModel;
import app.history.ui.SearchResultAdapter;
import app.ride2.BindingIds;
import app.ride2.ViewIds;

public class SearchResultBindingImpl extends SearchResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        // The two no-result views are mapped by id to slots 3 and 4; the other three views fill
        // slots 0 to 2.
        VIEW_IDS.put(ViewIds.no_result_icon, 3);
        VIEW_IDS.put(ViewIds.no_result_text, 4);
    }

    // 0x1 showNoResultWrapper, 0x2 showNoResultTopPadding, 0x4 items, 0x8 scrollToItem,
    // 0x10 adapter, 0x20 viewModel, 0x40 everything
    private long dirtyFlags = -1L;

    public SearchResultBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 wrapper LinearLayout, 2 RecyclerView, 3 icon, 4 text, matching the
        // constructor's casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private SearchResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed holders, matching local field ids 0 to 3 as routed in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[2]
        );
        // Tags are cleared on the three views that take binding expressions once they are mapped.
        this.fragmentRoot.setTag(null);
        this.noResultWrapper.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        // The first full pass runs every adapter call with null, false or 0 until a model and
        // items are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending bits collapse into the everything bit,
            // which every mask in executeBindings includes.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Handles items, adapter and viewModel, and returns false for any other id; a value of the
        // wrong type fails the cast.
        boolean isVariableSet = true;
        if (BindingIds.items == variableId) {
            setItems((androidx.lifecycle.MutableLiveData) variable);
        }
        else if (BindingIds.adapter == variableId) {
            setAdapter((SearchResultAdapter) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((LocationSearchViewModel) variable);
        }
        else {
            isVariableSet = false;
        }
            return isVariableSet;
    }

    @Override
    public void setItems(@Nullable androidx.lifecycle.MutableLiveData Items) {
        // Moves the slot 2 observation to the new LiveData so later value changes reach
        // onChangeItems; null ends the observation.
        updateLiveDataRegistration(2, Items);
        this.items = Items;
        synchronized(this) {
            // 0x4 lies only in mask 0x54, so new items re-run initAdapter and nothing else.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.items);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable SearchResultAdapter Adapter) {
        this.adapter = Adapter;
        synchronized(this) {
            // 0x10 lies only in mask 0x54, so the adapter is re-applied together with the current
            // list.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.adapter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LocationSearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 lies in masks 0x61, 0x62 and 0x68 but not 0x54, so a new model re-reads and
            // re-registers its three holders without touching the adapter.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the updateLiveDataRegistration calls in executeBindings and setItems:
        // 0 wrapper, 1 padding, 2 items, 3 scroll.
        switch (localFieldId) {
            case 0 :
                return onChangeShowNoResultWrapper((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeShowNoResultTopPadding((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeItems((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeScrollToItem((androidx.lifecycle.MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }
    private boolean onChangeShowNoResultWrapper(androidx.lifecycle.MutableLiveData showNoResultWrapper, int fieldId) {
        // Only the catch-all field id marks a change; other field ids return false.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowNoResultTopPadding(androidx.lifecycle.MutableLiveData showNoResultTopPadding, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItems(androidx.lifecycle.MutableLiveData items, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScrollToItem(androidx.lifecycle.MutableLiveData scrollToItem, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes made during binding set bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean showNoResultWrapperGet = null;
        Integer showNoResultTopPaddingGet = null;
        Integer scrollToItemGet = null;
        androidx.lifecycle.LiveData showNoResultWrapper = null;
        androidx.lifecycle.LiveData items = this.items;
        SearchResultAdapter adapter = this.adapter;
        int showNoResultTopPaddingValue = 0;
        LocationSearchViewModel viewModel = this.viewModel;
        List itemsValue = null;
        boolean showNoResultWrapperValue = false;
        int scrollToItemValue = 0;
        androidx.lifecycle.LiveData showNoResultTopPadding = null;
        androidx.lifecycle.LiveData scrollToItem = null;

        // 0x54 is everything, adapter or items; a null items holder leaves the list null.
        if ((dirtyFlags & 0x54L) != 0) {
            if (items != null) {
                // read items.getValue()
                itemsValue = (List) items.getValue();
            }
        }
        // 0x6b is the union of the three viewModel masks below, so this block runs whenever any of
        // them will.
        if ((dirtyFlags & 0x6bL) != 0) {


            // 0x61 = everything, viewModel or wrapper. With a null viewModel the holder stays
            // null, E still gets null, and null reaches ViewDataBinding.A.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel.getShowNoResultWrapper()
                if (viewModel != null) {
                    showNoResultWrapper = viewModel.getShowNoResultWrapper();
                }
                // Re-registering moves slot 0 to the current model's holder, so its later value
                // changes set 0x1.
                updateLiveDataRegistration(0, showNoResultWrapper);


                if (showNoResultWrapper != null) {
                    // read viewModel.getShowNoResultWrapper().getValue()
                    showNoResultWrapperGet = (Boolean) showNoResultWrapper.getValue();
                }

                // A null Boolean becomes false before it reaches viewVisible.
                showNoResultWrapperValue = ViewDataBinding.safeUnbox(showNoResultWrapperGet);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel.getShowNoResultTopPadding()
                if (viewModel != null) {
                    showNoResultTopPadding = viewModel.getShowNoResultTopPadding();
                }
                // Slot 1 now follows the current model's padding holder, so its value changes set
                // 0x2.
                updateLiveDataRegistration(1, showNoResultTopPadding);


                if (showNoResultTopPadding != null) {
                    // read viewModel.getShowNoResultTopPadding().getValue()
                    showNoResultTopPaddingGet = (Integer) showNoResultTopPadding.getValue();
                }

                // A null Integer becomes 0, so the padding falls back to zero.
                showNoResultTopPaddingValue = ViewDataBinding.safeUnbox(showNoResultTopPaddingGet);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // read viewModel.getScrollToItem()
                if (viewModel != null) {
                    scrollToItem = viewModel.getScrollToItem();
                }
                // Slot 3 follows the scroll holder; its value changes set 0x8.
                updateLiveDataRegistration(3, scrollToItem);


                if (scrollToItem != null) {
                    // read viewModel.getScrollToItem().getValue()
                    scrollToItemGet = (Integer) scrollToItem.getValue();
                }

                // A null model or unset scroll target becomes 0.
                scrollToItemValue = ViewDataBinding.safeUnbox(scrollToItemGet);
            }
        }
        // Example: a padding change sets 0x2; 0x2 & 0x62 is nonzero while 0x2 & 0x61 is zero, so
        // only setPaddingTop runs.
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.noResultWrapper, showNoResultTopPaddingValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Runs for everything, a new model or a wrapper value change, which are the bits in
            // 0x61.
            BindingAdaptersKt.viewVisible(this.noResultWrapper, showNoResultWrapperValue);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // Adapter and list go in as a pair whenever either one changes or a full refresh runs.
            BindingAdaptersKt.initAdapter(this.rv, adapter, itemsValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Example: a new viewModel sets 0x20; since 0x20 & 0x68 is nonzero, scrollToItem is
            // called with the model's current value, or 0 when it is null.
            BindingAdaptersKt.scrollToItem(this.rv, scrollToItemValue, 0);
        }
    }
}
