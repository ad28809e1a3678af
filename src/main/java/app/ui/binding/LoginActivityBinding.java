/*
 * Declares the typed views and the variable of the login layout, plus the factory methods that
 * create a binding for it. The concrete subclass supplies setVm and the binding logic. Every
 * inflate path ends in inflateInternal with the login_default layout id, and every bind path ends
 * in the base bind with that id; the results are cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;
import app.splash.PromotionSplashViewModel;

public abstract class LoginActivityBinding extends ViewDataBinding {
    @NonNull
    public final Button comKakaoLogin;

    @NonNull
    public final ImageView loginActivityIvLogo;

    /**
     * Written by the subclass's setVm and read back through getVm.
     */
    @Bindable
    protected PromotionSplashViewModel vm;

    /**
     * _localFieldCount is forwarded to the base class as the number of observable fields the
     * subclass watches.
     */
    protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, Button comKakaoLogin, ImageView loginActivityIvLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.comKakaoLogin = comKakaoLogin;
        this.loginActivityIvLogo = loginActivityIvLogo;
    }

    public abstract void setVm(@Nullable PromotionSplashViewModel vm);

    @Nullable
    public PromotionSplashViewModel getVm() {
        return vm;
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // The result of getDefaultComponent is discarded. The call then delegates to the overload
        // that takes a component, passing null, which uses no parent and no attaching.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return inflateInternal(inflater, LayoutIds.login_default, null, false, component);
    }

    @NonNull
    @Deprecated
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return inflateInternal(inflater, LayoutIds.login_default, root, attachToRoot, component);
    }

    @NonNull
    public static LoginActivityBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    @NonNull
    public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from login_default, the id passed here.
        return (LoginActivityBinding) bind(component, view, LayoutIds.login_default);
    }
}
