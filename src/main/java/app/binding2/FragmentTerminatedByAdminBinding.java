/*
 * Declares the binding for the fragment_terminated_by_admin layout, with four public view fields
 * and a ReportViewModel slot whose setter subclasses supply. Its static inflate and bind factories
 * all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.call.ui.LayoutIds;
import complete.ReportViewModel;

public abstract class FragmentTerminatedByAdminBinding extends ViewDataBinding {

    public final Button goToHome;
    public final TextView message;
    public final TextView reportIssueButton;
    public final TextView title;

    /**
     * Holds the model set through setViewModel; getViewModel returns it, null until one is set.
     */
    protected ReportViewModel viewModel;

    /**
     * localFieldCount goes to the base class as the number of observable slots the subclass
     * tracks.
     */
    protected FragmentTerminatedByAdminBinding(Object bindingComponent, View view, int localFieldCount, Button goToHome, TextView message, TextView reportIssueButton, TextView title) {
        super(bindingComponent, view, localFieldCount);
        this.goToHome = goToHome;
        this.message = message;
        this.reportIssueButton = reportIssueButton;
        this.title = title;
    }

    public abstract void setViewModel(ReportViewModel viewModel);

    public ReportViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The overloads without a component pass null to the deprecated variants, which do the work.
     */
    public static FragmentTerminatedByAdminBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static FragmentTerminatedByAdminBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static FragmentTerminatedByAdminBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates without a parent, so the view is never attached.
        return (FragmentTerminatedByAdminBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_terminated_by_admin, null, false, component);
    }

    @Deprecated
    public static FragmentTerminatedByAdminBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentTerminatedByAdminBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_terminated_by_admin, root, attachToRoot, component);
    }

    public static FragmentTerminatedByAdminBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentTerminatedByAdminBinding bind(View view, Object component) {
        // Binds an already inflated view against this layout id.
        return (FragmentTerminatedByAdminBinding) ViewDataBinding.bind(component, view, LayoutIds.fragment_terminated_by_admin);
    }
}
