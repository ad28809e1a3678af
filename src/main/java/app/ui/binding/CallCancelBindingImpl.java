/*
 * Connects a CallCancelViewModel to the call cancellation views through six observed LiveData
 * values plus the model itself, with one bit of dirtyFlags for each. Setting the model, a LiveData
 * change or invalidateAll sets bits and requests a rebind. executeBindings then takes and clears
 * the bits under the lock, re-reads and re-registers only the LiveData whose own bit, the model
 * bit or the full-refresh bit is set, and pushes the values into the views. User input flows the
 * other way: reasonSelect clicks and reasonEtc text changes reach the model through the two
 * callback methods, and the submit button calls onClickSubmit through SubmitClickListener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.binding.TextChangeListener;
import app.callcancel.CallCancelAdapters;
import app.callcancel.CallCancelViewModel;
import app.ride2.BindingIds;
import app.ride2.ViewIds;
import app.ui.state.Event;
import callback.ClickHandler;
import callback.ClickHandler.ActionCallback;
import callback.TextChangeHandler;
import callback.TextChangeHandler.TextChangeCallback;

public class CallCancelBindingImpl extends CallCancelBinding implements ActionCallback, TextChangeCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps the two views that have IDs but no binding expressions, message and tip, to binding slots
   * 6 and 7 so that mapBindings places them in the array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.message, 6);
    sViewsWithIds.put(ViewIds.tip, 7);
  }
  // variables
  private CallCancelBindingImpl.SubmitClickListener submitListener;
  /**
   * Click listener for reasonSelect, installed only when the full-refresh bit 0x80 is set.
   */
  @Nullable
  private final ClickListener mCallback1;
  /**
   * Text-change listener for reasonEtc, installed together with mCallback1 under the same
   * full-refresh bit.
   */
  @Nullable
  private final TextChangeListener mCallback2;

    // dirty flag
    private long dirtyFlags = -1;
    public CallCancelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an eight-slot array with the layout's views, and the private
        // constructor casts them into the parent's fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CallCancelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 5 hold the views with binding expressions, and 6 and 7 hold the ID-only
        // views. The 6 passed as the local field count reserves one observer slot for each
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        // Only the six views with binding expressions have their tags cleared, while message and
        // tip are left as they are.
        this.btnSubmit.setTag(null);
        this.callCancelCaution.setTag(null);
        this.container.setTag(null);
        this.reasonEtc.setTag(null);
        this.reasonSelect.setTag(null);
        this.scroll.setTag(null);
        // root tag
        super.setRootTag(root);
        // Both handlers get this binding as their callback target, with source ids 1 and 2, which
        // the two callback methods do not consult.
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new TextChangeHandler(this, 2);
        // Replaces the all-ones starting value of dirtyFlags with the single full-refresh bit and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means the views have not yet caught up with the model or its LiveData.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id leaves the state unchanged and returns
        // false.
        if (BindingIds.viewModel == variableId) {
            setViewModel((CallCancelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CallCancelViewModel ViewModel) {
        // The model is stored before bit 0x40 is set, so the next pass reads the new value. A null
        // model is allowed and makes every LiveData read in executeBindings fall back to null or
        // false.
        super.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x80 alone is enough: every mask tested in
                // executeBindings includes it.
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reached through onFieldChange for slot 0. Only BindingIds._all, a change of the whole
     * LiveData value, sets bit 0x1 and returns true, and any other field id returns false, so no
     * rebind follows.
     */
    private boolean onChangeShowSoftInput(androidx.lifecycle.MutableLiveData ViewModelShowSoftInput, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The same pattern holds for the remaining five LiveData handlers, which set bits 0x2, 0x4,
     * 0x8, 0x10 and 0x20 in turn.
     */
    private boolean onChangeReasonSelectActivated(androidx.lifecycle.MutableLiveData ViewModelReasonSelectActivated, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeReasonSelectText(androidx.lifecycle.MutableLiveData ViewModelReasonSelectText, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeScrollDown(androidx.lifecycle.MutableLiveData ViewModelScrollDown, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBtnSubmitEnabled(androidx.lifecycle.MutableLiveData ViewModelBtnSubmitEnabled, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeReasonEtcVisible(androidx.lifecycle.MutableLiveData ViewModelReasonEtcVisible, int fieldId) {
        switch (fieldId) {
            case BindingIds._all: {
                synchronized(this) {
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so slot 3, for example,
        // routes to onChangeScrollDown and sets bit 0x8. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeShowSoftInput((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeReasonSelectActivated((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeReasonSelectText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeScrollDown((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeBtnSubmitEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onChangeReasonEtcVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means a change that arrives during the
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The locals start as null or false, so a null model or a LiveData holding no value still
        // leads to a defined view state.
        java.lang.String viewModelReasonSelectTextGetValue = null;
        java.lang.Boolean viewModelBtnSubmitEnabledGetValue = null;
        boolean safeUnboxViewModelBtnSubmitEnabledGetValue = false;
        androidx.lifecycle.LiveData viewModelShowSoftInput = null;
        // The model is read once, so the whole pass uses one model even if setViewModel runs at
        // the same time.
        CallCancelViewModel viewModel = this.viewModel;
        CallCancelBindingImpl.SubmitClickListener viewModelGetValue = null;
        androidx.lifecycle.LiveData viewModelReasonSelectActivated = null;
        androidx.lifecycle.LiveData viewModelReasonSelectText = null;
        Event viewModelScrollDownGetValue = null;
        androidx.lifecycle.LiveData viewModelScrollDown = null;
        androidx.lifecycle.LiveData viewModelBtnSubmitEnabled = null;
        androidx.lifecycle.LiveData viewModelReasonEtcVisible = null;
        java.lang.Boolean viewModelReasonEtcVisibleGetValue = null;
        boolean safeUnboxViewModelReasonEtcVisibleGetValue = false;
        boolean viewModelReasonEtcVisibleInverted = false;
        Event viewModelShowSoftInputGetValue = null;
        java.lang.Boolean viewModelReasonSelectActivatedGetValue = null;
        boolean safeUnboxViewModelReasonSelectActivatedGetValue = false;

        // 0xff covers all eight bits, and with none set the reading phase is skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is the showSoftInput bit 0x1 plus the model bit 0x40 and the full-refresh bit
            // 0x80, so a new model also re-reads this value. The later masks follow the same
            // scheme.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSoftInput
                        viewModelShowSoftInput = viewModel.getShowSoftInput();
                    }
                    // Re-registers slot 0 on the current LiveData. With a null model it receives
                    // null, which drops the earlier observation.
                    updateLiveDataRegistration(0, viewModelShowSoftInput);


                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelShowSoftInput != null) {
                        // read viewModel.showSoftInput.getValue()
                        viewModelShowSoftInputGetValue = (Event) viewModelShowSoftInput.getValue();
                    }
                }
            }
            // The submit listener depends only on the model, so only bits 0x40 and 0x80 refresh
            // it.
            if ((dirtyFlags & 0xc0L) != 0) {

                    // Inside this check the listener object is created once and reused on later
                    // passes. With a null model viewModelGetValue stays null and the button is
                    // later given null.
                    if (viewModel != null) {
                        // read submitListener
                        viewModelGetValue = submitListener;
                        if(viewModelGetValue == null) {
                            // read submitListener = new CallCancelBindingImpl.SubmitClickListener()
                            viewModelGetValue = new SubmitClickListener();
                            submitListener = viewModelGetValue;
                        }
                        // read submitListener.setValue(viewModel)
                        viewModelGetValue = viewModelGetValue.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reasonSelectActivated
                        viewModelReasonSelectActivated = viewModel.getReasonSelectActivated();
                    }
                    updateLiveDataRegistration(1, viewModelReasonSelectActivated);


                // safeUnbox turns a null Boolean into false, so a missing value leaves
                // reasonSelect not activated.
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelReasonSelectActivated != null) {
                        // read viewModel.reasonSelectActivated.getValue()
                        viewModelReasonSelectActivatedGetValue = (java.lang.Boolean) viewModelReasonSelectActivated.getValue();
                    }
                    // read safeUnbox(viewModel.reasonSelectActivated.getValue())
                    safeUnboxViewModelReasonSelectActivatedGetValue = ViewDataBinding.safeUnbox(viewModelReasonSelectActivatedGetValue);
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reasonSelectText
                        viewModelReasonSelectText = viewModel.getReasonSelectText();
                    }
                    updateLiveDataRegistration(2, viewModelReasonSelectText);


                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelReasonSelectText != null) {
                        // read viewModel.reasonSelectText.getValue()
                        viewModelReasonSelectTextGetValue = (java.lang.String) viewModelReasonSelectText.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scrollDown
                        viewModelScrollDown = viewModel.getScrollDown();
                    }
                    updateLiveDataRegistration(3, viewModelScrollDown);


                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelScrollDown != null) {
                        // read viewModel.scrollDown.getValue()
                        viewModelScrollDownGetValue = (Event) viewModelScrollDown.getValue();
                    }
                }
            }
            // 0xd0 is the btnSubmitEnabled bit 0x10 plus 0xc0. A value that is null, unboxed to
            // false, leaves the button disabled.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnSubmitEnabled
                        viewModelBtnSubmitEnabled = viewModel.getBtnSubmitEnabled();
                    }
                    updateLiveDataRegistration(4, viewModelBtnSubmitEnabled);


                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelBtnSubmitEnabled != null) {
                        // read viewModel.btnSubmitEnabled.getValue()
                        viewModelBtnSubmitEnabledGetValue = (java.lang.Boolean) viewModelBtnSubmitEnabled.getValue();
                    }
                    // read safeUnbox(viewModel.btnSubmitEnabled.getValue())
                    safeUnboxViewModelBtnSubmitEnabledGetValue = ViewDataBinding.safeUnbox(viewModelBtnSubmitEnabledGetValue);
                }
            }
            // One value drives two views in opposite ways. True shows reasonEtc and hides
            // callCancelCaution, while false or null, which unboxes to false, does the reverse.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reasonEtcVisible
                        viewModelReasonEtcVisible = viewModel.getReasonEtcVisible();
                    }
                    updateLiveDataRegistration(5, viewModelReasonEtcVisible);


                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelReasonEtcVisible != null) {
                        // read viewModel.reasonEtcVisible.getValue()
                        viewModelReasonEtcVisibleGetValue = (java.lang.Boolean) viewModelReasonEtcVisible.getValue();
                    }
                    // read safeUnbox(viewModel.reasonEtcVisible.getValue())
                    safeUnboxViewModelReasonEtcVisibleGetValue = ViewDataBinding.safeUnbox(viewModelReasonEtcVisibleGetValue);
                    // read !safeUnbox(viewModel.reasonEtcVisible.getValue())
                    viewModelReasonEtcVisibleInverted = !safeUnboxViewModelReasonEtcVisibleGetValue;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xd0L) != 0) {

            // Only views whose bits are set are touched. For example, a change of btnSubmitEnabled
            // alone (0x10) matches 0xd0 here and fails every other mask below.
            this.btnSubmit.setEnabled(safeUnboxViewModelBtnSubmitEnabledGetValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            BindingAdaptersKt.onClickFiltered(this.btnSubmit, viewModelGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            BindingAdaptersKt.viewVisible(this.callCancelCaution, viewModelReasonEtcVisibleInverted);
            BindingAdaptersKt.viewVisible(this.reasonEtc, safeUnboxViewModelReasonEtcVisibleGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Passes the Event object itself, or null when the model or its value is absent.
            BindingAdaptersKt.handleSoftKeyboard(this.reasonEtc, viewModelShowSoftInputGetValue);
        }
        // These listeners are installed only at construction and after invalidateAll, not on a
        // model change. They fetch the current model when an event fires, so a later model is
        // still reached.
        if ((dirtyFlags & 0x80L) != 0) {

            BindingAdaptersKt.eventsChange(this.reasonEtc, null, mCallback2, null);
            BindingAdaptersKt.onClickFiltered(this.reasonSelect, mCallback1);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.reasonSelect, viewModelReasonSelectTextGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            BindingAdaptersKt.setActivated(this.reasonSelect, safeUnboxViewModelReasonSelectActivatedGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Runs when scrollDown, the model or the full-refresh bit changes, passing the Event
            // or null.
            CallCancelAdapters.scrollDownDelayed(this.scroll, viewModelScrollDownGetValue);
        }
    }
    // flag mapping
    //   flag 0 (0x1L): showSoftInput
    //   flag 1 (0x2L): reasonSelectActivated
    //   flag 2 (0x4L): reasonSelectText
    //   flag 3 (0x8L): scrollDown
    //   flag 4 (0x10L): btnSubmitEnabled
    //   flag 5 (0x20L): reasonEtcVisible
    //   flag 6 (0x40L): viewModel
    //   flag 7 (0x80L): null
    // flag mapping end
    public static class SubmitClickListener implements ClickListener{
        /**
         * Set by setValue on each pass that refreshes the submit listener, and read when the
         * button is clicked.
         */
        private CallCancelViewModel viewModel;

        @Override
        public void onAction() {
            this.viewModel.onClickSubmit();
        }
        /**
         * Returns this listener only for a non-null model, so the caller can use the result
         * directly as either the listener or null.
         */
        public SubmitClickListener setValue(CallCancelViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        CallCancelViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Text changes that arrive while no model is set are dropped.
        if (viewModelJavaLangObjectNull) {




            // Forwards the changed text with a constant true as the second argument, and sourceId
            // is not consulted.
            viewModel.onTextChanges(callbackArg_1, true);
        }
    }
    @Override
    public final void _internalCallbackOnAction(int sourceId ) {
        // localize variables for thread safety
        // viewModel
        CallCancelViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Clicks that arrive while no model is set are ignored.
        if (viewModelJavaLangObjectNull) {


            viewModel.onReasonSelectClicked();
        }
    }
}
