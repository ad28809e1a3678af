/*
 * Supplies the binding behaviour for the admin-terminated page. The five mapped views go to the
 * superclass. setViewModel marks bit 0x1 and requests a rebind, and executeBindings attaches the
 * home and report handlers once a view model is there. The title and message views get no values
 * here.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.binding.BindingAdaptersKt;
import app.call.ui.BindingIds;
import complete.ReportViewModel;

/**
 * Binds a ReportViewModel to fragment_terminated_by_admin: the home button and the report link.
 * Dirty bits: 0x1 a new view model, 0x2 full invalidation.
 */
public class FragmentTerminatedByAdminBindingImpl extends FragmentTerminatedByAdminBinding {

    private long dirtyFlags = -1L;

    public FragmentTerminatedByAdminBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five mapped views: the root at index 0 and four children, each handed to the superclass
        // constructor in the order it takes them.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, null));
    }

    private FragmentTerminatedByAdminBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        goToHome.setTag(null);
        message.setTag(null);
        reportIssueButton.setTag(null);
        title.setTag(null);
        setRootTag(view);
        // Sets 0x2, so the first executeBindings after a view model arrives sees a non-zero mask.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the bits together keeps the bit of a concurrent setViewModel for
            // the next pass.
            this.dirtyFlags = 0;
        }
        ReportViewModel viewModel = this.viewModel;
        // A null view model clears the bits without binding, so handlers from an earlier model
        // remain attached.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            BindingAdaptersKt.onClickFiltered(goToHome, viewModel::onClickGoToHome);
            BindingAdaptersKt.onClickFiltered(reportIssueButton, viewModel::onClickReport);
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
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.viewModel == variableId) {
            setViewModel((ReportViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ReportViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change triggers a rebind.
        return false;
    }
}
