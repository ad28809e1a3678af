/*
 * Concrete binding for the payment history header. It maps a single binding slot, the root
 * LinearLayout, and keeps a one-bit dirty flag whose only role is to report a pending pass until
 * executeBindings clears it. No variables or LiveData are observed, so a binding pass updates no
 * views.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PaymentHistoryHeaderBindingImpl extends PaymentHistoryHeaderBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final LinearLayout mboundView0;
  private long dirtyFlags = -1L;
  public PaymentHistoryHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot is enough because only the root view is bound. sIncludes and sViewsWithIds are null
    // since there are no included layouts and no ID-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private PaymentHistoryHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag once it has been placed in mboundView0.
    this.mboundView0.setTag(null);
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
      // Bit 0x1 is the only flag, and hasPendingBindings stays true until the next executeBindings
      // clears it.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  @SuppressLint("RestrictedApi")
  public boolean setVariable(int variableId, @NonNull Object variable) {
      // Returns true for any variable id without storing anything.
      return true;
  }

  @Override
  @SuppressLint("RestrictedApi")
  protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
