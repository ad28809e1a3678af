/*
 * Holds the page's three views and one variable, the CallCancelViewModel. setViewModel and
 * invalidateAll each record a dirty bit and ask for a rebind. executeBindings later takes and
 * clears the bits under the lock. When a view model is set, it writes the message text and
 * attaches the report and home click handlers.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.call.CallCancelViewModel;
import app.call.ui.BindingIds;
import app.call.ui.LayoutIds;

/**
 * Binding of fragment_call_canceled, the page of a call cancelled after dispatch: the message that
 * CallCancelViewModel gives, the report link and the home button. Dirty bits: 0x1 a new view model,
 * 0x2 full invalidation.
 */
public class CallCompleteBinding extends ViewDataBinding {

    public final TextView message;
    public final TextView reportIssueButton;
    public final Button goToHome;

    protected CallCancelViewModel viewModel;
    /**
     * Bits waiting for executeBindings, read and written only under this object's lock after
     * construction.
     */
    private long dirtyFlags = -1L;

    public CallCompleteBinding(Object bindingComponent, View view) {
        // Four mapped views; indexes 1 to 3 are read below as the message, the report link and the
        // home button.
        this(bindingComponent, view, mapBindings(null, view, 4, null, null));
    }

    private CallCompleteBinding(Object bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        message = (TextView) bindings[1];
        reportIssueButton = (TextView) bindings[2];
        goToHome = (Button) bindings[3];
        // Removes the tags the layout used to find each view; the root is tagged again just after.
        for (Object v : bindings) ((View) v).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setViewModel(CallCancelViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public CallCancelViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.viewModel == variableId) {
            setViewModel((CallCancelViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CallCancelViewModel viewModel = this.viewModel;
        // Example: setViewModel after construction leaves 0x2 | 0x1 = 0x3, so the test passes.
        // With a null view model the bits are still cleared, and the views keep whatever they
        // showed before.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            message.setText(viewModel.getCanceledMessage());
            BindingAdaptersKt.onClickFiltered(reportIssueButton, viewModel::onClickReport);
            BindingAdaptersKt.onClickFiltered(goToHome, viewModel::onClickGoToHome);
        }
    }

    public static CallCompleteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (CallCompleteBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_call_canceled, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
