/*
 * Abstract holder for the my-info screen's views. Its static inflate and bind methods all pass the
 * activity_my_info layout id to the data-binding library, which returns a concrete subclass that
 * hands every view to the protected constructor. Callers use the public final fields to reach the
 * text views, containers, three switches, the scroll view and the sign-out button. The view model
 * sits in a protected field that the subclass's setViewModel writes and getViewModel reads.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;
import com.kakao.wheel.presentation.myinfo.MyInfoViewModel;

public abstract class ActivityMyInfoBinding extends ViewDataBinding {

    public final TextView id;

    public final LinearLayout idContainer;

    public final TextView marketingLink;

    public final LinearLayout marketingPushContainer;

    public final SwitchCompat marketingPushController;

    public final TextView name;

    public final LinearLayout nameContainer;

    public final LinearLayout nightPushContainer;

    public final SwitchCompat nightPushController;

    public final TextView phone;

    public final TextView phoneChange;

    public final LinearLayout phoneContainer;

    public final LinearLayout pushContainer;

    public final SwitchCompat pushController;

    public final NestedScrollView scrollView;

    public final Button signOutButton;
    /**
     * Written only by a subclass's setViewModel, so getViewModel returns null until a model has
     * been set.
     */
    protected MyInfoViewModel viewModel;

    /**
     * Both overloads without a component end at the four-argument form with a null component.
     */
    public static ActivityMyInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * No parent is passed, so the returned root is not attached to any view group and gets no
     * layout params from one.
     */
    public static ActivityMyInfoBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static ActivityMyInfoBinding inflate(LayoutInflater inflater, Object component) {
        // inflateInternal returns a plain ViewDataBinding; the cast relies on the binding made for
        // activity_my_info being this type.
        return (ActivityMyInfoBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_my_info, null, false, component);
    }

    @Deprecated
    public static ActivityMyInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityMyInfoBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_my_info, root, attachToRoot, component);
    }

    public static ActivityMyInfoBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ActivityMyInfoBinding bind(View view, Object component) {
        // Binds a view already inflated from activity_my_info; the library call takes the
        // component first, then the view, then the layout id.
        return (ActivityMyInfoBinding) ViewDataBinding.bind(component, view, LayoutIds.activity_my_info);
    }

    /**
     * The implementation stores the model in viewModel, marks it dirty and schedules a rebind so
     * the views pick up its values.
     */
    public abstract void setViewModel(MyInfoViewModel viewModel);

    public MyInfoViewModel getViewModel() {
        return viewModel;
    }

    /**
     * localFieldCount tells the base class how many observed fields the subclass tracks, and the
     * view arguments must arrive in the same order as the field assignments below.
     */
    protected ActivityMyInfoBinding(Object bindingComponent, View root, int localFieldCount
        , TextView id
        , LinearLayout idContainer
        , TextView marketingLink
        , LinearLayout marketingPushContainer
        , SwitchCompat marketingPushController
        , TextView name
        , LinearLayout nameContainer
        , LinearLayout nightPushContainer
        , SwitchCompat nightPushController
        , TextView phone
        , TextView phoneChange
        , LinearLayout phoneContainer
        , LinearLayout pushContainer
        , SwitchCompat pushController
        , NestedScrollView scrollView
        , Button signOutButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.id = id;
        this.idContainer = idContainer;
        this.marketingLink = marketingLink;
        this.marketingPushContainer = marketingPushContainer;
        this.marketingPushController = marketingPushController;
        this.name = name;
        this.nameContainer = nameContainer;
        this.nightPushContainer = nightPushContainer;
        this.nightPushController = nightPushController;
        this.phone = phone;
        this.phoneChange = phoneChange;
        this.phoneContainer = phoneContainer;
        this.pushContainer = pushContainer;
        this.pushController = pushController;
        this.scrollView = scrollView;
        this.signOutButton = signOutButton;
    }
}
