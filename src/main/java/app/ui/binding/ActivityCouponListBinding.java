/*
 * Declares the typed handle for the coupon list screen layout. It exposes five public views: a
 * register button, a start-line view, a text input, a RecyclerView and an empty-state linear
 * layout. It also declares three bindable variables: the coupon list LiveData, its CouponAdapter
 * and the CouponViewModel. The static inflate and bind factories resolve
 * LayoutIds.activity_coupon_list and leave construction to the data-binding runtime. The concrete
 * subclass implements the three setters and turns their values into view updates.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.coupon.CouponAdapter;
import app.coupon.CouponViewModel;
import app.ride2.LayoutIds;

@SuppressWarnings("all")
public abstract class ActivityCouponListBinding extends ViewDataBinding {
    public final Button btnRegisterCoupon;

    public final View couponListStartLine;

    public final EditText input;

    public final RecyclerView list;

    public final LinearLayout noCouponView;

    /**
     * Holds whatever the last setCouponList call stored. The raw MutableLiveData type leaves the
     * element type unchecked, and the subclass reads its value as a List.
     */
    protected MutableLiveData couponList;

    protected CouponAdapter couponListAdapter;

    protected CouponViewModel viewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will register.
     * The views arrive already resolved from the inflated hierarchy.
     */
    protected ActivityCouponListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnRegisterCoupon, View couponListStartLine, EditText input, RecyclerView list,
            LinearLayout noCouponView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRegisterCoupon = btnRegisterCoupon;
        this.couponListStartLine = couponListStartLine;
        this.input = input;
        this.list = list;
        this.noCouponView = noCouponView;
    }

    public abstract void setCouponList(MutableLiveData couponList);

    public abstract void setCouponListAdapter(CouponAdapter couponListAdapter);

    public abstract void setViewModel(CouponViewModel viewModel);

    public MutableLiveData getCouponList() {
        return couponList;
    }

    public CouponAdapter getCouponListAdapter() {
        return couponListAdapter;
    }

    public CouponViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params. It delegates to the
     * overload below with a null component.
     */
    public static ActivityCouponListBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * The cast relies on the runtime building a binding of this type for
     * LayoutIds.activity_coupon_list.
     */
    @Deprecated
    public static ActivityCouponListBinding inflate(LayoutInflater inflater,
            Object component) {
        return (ActivityCouponListBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_coupon_list, null, false, component);
    }

    /**
     * When attachToParent is true, the inflated root is added to parent. Otherwise parent only
     * supplies layout params.
     */
    public static ActivityCouponListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    @Deprecated
    public static ActivityCouponListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent, Object component) {
        return (ActivityCouponListBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_coupon_list, parent, attachToParent, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ActivityCouponListBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ActivityCouponListBinding bind(View view, Object component) {
        return (ActivityCouponListBinding)ViewDataBinding.bind(component, view, LayoutIds.activity_coupon_list);
    }
}
