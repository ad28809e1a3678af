/*
 * Connects a location search view model to a title text, an address text and a submit button, and
 * routes button clicks back to the view model. Setters and LiveData change callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates just the views whose bits are set. Three LiveData sources are watched in local
 * field slots 0 to 2, which must match both the updateLiveDataRegistration calls and the
 * onFieldChange switch. Clicks arrive through a ClickHandler holding source id 1 and end in the
 * view model's onSubmit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import callback.ClickHandler;
import app.model3.Edge;
import com.kakao.wheel.BR;
import app.history.ui.LocationSearchViewModel2;
import com.kakao.wheel.presentation.location.LocationSearchViewModel;

public class LocationInputBinding extends FragmentSearchMapBinding implements ClickHandler.ActionCallback {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * With no included layouts and no id map, mapBindings locates the four bound views only
     * through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    
    
    private final ClickListener mCallback;

    public LocationInputBinding(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LocationInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );

        this.address1.setTag(null);

        this.btnSubmit.setTag(null);
        this.searchMapRoot.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        // Runs last, so every field, including mCallback, exists before the first bind pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x80 alone is enough because every mask tested in
                // executeBindings includes it, so one pass refreshes every view and reinstalls the
                // click listener.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.submitText == variableId) {
            setSubmitText((CharSequence) variable);
        }
        else if (BR.locationType == variableId) {
            setLocationType((Edge) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((LocationSearchViewModel2) variable);
        }
        else if (BR.locationViewModel == variableId) {
            setLocationViewModel((LocationSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubmitText(CharSequence SubmitText) {
        // Sets bit 3. Only the button text branch (mask 0x88) reacts to it, so the view model's
        // LiveData is not re-read.
        this.submitText = SubmitText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.submitText);
        super.requestRebind();
    }
    @Override
    public void setLocationType(Edge LocationType) {
        // Stores the value without setting a flag or requesting a rebind. executeBindings does not
        // read this field.
        this.locationType = LocationType;
    }
    @Override
    public void setViewModel(LocationSearchViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 5 is part of masks 0xa1, 0xa2 and 0xa4, so a new view model makes the next pass
            // re-read and re-register all three LiveData sources.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setLocationViewModel(LocationSearchViewModel LocationViewModel) {
        this.locationViewModel = LocationViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is title text, 1 is
        // submit enabled and 2 is address text. Unknown slots yield false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeSubmitEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeAddress1Text((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleText(androidx.lifecycle.MutableLiveData ViewModelTitleText, int fieldId) {
        // Only the whole-object change id marks the flag. Returning true lets the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubmitEnabled(androidx.lifecycle.MutableLiveData ViewModelSubmitEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddress1Text(androidx.lifecycle.MutableLiveData ViewModelAddress1Text, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means changes that arrive during this pass set
            // fresh bits and get their own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAddress1TextGet = null;
        androidx.lifecycle.LiveData<String> viewModelTitleText = null;
        java.lang.String viewModelTitleTextGet = null;
        java.lang.CharSequence submitText = this.submitText;
        androidx.lifecycle.LiveData<String> viewModelAddress1Text = null;
        java.lang.Boolean viewModelSubmitEnabledGet = null;
        androidx.lifecycle.LiveData<Boolean> viewModelSubmitEnabled = null;
        LocationSearchViewModel2 viewModel = this.viewModel;

        boolean viewModelSubmitEnabledGetAEmptyBoolean = false;

        // 0xa7 is the union of the three LiveData masks. When none applies, the whole read block
        // is skipped and the locals stay null.
        if ((dirtyFlags & 0xa7L) != 0) {


            if ((dirtyFlags & 0xa1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
                    // Called even when the view model is null. That drops any earlier observation
                    // in slot 0, so an old view model's LiveData stops triggering this binding.
                    updateLiveDataRegistration(0, viewModelTitleText);


                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.getValue()
                        viewModelTitleTextGet = viewModelTitleText.getValue();
                    }
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitEnabled
                        viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                    }
                    updateLiveDataRegistration(1, viewModelSubmitEnabled);


                    if (viewModelSubmitEnabled != null) {
                        // read viewModel.submitEnabled.getValue()
                        viewModelSubmitEnabledGet = viewModelSubmitEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.submitEnabled.getValue())
                    viewModelSubmitEnabledGetAEmptyBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmitEnabledGet);
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.address1Text
                        viewModelAddress1Text = viewModel.getAddress1Text();
                    }
                    updateLiveDataRegistration(2, viewModelAddress1Text);


                    if (viewModelAddress1Text != null) {
                        // read viewModel.address1Text.getValue()
                        viewModelAddress1TextGet = viewModelAddress1Text.getValue();
                    }
            }
        }
        // Example: after the address LiveData changes, the flags are 0x4. 0x4 & 0xa4 is nonzero,
        // so address1 is updated, while 0x4 & 0x88, 0x4 & 0xa2, 0x4 & 0x80 and 0x4 & 0xa1 are all
        // zero and the other views are left alone.
        if ((dirtyFlags & 0xa4L) != 0) {

            TextViewBindingAdapter.setText(this.address1, viewModelAddress1TextGet);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            TextViewBindingAdapter.setText(this.btnSubmit, submitText);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            BindingAdaptersKt.isEnabled(this.btnSubmit, viewModelSubmitEnabledGetAEmptyBoolean);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Installed only on a full invalidate. Later view model swaps keep the same listener
            // because the callback reads the field at click time.
            BindingAdaptersKt.onClickFiltered(this.btnSubmit, mCallback);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitleTextGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnAction(int sourceId  // callbackArg_0
) {
        // localize variables for thread safety
        // locationSearchViewModel2 != null
        boolean locationSearchViewModel2JavaLangObjectNull = false;
        // locationSearchViewModel2
        LocationSearchViewModel2 locationSearchViewModel2 = null;



        // Reads the current viewModel field when the click happens, so a click with no view model
        // set does nothing.
        locationSearchViewModel2JavaLangObjectNull = (this.viewModel) != (null);
        if (locationSearchViewModel2JavaLangObjectNull) {


            locationSearchViewModel2 = this.viewModel;

            locationSearchViewModel2.onSubmit();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleText
        flag 1 (0x2L): viewModel.submitEnabled
        flag 2 (0x4L): viewModel.address1Text
        flag 3 (0x8L): submitText
        flag 5 (0x20L): viewModel
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
