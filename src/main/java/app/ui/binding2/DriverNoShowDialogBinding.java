/*
 * Abstract data-binding class for the driver no-show dialog layout. It exposes the dialog's two
 * clickable rows and the RidingViewModel it is bound to. Every static inflate and bind factory
 * reaches ViewDataBinding's inflateInternal or bind with the dialog_driver_no_show layout id. The
 * non-deprecated factories fetch the default component and then pass a null component. Storing the
 * view model and scheduling the rebind is left to the concrete subclass's setViewModel.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;
import app.riding.RidingViewModel;

public abstract class DriverNoShowDialogBinding extends ViewDataBinding {
    public final LinearLayout callDriver;
    public final LinearLayout stopDriving;
    /**
     * Written by the subclass's setViewModel and read by getViewModel; null until a view model is
     * set.
     */
    protected RidingViewModel viewModel;

    @Deprecated
    public static DriverNoShowDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean z, Object obj) {
        return (DriverNoShowDialogBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_driver_no_show, root, z, obj);
    }

    @Deprecated
    public static DriverNoShowDialogBinding inflate(LayoutInflater inflater, Object obj) {
        return (DriverNoShowDialogBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_driver_no_show, null, false, obj);
    }

    @Deprecated
    public static DriverNoShowDialogBinding bind(View view, Object obj) {
        return (DriverNoShowDialogBinding) ViewDataBinding.bind(obj, view, LayoutIds.dialog_driver_no_show);
    }

    public static DriverNoShowDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, z, (Object) null);
    }

    public static DriverNoShowDialogBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, (Object) null);
    }

    public static DriverNoShowDialogBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    /**
     * localFieldCount is the number of observed fields; the concrete subclass passes 0 because it
     * observes none.
     */
    protected DriverNoShowDialogBinding(Object dataBindingComponent, View root, int localFieldCount, LinearLayout callDriver2, LinearLayout stopDriving2) {
        super(dataBindingComponent, root, localFieldCount);
        this.callDriver = callDriver2;
        this.stopDriving = stopDriving2;
    }

    public RidingViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(RidingViewModel viewModel2);
}
