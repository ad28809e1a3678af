/*
 * Binds the call-history list layout to three inputs: a LiveData holding the list, a
 * CallHistoryViewModel that exposes an isListEmpty() LiveData, and a CallHistoryAdapter. Setters
 * and LiveData change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * then snapshots and clears those bits under the object lock. It re-reads just the inputs whose
 * bits are set and pushes the results to the RecyclerView and to the empty-state wrapper. Observer
 * slot 0 follows the list LiveData and slot 1 follows the view model's empty flag, as the flag
 * mapping at the end records.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import com.kakao.wheel.BR;
import app.binding.BindingAdaptersKt;
import app.callhistory.CallHistoryAdapter;
import app.callhistory.CallHistoryViewModel;

public class CallHistoryListBinding extends CallHistoryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public CallHistoryListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // With no included layouts and no id map, mapBindings collects only the three views the
        // layout tags for binding: index 0 is the root frame, 1 the RecyclerView and 2 the
        // empty-state LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CallHistoryListBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The 2 reserves two LiveData observer slots, matching cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        // The binding tags have served their purpose once the views are located, so they are
        // cleared from each view.
        this.historyList.setTag(null);
        this.noResultWrapper.setTag(null);
        this.root.setTag(null);
        // Associates the root view with this binding, so a later bind on the same view returns
        // this instance.
        setRootTag(root);
        // Forces the first executeBindings to treat every input as changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, which is part of both masks used in executeBindings (0x19 and
                // 0x16), so an invalidate reruns every branch.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter, a LiveData change or invalidateAll, counts as a pending
            // rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.callHistoryList == variableId) {
            setCallHistoryList((androidx.lifecycle.MutableLiveData) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((CallHistoryViewModel) variable);
        }
        else if (BR.callHistoryAdapter == variableId) {
            setCallHistoryAdapter((CallHistoryAdapter) variable);
        }
        else {
            // Returning false for an unknown id lets the caller tell that the variable does not
            // belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallHistoryList(@Nullable androidx.lifecycle.MutableLiveData CallHistoryList) {
        // Moves observer slot 0 from the previous LiveData to the new one, so later value changes
        // arrive through onFieldChange case 0; passing null simply stops observing.
        updateLiveDataRegistration(0, CallHistoryList);
        this.mCallHistoryList = CallHistoryList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callHistoryList);
        // requestRebind schedules the bind rather than running it, so several setters called in a
        // row are applied in a single executeBindings pass.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CallHistoryViewModel ViewModel) {
        // The view model's isListEmpty() LiveData is not registered here; executeBindings
        // registers it in slot 1 when it handles bit 0x4.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setCallHistoryAdapter(@Nullable CallHistoryAdapter CallHistoryAdapter) {
        this.mCallHistoryAdapter = CallHistoryAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.callHistoryAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the index given to updateLiveDataRegistration: 0 is the list and 1 is
        // the view model's empty flag.
        switch (localFieldId) {
            case 0 :
                return onChangeCallHistoryList((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeListEmpty((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCallHistoryList(androidx.lifecycle.MutableLiveData CallHistoryList, int fieldId) {
        // Only a whole-value change, reported as BR._all, marks the list dirty; any other field id
        // is ignored and returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListEmpty(androidx.lifecycle.MutableLiveData listEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEmpty = false;
        boolean isEmptyJavaLangBooleanFalseViewsVisibilityVISIBLEViewsVisibilityGONE = false;
        List callHistoryList = null;
        androidx.lifecycle.LiveData listEmpty = null;
        androidx.lifecycle.LiveData CallHistoryList = mCallHistoryList;
        CallHistoryViewModel viewModel = mViewModel;
        CallHistoryAdapter callHistoryAdapter = mCallHistoryAdapter;
        // 0x19 is the list (0x1), the adapter (0x8) and invalidate (0x10); a new adapter re-reads
        // the list because initAdapter receives both, while a new view model (0x4) does not.
        if ((dirtyFlags & 0x19L) != 0) {
            // read CallHistoryList.getValue()
            callHistoryList = (CallHistoryList != null) ? (List) CallHistoryList.getValue() : null;
        }
        // 0x16 is listEmpty (0x2), viewModel (0x4) and invalidate (0x10); with a null view model,
        // slot 1 is registered with null and stops observing.
        if ((dirtyFlags & 0x16L) != 0) {
            // read viewModel.isListEmpty()
            listEmpty = (viewModel != null) ? viewModel.isListEmpty() : null;
            updateLiveDataRegistration(1, listEmpty);

            // read viewModel.isListEmpty().getValue()
            isEmpty = ViewDataBinding.safeUnbox((listEmpty != null) ? (Boolean) listEmpty.getValue() : null);
            // read !isEmpty
            isEmptyJavaLangBooleanFalseViewsVisibilityVISIBLEViewsVisibilityGONE = ViewDataBinding.safeUnbox(!isEmpty);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // The list and the empty-state wrapper always receive opposite flags; for example,
            // isEmpty true passes false to historyList and true to noResultWrapper.
            BindingAdaptersKt.viewVisible(this.historyList, isEmptyJavaLangBooleanFalseViewsVisibilityVISIBLEViewsVisibilityGONE);
            BindingAdaptersKt.viewVisible(this.noResultWrapper, isEmpty);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The list handed to initAdapter may be null when the LiveData or its value is null.
            BindingAdaptersKt.initAdapter(this.historyList, callHistoryAdapter, callHistoryList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callHistoryList
        flag 1 (0x2L): listEmpty
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): callHistoryAdapter
        flag 4 (0x10L): null
    flag mapping end*/
}
