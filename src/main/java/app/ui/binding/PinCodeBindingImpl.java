/*
 * Binds three pin-code buttons to a PinCodeViewModel. Whether the modify button is enabled, and
 * whether the set and delete buttons are visible, each come from a LiveData on the view model. The
 * three LiveData objects are registered in local slots 0 to 2. A change in slot N raises flag bit
 * 1 << N through onFieldChange, and setViewModel raises 0x8, so executeBindings re-reads only the
 * affected LiveData. Clicks go through three ClickHandler callbacks with source ids 1 to 3, which
 * _internalCallbackOnAction maps to the view model's set, delete and modify actions.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.pincode.PinCodeViewModel;
import app.ride2.BindingIds;
import app.callback.ClickHandler;

public class PinCodeBindingImpl extends SetPinCodeBinding implements ClickHandler.ActionCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null here means every view is located by binding tag rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1/0x2/0x4: modify/set/delete live data, 0x8: view model, 0x10: full rebind
    private long dirtyFlags = -1L;

    private final ClickListener modifyCallback;
    private final ClickListener setCallback;
    private final ClickListener deleteCallback;
    /**
     * Root view of the layout; it is used only in the constructor, where its lookup tag is
     * cleared.
     */
    private final NestedScrollView scrollView;

    public PinCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root scroll view at 0 and the three buttons at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PinCodeBindingImpl(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Three local fields reserve the LiveData slots 0 to 2 used by updateLiveDataRegistration.
        super(bindingComponent, root, 3, (Button) bindings[2],
                (Button) bindings[3], (Button) bindings[1]);
        this.deleteButton.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.modifyButton.setTag(null);
        this.setButton.setTag(null);
        setRootTag(root);
        // The second argument is the source id handed back to _internalCallbackOnAction, so 3 must
        // stay paired with modifyCallback, 1 with setCallback and 2 with deleteCallback.
        this.modifyCallback = new ClickHandler(this, 3);
        this.setCallback = new ClickHandler(this, 1);
        this.deleteCallback = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask tested in executeBindings, so this one bit forces all
            // three LiveData reads and the click wiring.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // viewModel is the only variable of this layout; any other id returns false.
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((app.pincode.PinCodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(app.pincode.PinCodeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x8 belongs to all three recompute masks, because a new view model may carry
            // different LiveData objects that must be re-registered.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument of each updateLiveDataRegistration call in
        // executeBindings; unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeModifyButtonEnable((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeSetButtonVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeDeleteButtonVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModifyButtonEnable(androidx.lifecycle.MutableLiveData object, int fieldId) {
        // Only a whole-object change counts. Returning true makes the base class schedule a pass
        // with bit 0x1 set.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSetButtonVisible(androidx.lifecycle.MutableLiveData object, int fieldId) {
        // Same rule for slot 1, raising bit 0x2.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDeleteButtonVisible(androidx.lifecycle.MutableLiveData object, int fieldId) {
        // Same rule for slot 2, raising bit 0x4.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The three booleans default to false. A branch that does not run leaves its value unused
        // rather than applied, because each apply step below tests the same mask as its compute
        // step.
        PinCodeViewModel viewModelObservableBoolean = this.viewModel;
        androidx.lifecycle.LiveData viewModelModifyButtonEnableObservableBoolean = null;
        androidx.lifecycle.LiveData viewModelDeleteButtonVisibleObservableBoolean = null;
        boolean viewModelModifyButtonEnableValueJavaLangObjectNull = false;
        androidx.lifecycle.LiveData viewModelSetButtonVisibleObservableBoolean = null;
        boolean viewModelSetButtonVisibleValueJavaLangObjectNull = false;
        boolean viewModelDeleteButtonVisibleValueJavaLangObjectNull = false;

        if ((dirtyFlags & 0x1fL) != 0) {
            viewModelModifyButtonEnableValueJavaLangObjectNull = false;
            viewModelSetButtonVisibleValueJavaLangObjectNull = false;
            viewModelDeleteButtonVisibleValueJavaLangObjectNull = false;

            // 0x19 combines the modify LiveData bit, the view-model bit and the full-rebind bit.
            // Example: a new modifyButtonEnable value gives flags 0x1, and 0x1 & 0x19 is 1, so
            // this branch runs, while 0x1 & 0x1a and 0x1 & 0x1c are 0, so the other two buttons
            // are untouched.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModelObservableBoolean != null) {
                    viewModelModifyButtonEnableObservableBoolean = viewModelObservableBoolean.getModifyButtonEnable();
                }
                // Registers the current LiveData in slot 0, or null when there is no view model,
                // so later value changes reach onFieldChange as slot 0.
                updateLiveDataRegistration(0, viewModelModifyButtonEnableObservableBoolean);

                // safeUnbox turns a null Boolean into false, so a missing view model, a missing
                // LiveData or an unset value leaves the modify button disabled.
                viewModelModifyButtonEnableValueJavaLangObjectNull = safeUnbox(viewModelModifyButtonEnableObservableBoolean != null
                        ? (java.lang.Boolean) viewModelModifyButtonEnableObservableBoolean.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModelObservableBoolean != null) {
                    viewModelSetButtonVisibleObservableBoolean = viewModelObservableBoolean.getSetButtonVisible();
                }
                updateLiveDataRegistration(1, viewModelSetButtonVisibleObservableBoolean);

                // Same rule for the set button: when there is no value, false is passed for its
                // visibility.
                viewModelSetButtonVisibleValueJavaLangObjectNull = safeUnbox(viewModelSetButtonVisibleObservableBoolean != null
                        ? (java.lang.Boolean) viewModelSetButtonVisibleObservableBoolean.getValue() : null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModelObservableBoolean != null) {
                    viewModelDeleteButtonVisibleObservableBoolean = viewModelObservableBoolean.getDeleteButtonVisible();
                }
                updateLiveDataRegistration(2, viewModelDeleteButtonVisibleObservableBoolean);

                // Same rule for the delete button, using slot 2.
                viewModelDeleteButtonVisibleValueJavaLangObjectNull = safeUnbox(viewModelDeleteButtonVisibleObservableBoolean != null
                        ? (java.lang.Boolean) viewModelDeleteButtonVisibleObservableBoolean.getValue() : null);
            }
        }
        // Click handlers are wired only on a full rebind. They read viewModel at click time, so a
        // later setViewModel needs no rewiring.
        if ((dirtyFlags & 0x10L) != 0) {
            BindingAdaptersKt.onClickFiltered(this.deleteButton, this.deleteCallback);
            BindingAdaptersKt.onClickFiltered(this.modifyButton, this.modifyCallback);
            BindingAdaptersKt.onClickFiltered(this.setButton, this.setCallback);
        }
        // Each apply step repeats its compute mask, so a view is touched only when its own value
        // was recomputed.
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdaptersKt.viewVisible(this.deleteButton, viewModelDeleteButtonVisibleValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.modifyButton.setEnabled(viewModelModifyButtonEnableValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdaptersKt.viewVisible(this.setButton, viewModelSetButtonVisibleValueJavaLangObjectNull);
        }
    }

    @Override
    public final void _internalCallbackOnAction(int sourceId) {

        // Source ids come from the ClickHandler constructors: 1 is set, 2 is delete and 3 is
        // modify. Any other id does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                app.pincode.PinCodeViewModel viewModel = PinCodeBindingImpl.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model bound, a click on this button is ignored; the delete and
                // modify cases below follow the same rule.
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSetPinCode();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                app.pincode.PinCodeViewModel viewModel = PinCodeBindingImpl.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDeletePinCode();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                app.pincode.PinCodeViewModel viewModel = PinCodeBindingImpl.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onModifyPinCode();
                }
                break;
            }
        }
    }
}
