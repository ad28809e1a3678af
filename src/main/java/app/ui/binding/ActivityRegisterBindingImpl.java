/*
 * Keeps the registration screen's container in step with the view model's status. Setting a view
 * model, a change in the observed status LiveData, or a full invalidation each sets a dirty bit
 * and requests a rebind. executeBindings then reads the current status value and hands it, with
 * the container, to RegisterFragmentNavigator.registerFragment. The mDirtyFlags bitmask, guarded
 * by synchronized(this), is the state shared by the setter, the LiveData callback and the binding
 * pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import agreement3.FlowStep;
import agreement3.RegistrationViewModel;
import app.ride2.BindingIds;
import com.kakao.wheel.presentation.user.register.RegisterFragmentNavigator;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings fills only slot 0,
        // the container.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field slot is reserved, and slot 0 holds the observed status LiveData.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[0]
            );
        this.container.setTag(null);
        setRootTag(root);
        // Schedules the first pass even with no view model set, so registerFragment is first
        // called with a null step.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than adding to them, because 0x4 alone already
                // satisfies the 0x7 mask tested in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RegistrationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the status LiveData registered in executeBindings. Any other slot
                // reports no change.
                return onChangeViewModelState((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.MutableLiveData ViewModelState
, int fieldId) {
        // Only a whole-value change sets bit 0x1. Returning true tells the library a rebind is
        // needed.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared under the lock before any field is read, so a setter running
            // during this pass sets its bit again and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        RegistrationViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData viewModelStatus = null;
        FlowStep viewModelStatusGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModel != null) {
                        viewModelStatus = viewModel.getStatus();
                    }
                    // Registers the current status LiveData as local field 0, replacing any
                    // earlier one. Without a view model, null is passed and the observation is
                    // dropped.
                    updateLiveDataRegistration(0, viewModelStatus);

                    if (viewModelStatus != null) {
                        viewModelStatusGetValue = (FlowStep) viewModelStatus.getValue();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on every pass, because every possible bit falls within 0x7. For example, flags
            // 0x1 after a status change give 0x1 & 0x7 = 1, so the new step value, possibly null,
            // is passed on.
            RegisterFragmentNavigator.registerFragment(this.container, viewModelStatusGetValue);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* dirty flags:
        0x1L: viewModel.status
        0x2L: viewModel
        0x4L: full rebind
    */
}
