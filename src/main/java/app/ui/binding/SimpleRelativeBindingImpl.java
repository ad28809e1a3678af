/*
 * Binding with no bound expressions for a layout whose root is a RelativeLayout. It holds that
 * root and accepts a SplashPromotionViewModel but writes nothing from it to any view. Its dirty
 * flag only records that a pass is owed, and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import splash.SplashPromotionViewModel;
import app.ride2.BindingIds;

public class SimpleRelativeBindingImpl extends FragmentSplashBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    private final RelativeLayout root;

    public SimpleRelativeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, filled with the root view, and no views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }
    private SimpleRelativeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // The field has the same name as the constructor's root parameter: this.root is the view
        // cast from slot 0, while setRootTag receives the parameter.
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag; it keeps hasPendingBindings true until executeBindings
                // runs.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingIds) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (BindingIds.viewModel == variableId) {
            setViewModel((SplashPromotionViewModel) variable);
            return true;
        }
        return false;
    }
    @Override
    public void setViewModel(SplashPromotionViewModel viewModel) {
        // Stores the model in the inherited mViewModel without setting a flag or requesting a
        // rebind, as executeBindings reads nothing from it.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
