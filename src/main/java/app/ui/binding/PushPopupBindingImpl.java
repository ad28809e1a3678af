/*
 * Binds a push popup's message text and its two buttons to a ConfirmDialogViewModel. The message
 * is a LiveData observed in slot 0: its change sets bit 0x1, a new model sets 0x2 and
 * invalidateAll sets 0x4. Any of these makes executeBindings re-read the message and write it to
 * tvMessage. The click listeners are attached only on full invalidation and look up the current
 * model when clicked, forwarding to onNegativeButtonClick or onPositiveButtonClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.dialog2.ConfirmDialogViewModel;
import app.ride2.BindingIds;
import app.ride2.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PushPopupBindingImpl extends PushPopupBinding implements app.binding.internal.generated.callback.OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 4 to 6 of the 7-slot array are found by id; slots 0 to 3 come from binding tags.
    sViewsWithIds.put(ViewIds.scrollView, 4);
    sViewsWithIds.put(ViewIds.contentPanel, 5);
    sViewsWithIds.put(ViewIds.v_button_wrapper, 6);
  }

  /**
   * All bits set until the constructor's invalidateAll replaces the value with 0x4.
   */
  private long dirtyFlags = -1;

  /**
   * The root FrameLayout from slot 0; it is kept here because the base class has no field for it.
   */
  private final FrameLayout mboundView0;

  @Nullable
  private final ClickListener mCallback1;

  @Nullable
  private final ClickListener mCallback2;

  public PushPopupBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(
        bindingComponent, view, 7, sIncludes, sViewsWithIds));
  }

  private PushPopupBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view, @NonNull Object[] bindings) {
    // One observable field: the message LiveData in slot 0.
    super(bindingComponent, view, 1
        , (Button) bindings[2]
        , (Button) bindings[3]
        , (LinearLayout) bindings[5]
        , (ScrollView) bindings[4]
        , (TextView) bindings[1]
        , (LinearLayout) bindings[6]
        );
    this.btnNegative.setTag(null);
    this.btnPositive.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvMessage.setTag(null);
    setRootTag(view);
    // listeners
    mCallback1 = new app.binding.internal.generated.callback.OnClickListener(this, 1);
    // Id 1 is the negative button and id 2 the positive one, matching the cases in
    // _internalCallbackOnAction.
    mCallback2 = new app.binding.internal.generated.callback.OnClickListener(this, 2);
    // invalidate all binding targets
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies inside mask 0x7, so the message is re-read and both click listeners are
        // attached.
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
      // Any other variable id returns false and is not stored.
      if (BindingIds.viewModel == variableId) {
          setViewModel((ConfirmDialogViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ConfirmDialogViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
            // 0x2 makes the next pass re-read the message from the new model and move the slot 0
            // observer to it.
            dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeMessage((MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMessage(MutableLiveData object, int fieldId) {
    // Only a change to the whole value marks the message dirty; other field ids return false.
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
    // Copying and clearing under the lock means a change that arrives mid-pass sets fresh bits and
    // leads to another pass.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    java.lang.String viewModelGetMessageGetValue = null;
    LiveData viewModelGetMessage = null;
    app.dialog2.ConfirmDialogViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0x7L) != 0) {


        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMessage()
                        viewModelGetMessage = viewModel.getMessage();
                    }
                    // With no model, null is registered, which releases the observer on the
                    // previous message.
                    updateLiveDataRegistration(0, viewModelGetMessage);


                    if (viewModelGetMessage != null) {
                        // read viewModel.getMessage().getValue()
                        viewModelGetMessageGetValue = (String) viewModelGetMessage.getValue();
                    }
        }
    }
    // Attached only on full invalidation, because the click callbacks read this.viewModel when
    // clicked rather than when bound.
    if ((dirtyFlags & 0x4L) != 0) {
        BindingAdaptersKt.onClickFiltered(this.btnNegative, mCallback1);
        BindingAdaptersKt.onClickFiltered(this.btnPositive, mCallback2);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // With no model or no value, the text view receives null.
        TextViewBindingAdapter.setText(this.tvMessage, viewModelGetMessageGetValue);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnAction(int __sourceId) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    app.dialog2.ConfirmDialogViewModel viewModel = this.viewModel;
    // viewModel != null
    viewModelJavaLangObjectNull = (viewModel) != (null);



    // With no model the click is dropped. Because the model was copied into a local above, the
    // null check and the call use the same object even if setViewModel runs in between.
    switch(__sourceId) {
        case 2: {
            // viewModel != null
            if (viewModelJavaLangObjectNull) {



                viewModel.onPositiveButtonClick();
            }
            break;
        }
        case 1: {
            // viewModel != null
            if (viewModelJavaLangObjectNull) {



                viewModel.onNegativeButtonClick();
            }
            break;
        }
    }
}
}
