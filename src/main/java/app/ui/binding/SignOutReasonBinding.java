/*
 * Binds a SignOutViewModel to a sign-out screen made of a reason selector text, an editable reason
 * field, a sign-out button and a scroll view inside a LinearLayout. Each of four LiveData values
 * of the view model owns one dirty bit and one registration slot. The view model itself owns bit
 * 0x10, and invalidateAll owns 0x20. executeBindings reads only the values whose masks match the
 * pending bits and updates only the matching views. Clicks go through two ClickHandler objects
 * built once with source ids 1 and 2, which call _internalCallbackOnAction.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ride2.BindingIds;
import app.ride2.ViewIds;
import signout.SignOutViewModel;

public class SignOutReasonBinding extends ActivitySignOutBinding implements app.binding.callback.ClickHandler.Callback {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The scroll view gets binding index 4 even though no expression uses it, so that mapBindings
    // still finds it and the constructor can pass it to the superclass.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(ViewIds.scroll, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  /**
   * These handlers are created once in the constructor. They look up mViewModel at click time
   * instead of holding on to it.
   */
  @NonNull
  private final app.binding.ClickListener selectReasonandroidViewViewOnClickListener;
  @NonNull
  private final app.binding.ClickListener signOutandroidViewViewOnClickListener;
  // variables
  private EditReasonTextWatcher editReasonWatcher;

    /**
     * The bits are 0x1 signOutButtonEnabled, 0x2 showEditReason, 0x4 selectedReason, 0x8
     * activateSelectReason, 0x10 view model and 0x20 full invalidation. The constructor's call to
     * invalidateAll replaces the starting all-ones value.
     */
    private long mDirtyFlags = -1L;

  public SignOutReasonBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SignOutReasonBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 4 is the local field count: one slot for each observed LiveData, matching cases 0 to 3
    // in onFieldChange.
    super(bindingComponent, root, 4
        , (android.widget.EditText) bindings[2]
        , (androidx.core.widget.NestedScrollView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.Button) bindings[3]
        );
    editReason.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    selectReason.setTag(null);
    signOutButton.setTag(null);
    setRootTag(root);
    // listeners
      signOutandroidViewViewOnClickListener = new app.binding.callback.ClickHandler(this,2);

      selectReasonandroidViewViewOnClickListener = new app.binding.callback.ClickHandler(this,1);

    invalidateAll();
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
  protected void executeBindings() {
    // The flags are read and zeroed under the lock, so bits set while this pass runs start another
    // pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // viewModel
    SignOutViewModel viewModel = mViewModel;
    // viewModel.selectedReason
    androidx.lifecycle.LiveData<String> viewModelSelectedReason = null;
    // viewModel.activateSelectReason
    androidx.lifecycle.LiveData<Boolean> viewModelActivateSelectReason = null;
    // viewModel.signOutButtonEnabled
    androidx.lifecycle.LiveData<Boolean> viewModelSignOutButtonEnabled = null;
    // viewModel.showEditReason
    androidx.lifecycle.LiveData<Boolean> viewModelShowEditReason = null;
    // viewModel.activateSelectReason.getValue()
    boolean viewModelActivateSelectReasonGetValue = false;
    // viewModel.signOutButtonEnabled.getValue()
    boolean viewModelSignOutButtonEnabledGetValue = false;
    // viewModel.showEditReason.getValue()
    boolean viewModelShowEditReasonGetValue = false;
    // viewModel.selectedReason.getValue()
    java.lang.String viewModelSelectedReasonGetValue = null;
    app.ui.binding.SignOutReasonBinding.EditReasonTextWatcher viewModelEditReasonWatch = null;


    if ((dirtyFlags & 0x3fL) != 0) {

        // Each value is guarded by its own bit plus 0x30. For example, 0x31 matches when the
        // button-enabled LiveData changed, the view model was replaced or everything was
        // invalidated. A change to selectedReason alone (0x4) skips this read and the button
        // update below.
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.signOutButtonEnabled
                    viewModelSignOutButtonEnabled = viewModel.getSignOutButtonEnabled();
                }
                // With no view model, null is registered in slot 0, and safeUnbox turns the
                // missing value into false, so the button ends up disabled.
                updateLiveDataRegistration(0, viewModelSignOutButtonEnabled);

                // read viewModel.signOutButtonEnabled.getValue()
                viewModelSignOutButtonEnabledGetValue = safeUnbox(viewModelSignOutButtonEnabled != null ? viewModelSignOutButtonEnabled.getValue() : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showEditReason
                    viewModelShowEditReason = viewModel.getShowEditReason();
                }
                updateLiveDataRegistration(1, viewModelShowEditReason);

                // read viewModel.showEditReason.getValue()
                viewModelShowEditReasonGetValue = safeUnbox(viewModelShowEditReason != null ? viewModelShowEditReason.getValue() : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedReason
                    viewModelSelectedReason = viewModel.getSelectedReason();
                }
                updateLiveDataRegistration(2, viewModelSelectedReason);


                // The reason text is not unboxed, so a missing value is passed to setText as null.
                if (viewModelSelectedReason != null) {
                    // read viewModel.selectedReason.getValue()
                    viewModelSelectedReasonGetValue = viewModelSelectedReason.getValue();
                }
        }
        // The text watcher depends only on the view model, so a change in any LiveData value
        // leaves it in place. With a null view model the watcher local stays null and eventsChange
        // gets no watcher.
        if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                if(editReasonWatcher == null){
                    editReasonWatcher = new app.ui.binding.SignOutReasonBinding.EditReasonTextWatcher();
                }
                viewModelEditReasonWatch = editReasonWatcher.setValue(viewModel);
        }
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.activateSelectReason
                    viewModelActivateSelectReason = viewModel.getActivateSelectReason();
                }
                updateLiveDataRegistration(3, viewModelActivateSelectReason);

                // read viewModel.activateSelectReason.getValue()
                viewModelActivateSelectReasonGetValue = safeUnbox(viewModelActivateSelectReason != null ? viewModelActivateSelectReason.getValue() : null);
        }
    }
    if ((dirtyFlags & 0x32L) != 0) {
        // The same flag drives both the visibility adapter and ViewFocusUtils.requestFocusView for
        // the edit field.
        app.binding.BindingAdaptersKt.viewVisible(this.editReason,(viewModelShowEditReasonGetValue));
        signout.ViewFocusUtils.requestFocusView(editReason, (viewModelShowEditReasonGetValue));
    }
    if ((dirtyFlags & 0x30L) != 0) {
        app.binding.BindingAdaptersKt.eventsChange(this.editReason, null, viewModelEditReasonWatch, null);
    }
    // Only bit 0x20 attaches the click handlers, so replacing the view model does not attach them
    // again; they read the current view model on the next click.
    if ((dirtyFlags & 0x20L) != 0) {
        app.binding.BindingAdaptersKt.onClickFiltered(this.selectReason, selectReasonandroidViewViewOnClickListener);
        app.binding.BindingAdaptersKt.onClickFiltered(this.signOutButton, signOutandroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectReason, viewModelSelectedReasonGetValue);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        app.binding.BindingAdaptersKt.activateText(this.selectReason, viewModelActivateSelectReasonGetValue);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        // Traced example: if signOutButtonEnabled changes, case 0 sets 0x1, and the next pass
        // re-reads the value under mask 0x31 and sets the button's enabled state from it.
        this.signOutButton.setEnabled(viewModelSignOutButtonEnabledGetValue);
    }
  }
  // Listener Stub Implementations
  public static class EditReasonTextWatcher implements app.binding.TextChangeListener{
      private SignOutViewModel value;
      @Override
      public void onTextChanged(CharSequence charSequence) {
        value.onEditReasonTextChanges(charSequence);
      }

      /**
       * Returns null for a null view model, so the adapter gets no watcher; otherwise the same
       * watcher object is retargeted.
       */
      public EditReasonTextWatcher setValue(SignOutViewModel viewModel){
          this.value = viewModel;
          return value == null?null:this;
      }
  }
    // callback impls
    public final void _internalCallbackOnAction(int sourceId ) {
        // The source ids match the ClickHandler construction: 2 is the sign-out button and 1 is
        // the reason selector. A click with no view model set does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel
                SignOutViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSignOutClicked();
                }
                break;
            }
            case 1: {
                // viewModel
                SignOutViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSelectReasonClicked();
                }
                break;
            }
        }
    }
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x20 outright and discards any other pending bits. Every mask in executeBindings
        // includes 0x20, so all reads and view updates run.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BindingIds.viewModel == variableId) {
        setViewModel((SignOutViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SignOutViewModel ViewModel) {
    // Bit 0x10 is in every mask except the 0x20-only one, so replacing the view model refreshes
    // everything except the click-handler attachment.
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  /**
   * Listener, Invalidate and dirty flag
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each slot number here must equal the one passed to updateLiveDataRegistration for that
    // LiveData; otherwise a change would mark the wrong view's bit.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSignOutButtonEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 1 :
        return onChangeViewModelShowEditReason((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 2 :
        return onChangeViewModelSelectedReason((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 3 :
        return onChangeViewModelActivateSelectReason((androidx.lifecycle.MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSignOutButtonEnabled(androidx.lifecycle.MutableLiveData object, int fieldId) {
    // Only a change to the whole value (_all) marks the bit and returns true. Any other field id
    // leaves the flags as they are.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelShowEditReason(androidx.lifecycle.MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSelectedReason(androidx.lifecycle.MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelActivateSelectReason(androidx.lifecycle.MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
}
