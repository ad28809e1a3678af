/*
 * Drives which fragment the container shows from the view model's current-mode LiveData.
 * setViewModel flags bit 1 and requests a rebind. executeBindings then fetches currentMode,
 * registers it in observable slot 0 and hands its value to
 * RegisterFragmentSwitcher.changeFragmentByMode. Later changes to that LiveData arrive through
 * onFieldChange, which flags bit 0 so that the next pass re-reads the value.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ride2.BindingIds;
import com.kakao.wheel.presentation.user.register.RegisterCarInfoViewModel;
import com.kakao.wheel.presentation.user.register.RegisterFragmentSwitcher;

public class SelectCarBindingImpl extends SelectCarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // bit 0: currentMode, bit 1: viewModel, bit 2: full rebind
  private long dirtyFlags = -1L;

  public SelectCarBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds));
  }

  private SelectCarBindingImpl(DataBindingComponent component, View view,
      Object[] bindings) {
    // One observable field is declared: slot 0, used for the currentMode LiveData.
    super(component, view, 1
              ,
          (FrameLayout) bindings[0]);
    this.container.setTag(null);
    setRootTag(view);
    // Sets only the full-rebind bit 0x4, so the first pass registers currentMode and switches the
    // container even before any view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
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
    boolean variableSet = true;
    if (BindingIds.viewModel == variableId) {
      setViewModel((RegisterCarInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable RegisterCarInfoViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 1 triggers re-registration in executeBindings, so the old model's LiveData is swapped
      // for the new one's.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registered field, so every other slot is ignored.
        return onChangeCurrentMode((MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCurrentMode(MutableLiveData CurrentMode, int fieldId) {
    // Returning true tells ViewDataBinding to schedule a rebind; bit 0 then makes executeBindings
    // read the new value. For example, if the mode changes from A to B, the flags become 0x1, and
    // the next pass passes B to the switcher.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    RegisterCarInfoViewModel viewModel = this.viewModel;
    RegisterCarInfoViewModel.RegisterMode currentModeGetValue = null;
    LiveData currentMode = null;

    // 0x7 covers mode change, model change and full rebind, so any of these reaches the switcher.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        currentMode = viewModel.getCurrentMode();
      }
      // Puts this LiveData in slot 0, replacing whatever was there; a null model or LiveData
      // leaves the slot empty.
      this.updateLiveDataRegistration(0, currentMode);


      if (currentMode != null) {
        // The value may be null if the LiveData has none yet; the switcher receives that null as
        // it is.
        currentModeGetValue = (RegisterCarInfoViewModel.RegisterMode) currentMode.getValue();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      RegisterFragmentSwitcher.changeFragmentByMode(this.container, currentModeGetValue);
    }
  }
}
