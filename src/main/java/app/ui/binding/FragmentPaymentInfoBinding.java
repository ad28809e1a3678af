/*
 * Declares the typed handle for the payment-info fragment layout. It exposes eight public views,
 * among them the root linear layout, an app bar with a toolbar, an add-card button, a "later"
 * text, a tooltip text, a message text and a card-guide container. It also declares one bindable
 * CardRegisterViewModel. The static inflate and bind factories resolve
 * LayoutIds.fragment_payment_info and leave construction to the data-binding runtime. The concrete
 * subclass implements setViewModel and maps view-model state onto these views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import agreement3.CardRegisterViewModel;
import app.ride2.LayoutIds;

@SuppressWarnings("all")
public abstract class FragmentPaymentInfoBinding extends ViewDataBinding {
    public final Button addCardButton;

    public final LinearLayout cardGuideWrapper;

    public final TextView cardToolTip;

    public final LinearLayout fragmentRoot;

    public final TextView later;

    public final TextView message;

    public final Toolbar toolbar;

    public final AppBarLayout toolbarWrapper;

    /**
     * Starts null until setViewModel runs, and getViewModel returns it as stored.
     */
    protected CardRegisterViewModel viewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers. Every view is
     * passed in already resolved.
     */
    protected FragmentPaymentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button addCardButton, LinearLayout cardGuideWrapper, TextView cardToolTip,
            LinearLayout fragmentRoot, TextView later, TextView message, Toolbar toolbar,
            AppBarLayout toolbarWrapper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addCardButton = addCardButton;
        this.cardGuideWrapper = cardGuideWrapper;
        this.cardToolTip = cardToolTip;
        this.fragmentRoot = fragmentRoot;
        this.later = later;
        this.message = message;
        this.toolbar = toolbar;
        this.toolbarWrapper = toolbarWrapper;
    }

    public abstract void setViewModel(CardRegisterViewModel viewModel);

    public CardRegisterViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Inflates with no parent and a null component, through the two-argument overload.
     */
    public static FragmentPaymentInfoBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * The cast relies on the runtime producing this type for LayoutIds.fragment_payment_info.
     */
    @Deprecated
    public static FragmentPaymentInfoBinding inflate(LayoutInflater inflater,
            Object component) {
        return (FragmentPaymentInfoBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_payment_info, null, false, component);
    }

    /**
     * attachToParent true adds the root to parent. False uses parent only for layout params.
     */
    public static FragmentPaymentInfoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    @Deprecated
    public static FragmentPaymentInfoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent, Object component) {
        return (FragmentPaymentInfoBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_payment_info, parent, attachToParent, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of creating a new one.
     */
    public static FragmentPaymentInfoBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentPaymentInfoBinding bind(View view, Object component) {
        return (FragmentPaymentInfoBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_payment_info);
    }
}
