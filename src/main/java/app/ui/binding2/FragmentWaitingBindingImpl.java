/*
 * Concrete binding for the waiting screen: it observes eleven LiveData values of WaitingViewModel
 * and copies their current values into the driver views and the call, message and add-waypoint
 * controls. Each observed value owns one bit of mDirtyFlags, bit 11 marks a new view model and bit
 * 12 forces a full pass. Setters and LiveData callbacks only set bits and request a rebind;
 * executeBindings later takes and clears the bits and refreshes only the views whose bits are set.
 * Clicks go through three ActionCallbackAdapter listeners that report back to
 * _internalCallbackOnAction with ids 1 to 3, which calls the view model held at click time.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.callback.ActionCallbackAdapter;
import app.driver.ImageBindingAdapter;
import app.driver.WaitingViewModel;
import app.res.DataBindingIds;
import app.res.ViewIds;

/**
 * Implementing InternalCallback lets one method, _internalCallbackOnAction, serve all three click
 * listeners, told apart by their source id.
 */
public class FragmentWaitingBindingImpl extends FragmentWaitingBinding implements ActionCallbackAdapter.InternalCallback {

    /**
     * No included layouts here, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, mapped to slots 11 to 14 of the
        // bindings array; slots 0 to 10 are filled by mapBindings from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.driver_info, 11);
        sViewsWithIds.put(ViewIds.driver_info_container, 12);
        sViewsWithIds.put(ViewIds.message_icon, 13);
        sViewsWithIds.put(ViewIds.message_text, 14);
    }
    // variables
    private final ClickListener mCallbackMessages;
    /**
     * The three listeners are created once in the constructor and kept for the life of the
     * binding, so the same objects are attached on every full rebind.
     */
    private final ClickListener mCallbackPhoneCall;
    private final ClickListener mCallbackAddWayPoint;

    public FragmentWaitingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and returns an array of 15 views, slots 0 to 14, placed
        // by tag or by the sViewsWithIds table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentWaitingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of LiveData fields this binding can observe, local ids 0 to 10 in
        // onFieldChange. The slots are handed to the parent constructor in the order of its
        // parameters; for example, slot 9 becomes addWayPoint and slot 0, the root FrameLayout,
        // becomes container.
        super(bindingComponent, root, 11
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            );
        // Clears the tags that mapBindings used to find these views. driverInfo,
        // driverInfoContainer, messageIcon and messageText are skipped because they were found by
        // id, not by tag.
        this.addWayPoint.setTag(null);
        this.addWayPointText.setTag(null);
        this.callButton.setTag(null);
        this.container.setTag(null);
        this.driverDetail.setTag(null);
        this.driverImage.setTag(null);
        this.driverName.setTag(null);
        this.driverRating.setTag(null);
        this.driverRatingDim.setTag(null);
        this.messageButton.setTag(null);
        this.newIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackMessages = new ActionCallbackAdapter(this, 2);
        // The second argument is the source id handed back to _internalCallbackOnAction: 1 for
        // phone call, 2 for messages (created just above), 3 for add waypoint.
        mCallbackPhoneCall = new ActionCallbackAdapter(this, 1);
        mCallbackAddWayPoint = new ActionCallbackAdapter(this, 3);
        // Sets only the invalidate-all bit, replacing the all-ones start value of mDirtyFlags, and
        // schedules the first executeBindings, which fills every view and attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 12 alone already makes every block in
                // executeBindings run, so the pending bits it overwrites are not needed.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view is stale; the lock matches the one the writers take in
            // the setters and observer callbacks.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false so the caller
        // knows the value was not taken. A value of another type fails the cast with
        // ClassCastException.
        if (DataBindingIds.viewModel == variableId) {
            setViewModel((WaitingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WaitingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 11 is part of the mask of all eleven value blocks, so a new model makes every
            // LiveData be read and registered again. The listener block is not rerun, because the
            // listeners look up this.viewModel only when clicked.
            mDirtyFlags |= 0x800L;
        }
        // Tells observers of this binding that the viewModel property changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings, so case n
        // matches the LiveData registered as n; for example, a new driverNameText value arrives as
        // case 0 and sets bit 0x1. Returning true asks the base class for a rebind, and an unknown
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onDriverNameTextChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onDriverDetailVisibleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onDriverRatingTextChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onCallButtonEnabledChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onDriverImageUrlChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onDriverDetailTextChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6 :
                return onDriverRatingDimVisibleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7 :
                return onMessageButtonEnabledChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 8 :
                return onDriverRatingVisibleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 9 :
                return onAddWayPointEnabledChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 10 :
                return onNewIconVisibleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onDriverNameTextChanged(androidx.lifecycle.MutableLiveData ViewModelDriverNameText, int fieldId) {
        // Only the whole-object id counts as a change of the value; other field ids return false,
        // so no rebind follows. The ten handlers below work the same way, each with its own bit.
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onDriverDetailVisibleChanged(androidx.lifecycle.MutableLiveData ViewModelDriverDetailVisible, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    private boolean onDriverRatingTextChanged(androidx.lifecycle.MutableLiveData ViewModelDriverRatingText, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    private boolean onCallButtonEnabledChanged(androidx.lifecycle.MutableLiveData ViewModelCallButtonEnabled, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    private boolean onDriverImageUrlChanged(androidx.lifecycle.MutableLiveData ViewModelDriverImageUrl, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    private boolean onDriverDetailTextChanged(androidx.lifecycle.MutableLiveData ViewModelDriverDetailText, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    private boolean onDriverRatingDimVisibleChanged(androidx.lifecycle.MutableLiveData ViewModelDriverRatingDimVisible, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
    private boolean onMessageButtonEnabledChanged(androidx.lifecycle.MutableLiveData ViewModelMessageButtonEnabled, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }
    private boolean onDriverRatingVisibleChanged(androidx.lifecycle.MutableLiveData ViewModelDriverRatingVisible, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }
    private boolean onAddWayPointEnabledChanged(androidx.lifecycle.MutableLiveData ViewModelAddWayPointEnabled, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }
    private boolean onNewIconVisibleChanged(androidx.lifecycle.MutableLiveData ViewModelNewIconVisible, int fieldId) {
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                    // 0x400 is bit 10, the last value bit; bits 11 and 12 belong to the view model
                    // and to invalidate-all.
                    mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives while the views are
        // being written lands in the now empty field and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the view model or a LiveData is null: false for every flag and null
        // for every text.
        boolean viewModelNewIconVisibleGetValue = false;
        java.lang.String viewModelDriverNameTextGetValue = null;
        boolean viewModelDriverDetailVisibleGetValue = false;
        java.lang.String viewModelDriverRatingTextGetValue = null;
        boolean viewModelCallButtonEnabledGetValue = false;
        java.lang.String viewModelDriverImageUrlGetValue = null;
        java.lang.CharSequence viewModelDriverDetailTextGetValue = null;
        boolean viewModelDriverRatingDimVisibleGetValue = false;
        boolean viewModelMessageButtonEnabledGetValue = false;
        boolean viewModelDriverRatingVisibleGetValue = false;
        boolean viewModelAddWayPointEnabledGetValue = false;
        // Read once into a local, so the whole pass works with one view model even if setViewModel
        // runs meanwhile.
        WaitingViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData viewModelNewIconVisible = null;
        androidx.lifecycle.LiveData viewModelDriverNameText = null;
        androidx.lifecycle.LiveData viewModelDriverDetailVisible = null;
        androidx.lifecycle.LiveData viewModelDriverRatingText = null;
        androidx.lifecycle.LiveData viewModelCallButtonEnabled = null;
        androidx.lifecycle.LiveData viewModelDriverImageUrl = null;
        androidx.lifecycle.LiveData viewModelDriverDetailText = null;
        androidx.lifecycle.LiveData viewModelDriverRatingDimVisible = null;
        androidx.lifecycle.LiveData viewModelMessageButtonEnabled = null;
        androidx.lifecycle.LiveData viewModelDriverRatingVisible = null;
        androidx.lifecycle.LiveData viewModelAddWayPointEnabled = null;

        // 0x1fff covers all 13 bits; with none set, the read phase is skipped.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // 0x1801 is 0x1000 (invalidate all) plus 0x800 (new view model) plus 0x1
            // (driverNameText changed), and any one of the three re-reads the value. Each block
            // below uses the same two high bits plus its own value's bit.
            if ((dirtyFlags & 0x1801L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.driverNameText
                        viewModelDriverNameText = viewModel.getDriverNameText();
                    }
                    // Moves the observer for local field 0 to this LiveData; null, as when
                    // viewModel is null, drops the old registration so the old model no longer
                    // drives the view.
                    updateLiveDataRegistration(0, viewModelDriverNameText);


                    // getValue is null until the LiveData has been set, and that null then reaches
                    // the text setter unchanged.
                    if (viewModelDriverNameText != null) {
                        // read viewModel.driverNameText.getValue()
                        viewModelDriverNameTextGetValue = (java.lang.String) viewModelDriverNameText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.driverDetailVisible
                        viewModelDriverDetailVisible = viewModel.getDriverDetailVisible();
                    }
                    updateLiveDataRegistration(1, viewModelDriverDetailVisible);


                    // safeUnbox turns a null Boolean into false, so a value that was never set
                    // passes false to viewVisible.
                    if (viewModelDriverDetailVisible != null) {
                        // read viewModel.driverDetailVisible.getValue()
                        viewModelDriverDetailVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) viewModelDriverDetailVisible.getValue());
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.driverRatingText
                        viewModelDriverRatingText = viewModel.getDriverRatingText();
                    }
                    updateLiveDataRegistration(2, viewModelDriverRatingText);


                    if (viewModelDriverRatingText != null) {
                        // read viewModel.driverRatingText.getValue()
                        viewModelDriverRatingTextGetValue = (java.lang.String) viewModelDriverRatingText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.callButtonEnabled
                        viewModelCallButtonEnabled = viewModel.getCallButtonEnabled();
                    }
                    updateLiveDataRegistration(3, viewModelCallButtonEnabled);


                    if (viewModelCallButtonEnabled != null) {
                        // read viewModel.callButtonEnabled.getValue()
                        viewModelCallButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) viewModelCallButtonEnabled.getValue());
                    }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.driverImageUrl
                        viewModelDriverImageUrl = viewModel.getDriverImageUrl();
                    }
                    updateLiveDataRegistration(4, viewModelDriverImageUrl);


                    if (viewModelDriverImageUrl != null) {
                        // read viewModel.driverImageUrl.getValue()
                        viewModelDriverImageUrlGetValue = (java.lang.String) viewModelDriverImageUrl.getValue();
                    }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.driverDetailText
                        viewModelDriverDetailText = viewModel.getDriverDetailText();
                    }
                    updateLiveDataRegistration(5, viewModelDriverDetailText);


                    // Read as CharSequence rather than String, so a value that is not a plain
                    // String reaches TextViewBindingAdapter.setText as it is.
                    if (viewModelDriverDetailText != null) {
                        // read viewModel.driverDetailText.getValue()
                        viewModelDriverDetailTextGetValue = (java.lang.CharSequence) viewModelDriverDetailText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.driverRatingDimVisible
                        viewModelDriverRatingDimVisible = viewModel.getDriverRatingDimVisible();
                    }
                    updateLiveDataRegistration(6, viewModelDriverRatingDimVisible);


                    if (viewModelDriverRatingDimVisible != null) {
                        // read viewModel.driverRatingDimVisible.getValue()
                        viewModelDriverRatingDimVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) viewModelDriverRatingDimVisible.getValue());
                    }
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.messageButtonEnabled
                        viewModelMessageButtonEnabled = viewModel.getMessageButtonEnabled();
                    }
                    updateLiveDataRegistration(7, viewModelMessageButtonEnabled);


                    if (viewModelMessageButtonEnabled != null) {
                        // read viewModel.messageButtonEnabled.getValue()
                        viewModelMessageButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) viewModelMessageButtonEnabled.getValue());
                    }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.driverRatingVisible
                        viewModelDriverRatingVisible = viewModel.getDriverRatingVisible();
                    }
                    updateLiveDataRegistration(8, viewModelDriverRatingVisible);


                    if (viewModelDriverRatingVisible != null) {
                        // read viewModel.driverRatingVisible.getValue()
                        viewModelDriverRatingVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) viewModelDriverRatingVisible.getValue());
                    }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.addWayPointEnabled
                        viewModelAddWayPointEnabled = viewModel.getAddWayPointEnabled();
                    }
                    updateLiveDataRegistration(9, viewModelAddWayPointEnabled);


                    if (viewModelAddWayPointEnabled != null) {
                        // read viewModel.addWayPointEnabled.getValue()
                        viewModelAddWayPointEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) viewModelAddWayPointEnabled.getValue());
                    }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.newIconVisible
                        viewModelNewIconVisible = viewModel.getNewIconVisible();
                    }
                    updateLiveDataRegistration(10, viewModelNewIconVisible);


                    if (viewModelNewIconVisible != null) {
                        // read viewModel.newIconVisible.getValue()
                        viewModelNewIconVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) viewModelNewIconVisible.getValue());
                    }
            }
        }
        // From here the views are written, each under the same mask as the read block that
        // produced its value, so a value is applied only on the pass in which it was re-read.
        if ((dirtyFlags & 0x1a00L) != 0) {

            // One LiveData, addWayPointEnabled, drives both the container and its label through
            // BindingAdaptersKt.isEnabled.
            BindingAdaptersKt.isEnabled(this.addWayPoint, viewModelAddWayPointEnabledGetValue);
            BindingAdaptersKt.isEnabled(this.addWayPointText, viewModelAddWayPointEnabledGetValue);
        }
        // Only a full invalidation attaches the click listeners; because they report fixed ids and
        // read the view model at click time, a new view model needs no re-attach.
        if ((dirtyFlags & 0x1000L) != 0) {

            BindingAdaptersKt.onClickFiltered(this.addWayPoint, mCallbackAddWayPoint);
            BindingAdaptersKt.onClickFiltered(this.callButton, mCallbackPhoneCall);
            BindingAdaptersKt.onClickFiltered(this.messageButton, mCallbackMessages);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            // The call and message buttons use plain View.setEnabled, unlike the add-waypoint
            // views.
            this.callButton.setEnabled(viewModelCallButtonEnabledGetValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            TextViewBindingAdapter.setText(this.driverDetail, viewModelDriverDetailTextGetValue);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            BindingAdaptersKt.viewVisible(this.driverDetail, viewModelDriverDetailVisibleGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            // The URL string passed on is null when there is no view model, no LiveData or no
            // value yet.
            ImageBindingAdapter.loadPicasoUrl(this.driverImage, viewModelDriverImageUrlGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            TextViewBindingAdapter.setText(this.driverName, viewModelDriverNameTextGetValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            TextViewBindingAdapter.setText(this.driverRating, viewModelDriverRatingTextGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            // driverRating's text and its visibility come from separate LiveData, bits 0x4 and
            // 0x100, so either can update without the other.
            BindingAdaptersKt.viewVisible(this.driverRating, viewModelDriverRatingVisibleGetValue);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            BindingAdaptersKt.viewVisible(this.driverRatingDim, viewModelDriverRatingDimVisibleGetValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            this.messageButton.setEnabled(viewModelMessageButtonEnabledGetValue);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            BindingAdaptersKt.viewVisible(this.newIcon, viewModelNewIconVisibleGetValue);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        WaitingViewModel viewModel = this.viewModel;

        // sourceId is the number each ActionCallbackAdapter was built with in the constructor; any
        // other id does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click that arrives while no view model is set is dropped.
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickPhoneCall();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showMessages();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showAddWayPoint();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.driverNameText
        flag 1 (0x2L): viewModel.driverDetailVisible
        flag 2 (0x4L): viewModel.driverRatingText
        flag 3 (0x8L): viewModel.callButtonEnabled
        flag 4 (0x10L): viewModel.driverImageUrl
        flag 5 (0x20L): viewModel.driverDetailText
        flag 6 (0x40L): viewModel.driverRatingDimVisible
        flag 7 (0x80L): viewModel.messageButtonEnabled
        flag 8 (0x100L): viewModel.driverRatingVisible
        flag 9 (0x200L): viewModel.addWayPointEnabled
        flag 10 (0x400L): viewModel.newIconVisible
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null flag (invalidate all)
        flag mapping end*/
}
