/*
 * Holds three buttons of the driver-cancelled page and one FareRangeViewModel variable. A new view
 * model or invalidateAll sets a dirty bit and requests a rebind. executeBindings runs later, swaps
 * the bits out under the lock and, when a view model is present, attaches filtered click handlers
 * for report, retry and home. No text is written by this class.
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
import app.complete.FareRangeViewModel;
import app.call.ui.BindingIds;
import app.call.ui.LayoutIds;

/**
 * Binding of fragment_call_canceled_by_driver, the page of a call cancelled after dispatch: the message that
 * FareRangeViewModel gives, the report link and the home button. Dirty bits: 0x1 a new view model,
 * 0x2 full invalidation.
 */
public class CompleteFragmentBinding extends ViewDataBinding {

    public final Button retryButton;
    public final TextView reportIssueButton;
    public final Button goToHome;

    protected FareRangeViewModel viewModel;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x2 before any pass reads
     * it.
     */
    private long dirtyFlags = -1L;

    public CompleteFragmentBinding(Object bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(null, view, 4, null, null));
    }

    private CompleteFragmentBinding(Object bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // Index 1 is the report link and index 2 the retry button; swapping them would bind each
        // view to the other's handler.
        reportIssueButton = (TextView) bindings[1];
        retryButton = (Button) bindings[2];
        goToHome = (Button) bindings[3];
        for (Object v : bindings) ((View) v).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setViewModel(FareRangeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending full-invalidation bit, so 0x2 then 0x1 gives 0x3, and both are
            // handled in one pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    public FareRangeViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.viewModel == variableId) {
            setViewModel((FareRangeViewModel) variable);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under one lock means a setter running meanwhile leaves its bit for
        // the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FareRangeViewModel viewModel = this.viewModel;
        // Either of the two bits is enough. With a null model the bits are dropped, and previously
        // attached handlers stay.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            BindingAdaptersKt.onClickFiltered(reportIssueButton, viewModel::onClickReport);
            BindingAdaptersKt.onClickFiltered(retryButton, viewModel::onClickRetry);
            BindingAdaptersKt.onClickFiltered(goToHome, viewModel::onClickGoToHome);
        }
    }

    public static CompleteFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (CompleteFragmentBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_call_canceled_by_driver, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
