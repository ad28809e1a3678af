/*
 * Declares the typed binding for the verification layout. It holds final references to its toolbar
 * and wrapper, the title, the phone number and code inputs, the countdown, error and
 * request-verification texts, the next button and the containers, plus a PhoneVerifyViewModel slot
 * that a subclass fills through setViewModel. The static inflate and bind methods ask
 * ViewDataBinding to inflate or bind the fragment_verification layout and cast the result to this
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import agreement3.PhoneVerifyViewModel;
import app.ride2.LayoutIds;

/**
 * Verification
 */
public abstract class FragmentVerificationBinding extends ViewDataBinding {

    /**
     * Subclasses decide how the model is stored and when the views are refreshed.
     */
    public abstract void setViewModel(PhoneVerifyViewModel viewModel);

    public PhoneVerifyViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Null until setViewModel is called; getViewModel returns whatever was last stored.
     */
    protected PhoneVerifyViewModel viewModel;

    public final TextView countdown;
    public final TextView error;
    public final LinearLayout fragmentRoot;
    public final EditText input;
    public final EditText inputPhoneNumber;
    public final Button next;
    public final TextView requestVerification;

    public final TextView title;
    public final Toolbar toolbar;


    public final AppBarLayout toolbarWrapper;
    public final LinearLayout verificationContainer;

    /**
     * Views arrive already resolved from the layout, and the local field count sizes the base
     * class's slots for observed values.
     */
    protected FragmentVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView countdown, TextView error, LinearLayout fragmentRoot, EditText input, EditText inputPhoneNumber, Button next, TextView requestVerification, TextView title, Toolbar toolbar, AppBarLayout toolbarWrapper, LinearLayout verificationContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countdown = countdown;
        this.error = error;
        this.fragmentRoot = fragmentRoot;
        this.input = input;
        this.inputPhoneNumber = inputPhoneNumber;
        this.next = next;
        this.requestVerification = requestVerification;
        this.title = title;
        this.toolbar = toolbar;
        this.toolbarWrapper = toolbarWrapper;
        this.verificationContainer = verificationContainer;
    }

    /**
     * Inflates fragment_verification under root; the default component is fetched but not used,
     * and null is passed on as the component.
     */
    public static FragmentVerificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * This method receives LayoutInflater, root and attachToRoot parameters
     * like inflate(LayoutInflater, ViewGroup, boolean) and
     * a binding component
     */
    @Deprecated
    public static FragmentVerificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentVerificationBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_verification, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add the root view
     * somewhere.
     */
    public static FragmentVerificationBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * This method receives LayoutInflater
     * like inflate(LayoutInflater) and
     * a binding component
     */
    @Deprecated
    public static FragmentVerificationBinding inflate(LayoutInflater inflater, Object component) {
        return (FragmentVerificationBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_verification, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one; the returned
     * binding is cast to this type.
     */
    public static FragmentVerificationBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentVerificationBinding bind(View view, Object component) {
        return (FragmentVerificationBinding) ViewDataBinding.bind(component, view, LayoutIds.fragment_verification);
    }
}
