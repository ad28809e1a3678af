/*
 * Concrete binding for fragment_select_car that keeps the car RecyclerView in step with an adapter
 * and a LiveData list. Setters and LiveData change notifications set bits in mDirtyFlags and
 * request a rebind. executeBindings snapshots and clears those bits, reads the current list value
 * and hands the adapter and list to BindingAdaptersKt.changeAdapter. The items LiveData is
 * observed through local field slot 0, which routes its changes back through onFieldChange.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.BindingAdaptersKt;
import app.ride2.BindingIds;

import java.util.List;

public class FragmentSelectCarBindingImpl extends FragmentSelectCarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits are 0x1 for items, 0x2 for adapter and 0x8 for invalidate-all; starting at -1 sets
     * every bit so the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentSelectCarBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // Collects 2 views: bindings[0] is the root LinearLayout and bindings[1] is the
        // RecyclerView.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private FragmentSelectCarBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // One local field slot, used for the items LiveData.
        super(bindingComponent, view, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
        );
        this.carList.setTag(null);
        this.fragmentRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside the 0xb mask, so a full invalidate reruns changeAdapter even when no
            // variable changed.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, so the caller can tell that the variable does not belong to
        // this layout.
        if (BindingIds.adapter == variableId) {
            setAdapter((com.kakao.wheel.presentation.user.register.CarItemAdapter) variable);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((com.kakao.wheel.presentation.user.register.SelectCarViewModel) variable);
        } else if (BindingIds.items == variableId) {
            setItems((MutableLiveData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAdapter(@Nullable final com.kakao.wheel.presentation.user.register.CarItemAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.adapter);
        super.requestRebind();
    }

    @Override
    public void setItems(@Nullable final MutableLiveData Items) {
        // Registration happens before the field is stored and moves the slot 0 observation over to
        // the new LiveData.
        updateLiveDataRegistration(0, Items);
        this.mItems = Items;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.items);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final com.kakao.wheel.presentation.user.register.SelectCarViewModel ViewModel) {
        // Only stored: it sets no dirty bit, sends no notification and triggers no rebind, and
        // executeBindings never reads the view model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the items LiveData registered in setItems.
                return onChangeItems((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(final MutableLiveData ItemsLiveData, final int fieldId) {
        // Only a whole-object change marks items dirty; returning true tells the base class that a
        // rebind is needed.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during the pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // adapter
        final com.kakao.wheel.presentation.user.register.CarItemAdapter adapter = mAdapter;
        // items
        final LiveData items = mItems;
        // items != null
        final boolean itemsJavaLangObjectNull = items != null;
        // items.getValue(), only read when a binding is dirty
        final List itemsGetValue = ((dirtyFlags & 0xbL) != 0 && itemsJavaLangObjectNull) ? (List) items.getValue() : null;

        // 0xb is 0x1|0x2|0x8. Example: after only setAdapter the dirty value is 0x2, and 0x2 & 0xb
        // = 0x2, so changeAdapter runs with the current adapter; with no LiveData set, the list
        // passed is null.
        if ((dirtyFlags & 0xbL) != 0) {
            BindingAdaptersKt.changeAdapter(this.carList, adapter, itemsGetValue);
        }
    }
}
