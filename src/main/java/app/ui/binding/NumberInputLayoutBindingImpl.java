/*
 * Concrete binding for the PIN number pad that turns each key press into a call on
 * PinCodeViewModel. The constructor maps thirteen views, creates one click listener per key with
 * this binding as its callback and a numeric source id, then invalidates everything; the first
 * binding pass attaches those listeners. Each click comes back to _internalCallbackOnClick, which
 * reads the current view model and calls numberClicked with the key's digit, onCancelClicked or
 * onDeleteClicked. The view model is read at click time, so replacing it needs no rebind of the
 * listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ride2.BindingIds;

/**
 * Implementing the click callback lets all twelve listeners share one dispatch method keyed by
 * source id.
 */
public class NumberInputLayoutBindingImpl extends NumberInputLayoutBinding implements app.ui.agreement.AgreementClickListener.ClickActionCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The outer LinearLayoutCompat taken from bindings[0]; it is kept only so its tag can be
     * cleared.
     */
    @NonNull
    private final LinearLayoutCompat rootLayout;
    /**
     * The listeners are final and built once in the constructor, so every full pass reattaches the
     * same instances.
     */
    @NonNull
    private final android.view.View.OnClickListener cancelListener;
    @NonNull
    private final android.view.View.OnClickListener button8Listener;
    @NonNull
    private final android.view.View.OnClickListener button6Listener;
    @NonNull
    private final android.view.View.OnClickListener button4Listener;
    @NonNull
    private final android.view.View.OnClickListener deleteListener;
    @NonNull
    private final android.view.View.OnClickListener button2Listener;
    @NonNull
    private final android.view.View.OnClickListener button3Listener;
    @NonNull
    private final android.view.View.OnClickListener button0Listener;
    @NonNull
    private final android.view.View.OnClickListener button9Listener;
    @NonNull
    private final android.view.View.OnClickListener button7Listener;
    @NonNull
    private final android.view.View.OnClickListener button5Listener;
    @NonNull
    private final android.view.View.OnClickListener button1Listener;
    /**
     * Bits are 0x1 for the view model and 0x2 for invalidate-all; starting at -1 means the first
     * pass attaches the listeners.
     */
    private long mDirtyFlags = -1L;

    public NumberInputLayoutBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // Collects 13 views: bindings[0] is the root layout, 1 to 9 are digits one to nine, 10 is
        // cancel, 11 is digit zero and 12 is delete.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    private NumberInputLayoutBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // 0 local fields because nothing observable is watched; button0 comes from bindings[11],
        // not bindings[0].
        super(bindingComponent, view, 0
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[12]
        );
        // Clears the tags the layout used to mark views for mapping, so those tags are free
        // afterwards.
        this.button0.setTag(null);
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.button4.setTag(null);
        this.button5.setTag(null);
        this.button6.setTag(null);
        this.button7.setTag(null);
        this.button8.setTag(null);
        this.button9.setTag(null);
        this.buttonCancel.setTag(null);
        this.buttonDelete.setTag(null);
        // Assigned after super because the base class has no field for the root layout.
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so later ViewDataBinding lookups on that view
        // return it.
        setRootTag(view);
        // listeners
        cancelListener = new app.ui.agreement.AgreementClickListener(this, 10);
        button8Listener = new app.ui.agreement.AgreementClickListener(this, 8);
        button6Listener = new app.ui.agreement.AgreementClickListener(this, 6);
        button4Listener = new app.ui.agreement.AgreementClickListener(this, 4);
        deleteListener = new app.ui.agreement.AgreementClickListener(this, 12);
        button2Listener = new app.ui.agreement.AgreementClickListener(this, 2);
        button3Listener = new app.ui.agreement.AgreementClickListener(this, 3);
        // Zero uses id 11, not 0, and case 11 maps it back to numberClicked(0).
        button0Listener = new app.ui.agreement.AgreementClickListener(this, 11);
        button9Listener = new app.ui.agreement.AgreementClickListener(this, 9);
        button7Listener = new app.ui.agreement.AgreementClickListener(this, 7);
        button5Listener = new app.ui.agreement.AgreementClickListener(this, 5);
        button1Listener = new app.ui.agreement.AgreementClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x2, so the next pass reattaches every listener.
            mDirtyFlags = 2;
        }
        // requestRebind schedules executeBindings rather than running it on the spot.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any remaining bit, including the initial -1, means a pass is still owed.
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
        // Only viewModel is accepted; every other id returns false.
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.kakao.wheel.presentation.pincode.PinCodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final com.kakao.wheel.presentation.pincode.PinCodeViewModel ViewModel) {
        // The field is set before the dirty bit, so a pass triggered by requestRebind sees the new
        // value.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        // The 0x1 bit alone fails the 0x2 check in executeBindings, so this rebind reattaches
        // nothing; clicks pick up the new view model straight from the field.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during the pass survive for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidate, which comes from the constructor's
        // invalidateAll or the initial -1.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button0.setOnClickListener(this.button0Listener);
            this.button1.setOnClickListener(this.button1Listener);
            this.button2.setOnClickListener(this.button2Listener);
            this.button3.setOnClickListener(this.button3Listener);
            this.button4.setOnClickListener(this.button4Listener);
            this.button5.setOnClickListener(this.button5Listener);
            this.button6.setOnClickListener(this.button6Listener);
            this.button7.setOnClickListener(this.button7Listener);
            this.button8.setOnClickListener(this.button8Listener);
            this.button9.setOnClickListener(this.button9Listener);
            // Cancel and delete get the listeners with ids 10 and 12.
            this.buttonCancel.setOnClickListener(this.cancelListener);
            this.buttonDelete.setOnClickListener(this.deleteListener);
        }
    }

    // callbacks implementations
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final android.view.View callbackArg_0) {
        // sourceId is the id given to the listener that fired; callbackArg_0 is the clicked view
        // and is not used.
        switch (sourceId) {
            // Cancel key, id 10.
            case 10: {
                // localize variables for thread safety
                // viewModel
                final com.kakao.wheel.presentation.pincode.PinCodeViewModel viewModel = mViewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = viewModel != null;

                boolean callbackOnClickviewModelJavaLangObjectNull = false;

                callbackOnClickviewModelJavaLangObjectNull = viewModelJavaLangObjectNull;
                // With no view model, the click is dropped without effect.
                if (callbackOnClickviewModelJavaLangObjectNull) {
                    viewModel.onCancelClicked();
                }
                break;
            }
            // In cases 1 to 9, the digit passed equals the source id.
            case 8: {
                // localize variables for thread safety
                // viewModel
                final com.kakao.wheel.presentation.pincode.PinCodeViewModel viewModel = mViewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = viewModel != null;

                boolean callbackOnClickviewModelJavaLangObjectNull = false;

                callbackOnClickviewModelJavaLangObjectNull = viewModelJavaLangObjectNull;
                if (callbackOnClickviewModelJavaLangObjectNull) {
                    viewModel.numberClicked(8);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                final com.kakao.wheel.presentation.pincode.PinCodeViewModel viewModel = mViewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = viewModel != null;

                boolean callbackOnClickviewModelJavaLangObjectNull = false;

                callbackOnClickviewModelJavaLangObjectNull = viewModelJavaLangObjectNull;
                if (callbackOnClickviewModelJavaLangObjectNull) {
                    viewModel.numberClicked(6);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                final com.kakao.wheel.presentation.pincode.PinCodeViewModel viewModel = mViewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = viewModel != null;

                boolean callbackOnClickviewModelJavaLangObjectNull = false;

                callbackOnClickviewModelJavaLangObjectNull = viewModelJavaLangObjectNull;
                if (callbackOnClickviewModelJavaLangObjectNull) {
                    viewModel.numberClicked(4);
                }
                break;
            }
            // Delete key, id 12.
            case 12: {
                // localize variables for thread safety
                // viewModel
                final com.kakao.wheel.presentation.pincode.PinCodeViewModel viewModel = mViewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = viewModel != null;

                boolean callbackOnClickviewModelJavaLangObjectNull = false;

                callbackOnClickviewModelJavaLangObjectNull = viewModelJavaLangObjectNull;
                if (callbackOnClickviewModelJavaLangObjectNull) {
                    viewModel.onDeleteClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                final com.kakao.wheel.presentation.pincode.PinCodeViewModel viewModel = mViewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = viewModel != null;

                boolean callbackOnClickviewModelJavaLangObjectNull = false;

                callbackOnClickviewModelJavaLangObjectNull = viewModelJavaLangObjectNull;
                if (callbackOnClickviewModelJavaLangObjectNull) {
                    viewModel.numberClicked(2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                final com.kakao.wheel.presentation.pincode.PinCodeViewModel viewModel = mViewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = viewModel != null;

                boolean callbackOnClickviewModelJavaLangObjectNull = false;

                callbackOnClickviewModelJavaLangObjectNull = viewModelJavaLangObjectNull;
                if (callbackOnClickviewModelJavaLangObjectNull) {
                    viewModel.numberClicked(3);
                }
                break;
            }
            // Zero key: id 11 forwards digit 0.
            case 11: {
                // localize variables for thread safety
                // viewModel
                final com.kakao.wheel.presentation.pincode.PinCodeViewModel viewModel = mViewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = viewModel != null;

                boolean callbackOnClickviewModelJavaLangObjectNull = false;

                callbackOnClickviewModelJavaLangObjectNull = viewModelJavaLangObjectNull;
                if (callbackOnClickviewModelJavaLangObjectNull) {
                    // The digit sent is 0 even though the source id is 11.
                    viewModel.numberClicked(0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel
                final com.kakao.wheel.presentation.pincode.PinCodeViewModel viewModel = mViewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = viewModel != null;

                boolean callbackOnClickviewModelJavaLangObjectNull = false;

                callbackOnClickviewModelJavaLangObjectNull = viewModelJavaLangObjectNull;
                if (callbackOnClickviewModelJavaLangObjectNull) {
                    viewModel.numberClicked(9);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                final com.kakao.wheel.presentation.pincode.PinCodeViewModel viewModel = mViewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = viewModel != null;

                boolean callbackOnClickviewModelJavaLangObjectNull = false;

                callbackOnClickviewModelJavaLangObjectNull = viewModelJavaLangObjectNull;
                if (callbackOnClickviewModelJavaLangObjectNull) {
                    viewModel.numberClicked(7);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                final com.kakao.wheel.presentation.pincode.PinCodeViewModel viewModel = mViewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = viewModel != null;

                boolean callbackOnClickviewModelJavaLangObjectNull = false;

                callbackOnClickviewModelJavaLangObjectNull = viewModelJavaLangObjectNull;
                if (callbackOnClickviewModelJavaLangObjectNull) {
                    viewModel.numberClicked(5);
                }
                break;
            }
            // Digit one; a sourceId that matches no case does nothing.
            case 1: {
                // localize variables for thread safety
                // viewModel
                final com.kakao.wheel.presentation.pincode.PinCodeViewModel viewModel = mViewModel;
                // viewModel != null
                final boolean viewModelJavaLangObjectNull = viewModel != null;

                boolean callbackOnClickviewModelJavaLangObjectNull = false;

                callbackOnClickviewModelJavaLangObjectNull = viewModelJavaLangObjectNull;
                if (callbackOnClickviewModelJavaLangObjectNull) {
                    viewModel.numberClicked(1);
                }
                break;
            }
        }
    }
}
