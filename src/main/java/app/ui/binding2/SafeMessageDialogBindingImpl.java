/*
 * Concrete binding that fills the safe-message dialog's text views from the Call and the
 * RidingViewModel. Its dirty mask uses bit 1 for a call change, bit 2 for a view-model change and
 * bit 4 for a full invalidation. The setters OR in their bit and request a rebind, and
 * executeBindings snapshots and clears the mask under the object lock. Location titles come from
 * the Call alone, while arrival time, departure time and driver name come from view-model methods
 * given the call. The time and arriveTimeWrapper views are held but never written.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model3.Call;
import app.res.DataBindingIds;
import app.res.ViewIds;
import app.riding.RidingViewModel;
import com.kakao.wheel.domain.model.LocationItem;

public class SafeMessageDialogBindingImpl extends SafeMessageDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The time and arrive_time_wrapper ids map to slots 6 and 7, so those views are located by id
     * rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.time, 6);
        sViewsWithIds.put(ViewIds.arrive_time_wrapper, 7);
    }

    public SafeMessageDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: slot 0 is the root, slots 1 to 5 are the bound text views, and slots 6 and 7
        // are the id-only views from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SafeMessageDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[4], (LinearLayout) bindings[7], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[6]);
        // The -1 mask marks everything dirty until invalidateAll, at the end of this constructor,
        // sets it to 4.
        this.mDirtyFlags = -1;
        this.arriveTime.setTag((Object) null);
        this.departTime.setTag((Object) null);
        this.driverName.setTag((Object) null);
        this.endLocation.setTag((Object) null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.startLocation.setTag((Object) null);
        setRootTag(root);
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
            // Assigned rather than OR-ed, because bit 4 satisfies both the 7 and 5 checks in
            // executeBindings.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The call and viewModel variables are accepted; any other id returns false so the caller
        // knows it was not handled.
        if (DataBindingIds.call == variableId) {
            setCall((Call) variable);
            return true;
        } else if (DataBindingIds.viewModel != variableId) {
            return false;
        } else {
            setViewModel((RidingViewModel) variable);
            return true;
        }
    }

    @Override
    public void setCall(Call call) {
        this.call = call;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(DataBindingIds.call);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RidingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        LocationItem callOrigin;
        LocationItem callDestination;
        String callDestinationTitle;
        String callOriginTitle;
        String ridingViewModelDriverMaskName;
        String ridingViewModelRideTime;
        String ridingViewModelArrivalTime;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Call call = this.call;
        RidingViewModel viewModel = this.viewModel;
        // 7 is any of the three bits; with no bits set, every value stays null and no view is
        // written.
        if ((dirtyFlags & 7) != 0) {
            // 5 is the call bit or the full bit. With a view-model-only mask of 2, the titles stay
            // null here, but they are never written, because the check before the location setText
            // calls also fails.
            if ((dirtyFlags & 5) != 0) {
                if (call != null) {
                    callOrigin = call.getOrigin();
                } else {
                    callOrigin = null;
                }
                if (call != null) {
                    callDestination = call.getDestination();
                } else {
                    callDestination = null;
                }
                if (callOrigin != null) {
                    callOriginTitle = callOrigin.getTitle();
                } else {
                    callOriginTitle = null;
                }
                if (callDestination != null) {
                    callDestinationTitle = callDestination.getTitle();
                } else {
                    callDestinationTitle = null;
                }
            } else {
                callOriginTitle = null;
                callDestinationTitle = null;
            }
            // The three view-model strings take the call as an argument, so they are recomputed on
            // any dirty bit. A null view model leaves all three null, which clears those text
            // views.
            if (viewModel != null) {
                ridingViewModelDriverMaskName = viewModel.getDriverMaskName(call);
                ridingViewModelRideTime = viewModel.getRideTime(call);
                ridingViewModelArrivalTime = viewModel.getEstimateEndTime(call);
            } else {
                ridingViewModelRideTime = null;
                ridingViewModelDriverMaskName = null;
                ridingViewModelArrivalTime = null;
            }
        } else {
            ridingViewModelRideTime = null;
            ridingViewModelArrivalTime = null;
            ridingViewModelDriverMaskName = null;
            callOriginTitle = null;
            callDestinationTitle = null;
        }
        // Worked trace: setCall gives mask 1; 1 & 7 is nonzero, so the three view-model texts are
        // rewritten, and 1 & 5 is nonzero, so both locations are rewritten too. setViewModel gives
        // mask 2; 2 & 5 is 0, so only the view-model texts change.
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.arriveTime, ridingViewModelArrivalTime);
            TextViewBindingAdapter.setText(this.departTime, ridingViewModelRideTime);
            TextViewBindingAdapter.setText(this.driverName, ridingViewModelDriverMaskName);
        }
        // Destination goes to endLocation and origin to startLocation; either title is null when
        // the call or its location is null.
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.endLocation, callDestinationTitle);
            TextViewBindingAdapter.setText(this.startLocation, callOriginTitle);
        }
    }
}
