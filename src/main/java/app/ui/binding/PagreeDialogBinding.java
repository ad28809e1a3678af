/*
 * Declares the abstract binding for the payment agreement dialog layout. It exposes final
 * references to the confirm button, checkbox, title, body and wrapper layouts, along with one
 * bindable AgreementViewModel. Static inflate and bind overloads all use the layout id
 * fragment_dialog_payagreement. The overloads without a component argument fall back to
 * DataBindingUtil's default component. The setter is abstract, so the subclass decides how a new
 * view model is observed and applied.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import agreement2.AgreementViewModel;
import app.ride2.LayoutIds;

public abstract class PagreeDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button confirm;
    @NonNull
    public final LinearLayout dialogRoot;
    @NonNull
    public final CheckBox pagreeAccept;
    @NonNull
    public final LinearLayout pagreeAcceptWrapper;
    @NonNull
    public final TextView pagreeBody;
    @NonNull
    public final LinearLayout pagreeContentsWrapper;
    @NonNull
    public final TextView pagreeTitle;
    @Bindable
    protected AgreementViewModel mViewModel;

    /**
     * Receives the seven views already located by the subclass; _localFieldCount is the number of
     * LiveData observer slots reserved.
     */
    protected PagreeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull Button confirm, @NonNull LinearLayout dialogRoot, @NonNull CheckBox pagreeAccept,
        @NonNull LinearLayout pagreeAcceptWrapper, @NonNull TextView pagreeBody,
        @NonNull LinearLayout pagreeContentsWrapper, @NonNull TextView pagreeTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
        this.dialogRoot = dialogRoot;
        this.pagreeAccept = pagreeAccept;
        this.pagreeAcceptWrapper = pagreeAcceptWrapper;
        this.pagreeBody = pagreeBody;
        this.pagreeContentsWrapper = pagreeContentsWrapper;
        this.pagreeTitle = pagreeTitle;
    }

    @NonNull
    public static PagreeDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Delegates to the component overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PagreeDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Inflates the dialog layout into root, attaching it only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_dialog_payagreement, root, attachToRoot, component);
    }

    @NonNull
    public static PagreeDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PagreeDialogBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller attaches the returned root view.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_dialog_payagreement, null, false, component);
    }

    public static PagreeDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PagreeDialogBinding bind(View view, Object component) {
        // Casts the binding found for an already inflated dialog view to this type.
        return (PagreeDialogBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_dialog_payagreement);
    }

    @Nullable
    public AgreementViewModel getViewModel() {
        // Returns null until setViewModel has been called.
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable AgreementViewModel viewModel);
}
