/*
 * Concrete binding for the no-show dialog that records pending work in a dirty-flag bit mask and
 * applies it in executeBindings. Bit 1 marks a view-model change and bit 2 a full invalidation.
 * setViewModel and invalidateAll set these bits and request a rebind; executeBindings reads and
 * clears the mask under the object lock before touching any view. Clicks on the two rows come back
 * through ActionCallbackAdapter as source ids 1 and 2, which _internalCallbackOnAction routes to
 * the view model.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.callback.ActionCallbackAdapter;
import app.res.DataBindingIds;
import app.riding.RidingViewModel;

public class DriverNoShowDialogBindingImpl extends DriverNoShowDialogBinding implements ActionCallbackAdapter.InternalCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Guarded by synchronized(this). The value -1 during construction marks every bit dirty until
     * invalidateAll replaces it.
     */
    private long mDirtyFlags;
    private final ClickListener mCallback2;
    private final ClickListener mCallback3;
    private final LinearLayoutCompat mboundView0;

    public DriverNoShowDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views: the root at slot 0, callDriver at slot 1 and stopDriving
        // at slot 2, matching the casts in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DriverNoShowDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (LinearLayout) bindings[2]);
        this.mDirtyFlags = -1;
        this.callDriver.setTag((Object) null);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.stopDriving.setTag((Object) null);
        setRootTag(root);
        // The ids 2 and 1 must match the branches in _internalCallbackOnAction; swapping them
        // would swap the two click actions.
        this.mCallback3 = new ActionCallbackAdapter(this, 2);
        this.mCallback2 = new ActionCallbackAdapter(this, 1);
        // Replaces the -1 mask with 2, so the first executeBindings attaches both click listeners
        // and evaluates stopDriving's visibility.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, because bit 2 already covers everything that bit 1 would
            // trigger.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never schedule a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // it was not handled.
        if (DataBindingIds.viewModel != variableId) {
            return false;
        }
        setViewModel((RidingViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(RidingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        boolean viewModelStopDrivingVisible;
        synchronized (this) {
            dirtyFlags2 = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RidingViewModel viewModel = this.viewModel;
        // The visibility value is computed when bit 1 or bit 2 is set, and a null view model
        // yields false. For example, after setViewModel the mask is 1: listeners are not
        // reattached, but visibility is re-read from the model.
        if ((dirtyFlags2 & 3) == 0 || viewModel == null) {
            viewModelStopDrivingVisible = false;
        } else {
            viewModelStopDrivingVisible = viewModel.getStopDrivingVisible();
        }
        // Listeners are attached only on a full invalidation, because the callbacks read the
        // current viewModel at click time rather than capturing it.
        if ((dirtyFlags2 & 2) != 0) {
            BindingAdaptersKt.onClickFiltered(this.callDriver, this.mCallback2);
            BindingAdaptersKt.onClickFiltered(this.stopDriving, this.mCallback3);
        }
        if ((dirtyFlags2 & 3) != 0) {
            BindingAdaptersKt.viewVisible(this.stopDriving, viewModelStopDrivingVisible);
        }
    }

    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // Each branch ignores a null view model, so a click before a model is bound does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                RidingViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClickStopDriving();
                }
            }
        } else {
            RidingViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                viewModel2.onClickCallDriver();
            }
        }
    }
}
