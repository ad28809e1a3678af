/*
 * Abstract data-binding class for the safe-message dialog. It exposes seven views for times,
 * locations and the driver name, plus two bound variables, a Call and a RidingViewModel. Its
 * static factories all reach ViewDataBinding with the dialog_safe_message layout id; the
 * non-deprecated ones pass a null component after fetching the default one. The concrete subclass
 * implements the two setters, marks the binding dirty, and fills the text views from both
 * variables.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model3.Call;
import app.res.LayoutIds;
import app.riding.RidingViewModel;

public abstract class SafeMessageDialogBinding extends ViewDataBinding {
    public final TextView arriveTime;
    public final LinearLayout arriveTimeWrapper;
    public final TextView departTime;
    public final TextView driverName;
    public final TextView endLocation;
    public final TextView startLocation;
    public final TextView time;
    /**
     * Both variables may be null until their setters run; the concrete subclass maps a null to
     * null text rather than failing.
     */
    protected Call call;
    protected RidingViewModel viewModel;

    @Deprecated
    public static SafeMessageDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean z, Object obj) {
        return (SafeMessageDialogBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_safe_message, root, z, obj);
    }

    @Deprecated
    public static SafeMessageDialogBinding inflate(LayoutInflater inflater, Object obj) {
        return (SafeMessageDialogBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_safe_message, null, false, obj);
    }

    @Deprecated
    public static SafeMessageDialogBinding bind(View view, Object obj) {
        return (SafeMessageDialogBinding) ViewDataBinding.bind(obj, view, LayoutIds.dialog_safe_message);
    }

    public static SafeMessageDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, z, (Object) null);
    }

    public static SafeMessageDialogBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, (Object) null);
    }

    public static SafeMessageDialogBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    /**
     * The views are passed positionally. The concrete subclass takes them from binding slots 4, 7,
     * 3, 5, 2, 1 and 6 in this order, so reordering these parameters would assign views to the
     * wrong fields.
     */
    protected SafeMessageDialogBinding(Object dataBindingComponent, View root, int localFieldCount, TextView arriveTime2, LinearLayout arriveTimeWrapper2, TextView departTime2, TextView driverName2, TextView endLocation2, TextView startLocation2, TextView time2) {
        super(dataBindingComponent, root, localFieldCount);
        this.arriveTime = arriveTime2;
        this.arriveTimeWrapper = arriveTimeWrapper2;
        this.departTime = departTime2;
        this.driverName = driverName2;
        this.endLocation = endLocation2;
        this.startLocation = startLocation2;
        this.time = time2;
    }

    public Call getCall() {
        return this.call;
    }

    /**
     * The implementation stores the call and marks bit 1 of its dirty mask before requesting a
     * rebind.
     */
    public abstract void setCall(Call call2);

    public RidingViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(RidingViewModel viewModel2);
}
