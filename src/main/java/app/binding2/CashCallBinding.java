/*
 * Declares the confirm button and the CallViewModel variable; the concrete subclass does the
 * binding work. Each non-deprecated factory calls DataBindingUtil.getDefaultComponent and then
 * goes through a deprecated overload with a null component. That overload inflates or binds
 * fragment_forced_receipt through ViewDataBinding and casts the result to this type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.call.ui.LayoutIds;
import app.lordario.CallViewModel;

/**
 * Binding of fragment_forced_receipt, the end-of-trip page of a call paid in cash (or whose card
 * payment was forced): a confirm button under the badge and title that CashCallBindingImpl binds.
 */
public abstract class CashCallBinding extends ViewDataBinding {

    public final Button confirm;

    protected CallViewModel viewModel;

    protected CashCallBinding(Object bindingComponent, View view, int localFieldCount, Button confirm) {
        super(bindingComponent, view, localFieldCount);
        this.confirm = confirm;
    }

    public abstract void setViewModel(CallViewModel viewModel);

    public CallViewModel getViewModel() {
        return viewModel;
    }

    public static CashCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static CashCallBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static CashCallBinding inflate(LayoutInflater inflater, Object component) {
        // Never attaches: the root is null and attachToRoot is false, so the caller adds the view
        // itself.
        return (CashCallBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_forced_receipt, null, false, component);
    }

    @Deprecated
    public static CashCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CashCallBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_forced_receipt, root, attachToRoot, component);
    }

    public static CashCallBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static CashCallBinding bind(View view, Object component) {
        // Passing the layout id lets data binding match the view to fragment_forced_receipt; a
        // view from another layout does not produce a CashCallBinding.
        return (CashCallBinding) ViewDataBinding.bind(component, view, LayoutIds.fragment_forced_receipt);
    }
}
