/*
 * Binds a layout whose root is a LinearLayout and that has no variables or expressions. It
 * resolves that single root view, clears the view's tag and tracks only a pending-rebind flag. A
 * binding pass does nothing but reset the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The parent constructor takes only the component, root view and observable-field count.
 */
public class FragmentLinearBinding extends ItemCallHistoryHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout root;

  /**
   * Only bit 0 is used, as the full-rebind marker.
   */
  private long dirtyFlags = -1L;

  public FragmentLinearBinding(@NonNull DataBindingComponent component, @NonNull View view) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds));
  }

  private FragmentLinearBinding(DataBindingComponent component, View view,
      Object[] bindings) {
    super(component, view, 0
              );
    // The only view mapBindings resolves is the root at index 0.
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored, and true is returned for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    // There are no views to update, so the pass only clears the pending flag, after which
    // hasPendingBindings reports false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
