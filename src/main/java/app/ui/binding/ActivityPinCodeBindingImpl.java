/*
 * Keeps the pin code views in step with a PinCodeViewModel by observing nine of its LiveData
 * values plus the included number input binding. Each observed source has a local field id from 0
 * to 9. When one changes, onFieldChange routes to a handler that sets that id's bit in mDirtyFlags
 * and returns true so the base class schedules a rebind. setViewModel sets 0x400 and invalidateAll
 * sets 0x800. executeBindings takes and clears the flags under the lock, re-reads and re-registers
 * only the sources whose mask matches, pushes the values into the text views, visibility calls and
 * round images, then runs the included binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ride2.BindingIds;
import app.ride2.LayoutIds;
import app.ride2.ViewIds;
import app.binding.BindingAdaptersKt;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.kakao.wheel.presentation.pincode.PinCodeViewModel;

/**
 * Pin code
 */
public class ActivityPinCodeBindingImpl extends ActivityPinCodeBinding {

    /**
     * Describes the one included layout: the view in binding slot 0 holds number_input_layout,
     * whose binding goes into slot 8 of the ten-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0
                , new String[]{"number_input_layout"}
                , new int[]{8}
                , new int[]{LayoutIds.number_input_layout});
        // round_container is the only view found by id rather than by tag, so it lands in slot 9
        // and is never given a setTag(null) in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.round_container, 9);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * Bit set of pending work guarded by synchronized(this): one bit per local field id (0x1 to
     * 0x200), 0x400 for a new view model and 0x800 for a full invalidation. It starts with every
     * bit set and is narrowed to 0x800 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityPinCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a ten-slot array with tagged views, id-mapped views
        // and the included binding, which the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order: 0 root, 1 title, 2 message, 3 error, 4 to 7 the round images, 8 the included
     * input, 9 the round container.
     */
    private ActivityPinCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of local fields, ids 0 to 9 as handled in onFieldChange.
        super(bindingComponent, root, 10
                , (NumberInputLayoutBinding) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[9]
        );
        // Links the included binding to this one as its container before any pass runs.
        this.setContainedBinding(this.inputPinCode);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags mapBindings used to locate these views, so the views no longer carry
        // binding markers.
        this.rootLayout.setTag(null);
        this.pinError.setTag(null);
        this.pinMessage.setTag(null);
        this.pinRoundImage0.setTag(null);
        this.pinRoundImage1.setTag(null);
        this.pinRoundImage2.setTag(null);
        this.pinRoundImage3.setTag(null);
        this.pinTitle.setTag(null);
        // Stores this binding on the root view so later bind or lookup calls on that view return
        // it.
        setRootTag(root);

        // Schedules the first full pass; without it nothing is read from the view model until some
        // field changes.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inputPinCode.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags: 0x800 alone is enough because every mask in
            // executeBindings includes it.
            mDirtyFlags = 0x800L;
        }
        inputPinCode.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePinCode2((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangePinCode1((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangePinCode3((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onChangePinErrorText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangePinTitle((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onChangeInputPinCode((NumberInputLayoutBinding) object, fieldId);
            case 6:
                return onChangePinErrorVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7:
                return onChangePinMessage((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 8:
                return onChangePinMessageVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 9:
                return onChangePinCode0((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangePinCode2(androidx.lifecycle.MutableLiveData object, int fieldId) {
        // Only a whole-object change (BindingIds._all) marks bit 0x1; any other field id returns
        // false and leaves the flags untouched. The handlers below follow the same pattern with
        // their own bit.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 1, bit 0x2, later drawn into pinRoundImage1.
     */
    private boolean onChangePinCode1(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 2, bit 0x4, later drawn into pinRoundImage3.
     */
    private boolean onChangePinCode3(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 3, bit 0x8, the error text.
     */
    private boolean onChangePinErrorText(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 4, bit 0x10, the title text.
     */
    private boolean onChangePinTitle(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 belongs to no mask in executeBindings, so it only keeps hasPendingBindings true
     * until the next pass, and that pass runs the included binding at its end anyway.
     */
    private boolean onChangeInputPinCode(NumberInputLayoutBinding object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 6, bit 0x40, the error view's visibility flag.
     */
    private boolean onChangePinErrorVisible(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 7, bit 0x80, the message text.
     */
    private boolean onChangePinMessage(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 8, bit 0x100, the message view's visibility flag.
     */
    private boolean onChangePinMessageVisible(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 9, bit 0x200, later drawn into pinRoundImage0.
     */
    private boolean onChangePinCode0(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags inside the lock, so changes that land while views are
        // being updated set fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> pinCode2 = null;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> pinCode1 = null;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> pinCode3 = null;
        androidx.lifecycle.LiveData<String> pinErrorText = null;
        androidx.lifecycle.LiveData<String> pinTitle = null;
        androidx.lifecycle.LiveData<Boolean> pinErrorVisible = null;
        androidx.lifecycle.LiveData<String> pinMessage = null;
        androidx.lifecycle.LiveData<Boolean> pinMessageVisible = null;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> pinCode0 = null;
        android.graphics.drawable.Drawable androidx_databinding_ViewDataBinding_pinCode = null;
        android.graphics.drawable.Drawable androidx_databinding_ViewDataBinding_pinCode1 = null;
        android.graphics.drawable.Drawable androidx_databinding_ViewDataBinding_pinCode2 = null;
        android.graphics.drawable.Drawable androidx_databinding_ViewDataBinding_pinCode0 = null;
        String androidx_databinding_ViewDataBinding_pinErrorText = null;
        String androidx_databinding_ViewDataBinding_pinMessage = null;
        String androidx_databinding_ViewDataBinding_pinTitle = null;
        // A local copy, so every block in this pass reads from the same view model instance.
        PinCodeViewModel viewModel = this.viewModel;
        boolean androidx_databinding_ViewDataBinding_pinErrorVisible = false;
        boolean androidx_databinding_ViewDataBinding_pinMessageVisible = false;

        // 0xfdf is every bit from 0x1 to 0x800 except 0x20, so a pass caused only by the included
        // binding skips all view model reads.
        if ((dirtyFlags & 0xfdfL) != 0) {


            // Each block runs on its own field bit or on 0x400 or 0x800. For example, a pinCode1
            // update sets 0x2, so only the 0xc02 blocks run, reading pinCode1 and redrawing
            // pinRoundImage1; after setViewModel sets 0x400, every block runs.
            if ((dirtyFlags & 0xc01L) != 0) {
                // read viewModel.pinCode2
                pinCode2 = viewModel != null ? viewModel.getPinCode2() : null;
                // Re-registering under the same id moves the observer to the current LiveData;
                // with no view model, null is registered and that slot stops observing.
                updateLiveDataRegistration(0, pinCode2);


                // A null LiveData leaves the drawable null, which then clears the image below.
                if (pinCode2 != null) {
                    // read viewModel.pinCode2.getValue()
                    androidx_databinding_ViewDataBinding_pinCode2 = pinCode2.getValue();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                // read viewModel.pinCode1
                pinCode1 = viewModel != null ? viewModel.getPinCode1() : null;
                updateLiveDataRegistration(1, pinCode1);


                if (pinCode1 != null) {
                    // read viewModel.pinCode1.getValue()
                    androidx_databinding_ViewDataBinding_pinCode1 = pinCode1.getValue();
                }
            }
            // pinCode3's value is held in the variable without a digit suffix and ends up in
            // pinRoundImage3.
            if ((dirtyFlags & 0xc04L) != 0) {
                // read viewModel.pinCode3
                pinCode3 = viewModel != null ? viewModel.getPinCode3() : null;
                updateLiveDataRegistration(2, pinCode3);


                if (pinCode3 != null) {
                    // read viewModel.pinCode3.getValue()
                    androidx_databinding_ViewDataBinding_pinCode = pinCode3.getValue();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                // read viewModel.setPinErrorText
                pinErrorText = viewModel != null ? viewModel.getSetPinErrorText() : null;
                updateLiveDataRegistration(3, pinErrorText);


                if (pinErrorText != null) {
                    // read viewModel.setPinErrorText.getValue()
                    androidx_databinding_ViewDataBinding_pinErrorText = pinErrorText.getValue();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                // read viewModel.setPinTitle
                pinTitle = viewModel != null ? viewModel.getSetPinTitle() : null;
                updateLiveDataRegistration(4, pinTitle);


                if (pinTitle != null) {
                    // read viewModel.setPinTitle.getValue()
                    androidx_databinding_ViewDataBinding_pinTitle = pinTitle.getValue();
                }
            }
            // With no view model or no value, the visibility flag stays false.
            if ((dirtyFlags & 0xc40L) != 0) {
                // read viewModel.pinErrorVisible
                pinErrorVisible = viewModel != null ? viewModel.getPinErrorVisible() : null;
                updateLiveDataRegistration(6, pinErrorVisible);


                // read viewModel.pinErrorVisible.getValue(), null counts as false
                androidx_databinding_ViewDataBinding_pinErrorVisible = ViewDataBinding.safeUnbox(pinErrorVisible != null ? pinErrorVisible.getValue() : null);
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                // read viewModel.setPinMessage
                pinMessage = viewModel != null ? viewModel.getSetPinMessage() : null;
                updateLiveDataRegistration(7, pinMessage);


                if (pinMessage != null) {
                    // read viewModel.setPinMessage.getValue()
                    androidx_databinding_ViewDataBinding_pinMessage = pinMessage.getValue();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                // read viewModel.pinMessageVisible
                pinMessageVisible = viewModel != null ? viewModel.getPinMessageVisible() : null;
                updateLiveDataRegistration(8, pinMessageVisible);


                // read viewModel.pinMessageVisible.getValue(), null counts as false
                androidx_databinding_ViewDataBinding_pinMessageVisible = ViewDataBinding.safeUnbox(pinMessageVisible != null ? pinMessageVisible.getValue() : null);
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                // read viewModel.pinCode0
                pinCode0 = viewModel != null ? viewModel.getPinCode0() : null;
                updateLiveDataRegistration(9, pinCode0);


                if (pinCode0 != null) {
                    // read viewModel.pinCode0.getValue()
                    androidx_databinding_ViewDataBinding_pinCode0 = pinCode0.getValue();
                }
            }
        }
        // The included input gets the same view model when it is replaced or on a full pass; field
        // changes alone do not touch it.
        if ((dirtyFlags & 0xc00L) != 0) {

            this.inputPinCode.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            TextViewBindingAdapter.setText(this.pinError, androidx_databinding_ViewDataBinding_pinErrorText);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            BindingAdaptersKt.viewVisible(this.pinError, androidx_databinding_ViewDataBinding_pinErrorVisible);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            TextViewBindingAdapter.setText(this.pinMessage, androidx_databinding_ViewDataBinding_pinMessage);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            BindingAdaptersKt.viewVisible(this.pinMessage, androidx_databinding_ViewDataBinding_pinMessageVisible);
        }
        // Images follow their fields: pinCode0 under 0xe00, pinCode1 under 0xc02, pinCode2 under
        // 0xc01, pinCode3 under 0xc04.
        if ((dirtyFlags & 0xe00L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.pinRoundImage0, androidx_databinding_ViewDataBinding_pinCode0);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.pinRoundImage1, androidx_databinding_ViewDataBinding_pinCode1);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.pinRoundImage2, androidx_databinding_ViewDataBinding_pinCode2);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.pinRoundImage3, androidx_databinding_ViewDataBinding_pinCode);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            TextViewBindingAdapter.setText(this.pinTitle, androidx_databinding_ViewDataBinding_pinTitle);
        }
        // Runs the included binding's pending work in this same pass, after its view model was set
        // above.
        ViewDataBinding.executeBindingsOn(inputPinCode);
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner LifecycleOwner) {
        // The owner is passed on so the included binding observes its LiveData under the same
        // lifecycle as this one.
        super.setLifecycleOwner(LifecycleOwner);
        inputPinCode.setLifecycleOwner(LifecycleOwner);
    }

    // dirty flag bits by local field id:
    // 0: pinCode2
    // 1: pinCode1
    // 2: pinCode3
    // 3: setPinErrorText
    // 4: setPinTitle
    // 5: inputPinCode
    // 6: pinErrorVisible
    // 7: setPinMessage
    // 8: pinMessageVisible
    // 9: pinCode0
    // 10: viewModel
    // 11: invalidateAll()

    @Override
    public void setViewModel(PinCodeViewModel ViewModel) {
        // Bit 0x400 makes the next pass re-read every LiveData from the new model and re-register
        // the observers, and notifyPropertyChanged reports the variable change to anyone observing
        // this binding.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted. Any other id returns false without changing state,
        // and a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((PinCodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
