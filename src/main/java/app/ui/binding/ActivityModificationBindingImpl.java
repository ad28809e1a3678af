/*
 * Concrete binding for activity_modification with no variables and no expressions. It maps the
 * container, tags the root and keeps one dirty flag so that pending-binding checks behave as the
 * framework expects. A binding pass only clears that flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityModificationBindingImpl extends ActivityModificationBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1, with every bit set, so the first check reports a pending binding before any
     * pass has run.
     */
    private long mDirtyFlags = -1L;

    public ActivityModificationBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // 1 is the number of views to collect; bindings[0] is the FrameLayout container.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private ActivityModificationBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // 0 local fields, so nothing observable is registered.
        super(bindingComponent, view, 0
                , (android.widget.FrameLayout) bindings[0]
        );
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit; executeBindings clears it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
