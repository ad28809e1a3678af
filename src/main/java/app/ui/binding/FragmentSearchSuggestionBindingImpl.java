/*
 * Binds the suggestion list. setItems and setAdapter mark bits and schedule a rebind, and value
 * changes on the observed items LiveData do the same through onFieldChange. executeBindings then
 * passes the adapter and the current list value to BindingAdaptersKt.initAdapter for rv. The items
 * LiveData is the only observed field, held at local slot 0; setViewModel stores its model without
 * marking anything dirty, and executeBindings never reads it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.BindingAdaptersKt;
import app.history.ui.SuggestAdapter;
import app.history.ui.SuggestViewModel;
import app.ride2.BindingIds;

public class FragmentSearchSuggestionBindingImpl extends FragmentSearchSuggestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS = null;

    // 0x1 items, 0x2 adapter, 0x8 everything
    private long dirtyFlags = -1L;

    public FragmentSearchSuggestionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots come back: 0 is the FrameLayout root and 1 the RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private FragmentSearchSuggestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the items LiveData at slot 0.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            , (RecyclerView) bindings[1]
        );
        this.fragmentRoot.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        // The first full pass runs initAdapter even before an adapter or items are set, passing
        // nulls for both.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the everything bit, which the 0xb mask in executeBindings includes.
            dirtyFlags = 0x8L;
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
        // Handles the adapter, viewModel and items ids and returns false for any other; the
        // viewModel branch schedules no rebind.
        boolean isVariableSet = true;
        if (BindingIds.adapter == variableId) {
            setAdapter((SuggestAdapter) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((SuggestViewModel) variable);
        }
        else if (BindingIds.items == variableId) {
            setItems((androidx.lifecycle.MutableLiveData) variable);
        }
        else {
            isVariableSet = false;
        }
            return isVariableSet;
    }

    @Override
    public void setAdapter(@Nullable SuggestAdapter Adapter) {
        this.adapter = Adapter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.adapter);
        super.requestRebind();
    }
    @Override
    public void setItems(@Nullable androidx.lifecycle.MutableLiveData Items) {
        // Moves the slot 0 observation to the new LiveData so its later value changes reach
        // onChangeItems; passing null ends the observation.
        updateLiveDataRegistration(0, Items);
        this.items = Items;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.items);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SuggestViewModel ViewModel) {
        // Only the field is set: no dirty bit, property notification or rebind follows.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItems((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItems(androidx.lifecycle.MutableLiveData items, int fieldId) {
        // Only the catch-all field id marks 0x1; other field ids are ignored.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes arriving during the pass are
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SuggestAdapter adapter = this.adapter;
        androidx.lifecycle.LiveData items = this.items;
        List itemsValue = null;

        // 0xb covers items, adapter and everything. Example: a new adapter alone sets 0x2; since
        // 0x2 & 0xb is nonzero, the list is re-read and initAdapter runs.
        if ((dirtyFlags & 0xbL) != 0) {


            if (items != null) {
                // read items.getValue()
                itemsValue = (List) items.getValue();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Adapter and list always go in as a pair; a null items LiveData passes a null list.
            BindingAdaptersKt.initAdapter(this.rv, adapter, itemsValue);
        }
    }
}
