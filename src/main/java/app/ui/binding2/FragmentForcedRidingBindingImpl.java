/*
 * Implements the forced-riding binding, copying values from a PoliceCallViewModel into the
 * layout's views. setViewModel stores the model, sets a dirty bit under the object lock and
 * requests a rebind. executeBindings later takes and clears the flags, reads the tip, driver name
 * and driver from the model, and pushes them into the two text views, the driver image loader and
 * a filtered click handler on the emergency container. One cached listener object forwards
 * emergency clicks to whichever model was bound last. No observable fields are registered, so
 * changes inside the model only reach the views after another setViewModel or invalidateAll.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.BindingAdaptersKt;
import app.emergency.PoliceCallViewModel;
import app.model3.Driver;
import app.res.DataBindingIds;
import app.riding.RidingViewsKt;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentForcedRidingBindingImpl extends FragmentForcedRidingBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Created on the first bind that has a non-null model and reused afterwards; each bind only
   * swaps the model it forwards to.
   */
  private ForcedEmergencyListener ForcedEmergencyListenerImpl;

  /**
   * Bit 1 marks a new model and bit 2 a full refresh; the starting value of -1 has every bit set
   * until the constructor's invalidateAll replaces it with 2.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final RelativeLayout mboundView0;

  public FragmentForcedRidingBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Collects five views into an array, with slot 0 holding the root and slots 1 to 4 holding the
    // tagged views; there are no included layouts and no id-only lookups.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentForcedRidingBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, final Object[] bindings) {
    // Declares zero local fields, so nothing is ever observed here, which is why onFieldChange can
    // always return false.
    super(bindingComponent, root, 0, (CircleImageView) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4]);
    // Clearing the tags removes the binding markers that mapBindings used to find each view, so
    // they don't stay on the views.
    this.driverImage.setTag(null);
    this.driverName.setTag(null);
    this.emergency.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tip.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets only bit 2, which the mask 3 in executeBindings still matches, so every view is
      // rewritten on the next pass.
      mDirtyFlags = 2;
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
    if (DataBindingIds.viewModel == variableId) {
      setViewModel((PoliceCallViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable final PoliceCallViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // The flag is set under the same lock that executeBindings uses when it takes the flags, so
      // a pass either sees this bit or starts after it is set.
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(DataBindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Reading and clearing the flags in one locked step means that a change arriving during this
      // pass sets a fresh bit and causes another pass, so it isn't lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String driverNameValue = null;
    Driver driverImageVmGetDriver = null;
    PoliceCallViewModel viewModel = mViewModel;
    String tipVmGetTip = null;
    ForcedEmergencyListener emergencyListener = null;

    // Mask 3 covers both bits. With a null model every local stays null, so both labels are
    // cleared, the image loader gets null and the emergency container gets no click handler.
    if ((dirtyFlags & 3) != 0) {
      if (viewModel != null) {
        // read viewModel.tip
        tipVmGetTip = viewModel.getTip();
        // reuse the cached listener for viewModel::onClickEmergency
        emergencyListener = (ForcedEmergencyListenerImpl == null) ? (ForcedEmergencyListenerImpl = new ForcedEmergencyListener()).setValue(viewModel) : ForcedEmergencyListenerImpl.setValue(viewModel);
        // read viewModel.driverName
        driverNameValue = viewModel.getDriverName();
        // read viewModel.driver
        driverImageVmGetDriver = viewModel.getDriver();
      }
    }
    if ((dirtyFlags & 3) != 0) {
      RidingViewsKt.loadDriverImage(this.driverImage, driverImageVmGetDriver);
      TextViewBindingAdapter.setText(this.driverName, driverNameValue);
      BindingAdaptersKt.onClickFiltered(this.emergency, emergencyListener);
      TextViewBindingAdapter.setText(this.tip, tipVmGetTip);
    }
  }

  public static class ForcedEmergencyListener implements app.binding.ClickListener {
    private PoliceCallViewModel value;
    @Override
    public void onAction() {
      // value is non-null whenever this listener has been handed out, because setValue returns
      // null instead of the listener for a null model.
      value.onClickEmergency();
    }
    public ForcedEmergencyListener setValue(final PoliceCallViewModel viewModel) {
      this.value = viewModel;
      // Returning null for a null model gives the caller no listener at all, rather than one
      // holding a null target.
      return (viewModel == null) ? null : this;
    }
  }
}
