/*
 * Connects a map screen layout to a LocationMapViewModel. The constructor looks up the views,
 * clears their tags, and creates three click callbacks that route back into this object by source
 * id. Each LiveData the layout watches owns one bit of mDirtyFlags; a LiveData change or a new
 * view model sets bits and requests a rebind, and executeBindings then reads only the flagged
 * values and pushes them into the views. Bit 12 (0x1000) marks a new view model and bit 13
 * (0x2000) a full invalidate, so every section's mask also includes 0x3000 and runs in both cases.
 */
package app.databinding.map;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.kakao.wheel.BR;
import app.map.ViewIds;

public class MapLayoutBinding extends MapLayoutBase implements app.ui.listener.IndexedAction.IndexCallback, app.ui.listener.ClickListener.ClickCallback {

    /**
     * No included sub-layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to the slot of the bindings array that mapBindings fills with
        // that view; the constructor casts slots 13 to 24 from these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.app_bar_layout, 13);
        sViewsWithIds.put(ViewIds.toolbar, 14);
        sViewsWithIds.put(ViewIds.title_text, 15);
        sViewsWithIds.put(ViewIds.ad_view_container, 16);
        sViewsWithIds.put(ViewIds.ad_view, 17);
        sViewsWithIds.put(ViewIds.ad_info_icon_view, 18);
        sViewsWithIds.put(ViewIds.map_view, 19);
        sViewsWithIds.put(ViewIds.center_guide, 20);
        sViewsWithIds.put(ViewIds.bottom_view, 21);
        sViewsWithIds.put(ViewIds.auto_retry_container, 22);
        sViewsWithIds.put(ViewIds.loading_lottie, 23);
        sViewsWithIds.put(ViewIds.wait_redispatching, 24);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    // variables
    private TipDetailListener tipDetailListener;
    /**
     * Created on the first rebind that has a view model, then kept; later rebinds only retarget it
     * through setValue, so the tip delete view keeps the same listener instance.
     */
    private TipHideListener tipHideListener;
    // listeners
    private final app.binding.ClickListener searchMapClickListener;
    /**
     * An IndexedAction with source id 1; it reports back through _internalCallbackOnAction, which
     * reads mViewModel only when the click happens.
     */
    private final app.binding.ClickListener waitingClickListener;
    /**
     * A ClickListener with source id 3; it reports back through _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener systemAlertClickListener;

    /**
     * The 25 slots cover indices 0 to 24; the highest one cast in the private constructor is 24,
     * the wait-redispatching text.
     */
    public MapLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The 12 passed to the base class is the number of observed LiveData slots, matching
     * localFieldId 0 to 11 in onFieldChange and bits 0x1 to 0x800.
     */
    private MapLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
            , (android.widget.ImageView) bindings[18]
            , (com.kakao.adfit.ads.media.MediaAdView) bindings[17]
            , (android.widget.FrameLayout) bindings[16]
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[22]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (com.kakao.wheel.presentation.map.MarkerImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[23]
            , (com.kakao.vectormap.MapView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[24]
            );
        // The base class has already cast and stored the views, so their tags can be reset to null
        // without losing any lookup.
        this.bottomDivider.setTag(null);
        this.btnCurrentLocationSearchmapFragment.setTag(null);
        this.btnCurrentLocationWaitingFragment.setTag(null);
        this.centerTarget.setTag(null);
        this.fragmentRoot.setTag(null);
        // This view has no field in the base class, so it is cast from slot 10 here and its
        // visibility is bound to selectMode in executeBindings.
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[10];
        this.constraintRoot.setTag(null);
        this.systemAlert.setTag(null);
        this.systemAlertDel.setTag(null);
        this.systemAlertWrapper.setTag(null);
        this.tipDelete.setTag(null);
        this.tipText.setTag(null);
        this.tipWrapper.setTag(null);
        this.topText.setTag(null);
        // Ties this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        searchMapClickListener = new app.ui.listener.IndexedAction(this, 2);
        // Source ids 2 and 1 let both current-location buttons share one callback method; both ids
        // end up calling the same view model method.
        waitingClickListener = new app.ui.listener.IndexedAction(this, 1);
        systemAlertClickListener = new app.ui.listener.ClickListener(this, 3);
        // Must run after the listeners exist, because the first executeBindings attaches them
        // under bit 0x2000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending bits, including the all-ones start value;
                // that is enough, since 0x2000 lies inside every section mask, so the next pass
                // reads every value and sets every view.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * Reports pending work as soon as any dirty bit is set; the flags are cleared only at the
     * start of executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and leaves state unchanged, and a
     * value of the wrong type for that id fails at the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.map.LocationMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting bit 0x1000 makes the next pass read every LiveData from the new model, move each
     * observer onto it and retarget both tip listeners. With null, all observers are dropped and
     * the views get false, 0 or null.
     */
    @Override
    public void setViewModel(app.map.LocationMapViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings; the flag was set under the lock first, so the pass is sure to
        // see it.
        super.requestRebind();
    }

    /**
     * LiveData changes arrive with fieldId BR._all; only then is bit 0x1 set and true returned so
     * a rebind follows. Any other fieldId returns false and triggers nothing. The handlers below
     * follow the same pattern, each with its own bit.
     */
    private boolean onChangeBtnCurrentLocationWaitingVisibility(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 selects the sections that re-read systemAlertText and set the system alert text.
     */
    private boolean onChangeSystemAlertText(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 drives only the visibility of systemAlertDel.
     */
    private boolean onChangeSystemAlertDelVisible(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 drives only the visibility of the search-map current-location button.
     */
    private boolean onChangeBtnCurrentLocationSearchMapVisibility(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 drives only the visibility of tipWrapper.
     */
    private boolean onChangeTipTextVisible(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 drives only the visibility of systemAlertWrapper.
     */
    private boolean onChangeSystemAlertWrapperVisible(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x40 drives the enabled state of both current-location buttons at once.
     */
    private boolean onChangeCurrentLocationButtonEnable(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x80 drives the activated state of centerTarget.
     */
    private boolean onChangeCenterActivated(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x100 drives the visibility of both constraintRoot and topText.
     */
    private boolean onChangeSelectMode(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x200 drives only the text of tipText.
     */
    private boolean onChangeTipTextString(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x400 drives only the text of topText.
     */
    private boolean onChangeTopTextString(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x800 drives only the visibility of bottomDivider.
     */
    private boolean onChangeBottomDividerVisible(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings. For
     * example, slot 3 holds btnCurrentLocationSearchMapVisibility and leads to bit 0x8. Returning
     * true tells the base class to request a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBtnCurrentLocationWaitingVisibility((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeSystemAlertText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeSystemAlertDelVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeBtnCurrentLocationSearchMapVisibility((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeTipTextVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onChangeSystemAlertWrapperVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6 :
                return onChangeCurrentLocationButtonEnable((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7 :
                return onChangeCenterActivated((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 8 :
                return onChangeSelectMode((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 9 :
                return onChangeTipTextString((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 10 :
                return onChangeTopTextString((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 11 :
                return onChangeBottomDividerVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Runs in two phases: first it reads the values for the flagged sections, then it applies them
     * to views under the same masks. Sections whose bits are clear leave their views untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets a fresh bit and causes another pass, instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model or one of its LiveData is
        // null: false for booleans, 0 for ints and null for strings.
        androidx.lifecycle.LiveData<java.lang.Integer> btnCurrentLocationWaitingVisibilityViewModelGetBtnCurrentLocationWaitingVisibility = null;
        boolean bottomDividerVisibleViewModelGetBottomDividerVisibleBoolean = false;
        int viewModelBtnCurrentLocationWaitingVisibilityInt = 0;
        app.map.LocationMapViewModel viewModel = mViewModel;
        java.lang.String viewModelSystemAlertTextString = null;
        int viewModelBtnCurrentLocationSearchMapVisibilityInt = 0;
        boolean viewModelTipTextVisibleViewModelGetTipTextVisibleBoolean = false;
        boolean viewModelSystemAlertWrapperVisibleViewModelGetSystemAlertWrapperVisibleBoolean = false;
        boolean viewModelSystemAlertDelVisibleViewModelGetSystemAlertDelVisibleBoolean = false;
        TipHideListener viewModelAndroidXMapLocationMapViewModelHideTipText = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBtnCurrentLocationSearchMapVisibilityViewModelGetBtnCurrentLocationSearchMapVisibility = null;
        java.lang.String viewModelTipTextStringString = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSystemAlertDelVisibleViewModelGetSystemAlertDelVisible = null;
        boolean viewModelCenterActivatedViewModelGetCenterActivatedBoolean = false;
        boolean viewModelCurrentLocationButtonEnableViewModelGetCurrentLocationButtonEnableBoolean = false;
        app.map.LocationMapViewModel viewModelAndroidXMapLocationMapViewModelShowTipDetail3 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSystemAlertTextViewModelGetSystemAlertText = null;
        TipDetailListener viewModelAndroidXMapLocationMapViewModelShowTipDetail = null;
        java.lang.String viewModelTopTextStringString = null;
        boolean viewModelSelectModeViewModelIsSelectModeBoolean = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTopTextStringViewModelGetTopTextString = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTipTextVisibleViewModelGetTipTextVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBottomDividerVisibleViewModelGetBottomDividerVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSystemAlertWrapperVisibleViewModelGetSystemAlertWrapperVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCenterActivatedViewModelGetCenterActivated = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTipTextStringViewModelGetTipTextString = null;
        app.map.LocationMapViewModel viewModelAndroidXMapLocationMapViewModelHideTipText2 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCurrentLocationButtonEnableViewModelGetCurrentLocationButtonEnable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSelectModeViewModelIsSelectMode = null;

        // 0x3fff covers bits 0 to 13, so any pending bit enters the read phase.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Example: only btnCurrentLocationWaitingVisibility changed, so dirtyFlags is 0x1.
            // Then 0x1 & 0x3001 is nonzero while 0x1 & 0x3002 is 0, so only this read and the
            // matching apply step run.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnCurrentLocationWaitingVisibility
                        btnCurrentLocationWaitingVisibilityViewModelGetBtnCurrentLocationWaitingVisibility = viewModel.getBtnCurrentLocationWaitingVisibility();
                    }
                    // Moves the slot-0 observer onto the LiveData just read; passing null, as
                    // happens when the view model is null, leaves slot 0 unobserved.
                    updateLiveDataRegistration(0, btnCurrentLocationWaitingVisibilityViewModelGetBtnCurrentLocationWaitingVisibility);


                    // read safeUnbox(viewModel.btnCurrentLocationWaitingVisibility.getValue())
                    viewModelBtnCurrentLocationWaitingVisibilityInt = androidx.databinding.ViewDataBinding.safeUnbox(btnCurrentLocationWaitingVisibilityViewModelGetBtnCurrentLocationWaitingVisibility != null ? btnCurrentLocationWaitingVisibilityViewModelGetBtnCurrentLocationWaitingVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.systemAlertText
                        viewModelSystemAlertTextViewModelGetSystemAlertText = viewModel.getSystemAlertText();
                    }
                    updateLiveDataRegistration(1, viewModelSystemAlertTextViewModelGetSystemAlertText);


                    // A null LiveData or a null value leaves the text null, and setText then
                    // receives null.
                    if (viewModelSystemAlertTextViewModelGetSystemAlertText != null) {
                        // read viewModel.systemAlertText.getValue()
                        viewModelSystemAlertTextString = viewModelSystemAlertTextViewModelGetSystemAlertText.getValue();
                    }
            }
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.systemAlertDelVisible
                        viewModelSystemAlertDelVisibleViewModelGetSystemAlertDelVisible = viewModel.getSystemAlertDelVisible();
                    }
                    updateLiveDataRegistration(2, viewModelSystemAlertDelVisibleViewModelGetSystemAlertDelVisible);


                    // read safeUnbox(viewModel.systemAlertDelVisible.getValue())
                    viewModelSystemAlertDelVisibleViewModelGetSystemAlertDelVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSystemAlertDelVisibleViewModelGetSystemAlertDelVisible != null ? viewModelSystemAlertDelVisibleViewModelGetSystemAlertDelVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnCurrentLocationSearchMapVisibility
                        viewModelBtnCurrentLocationSearchMapVisibilityViewModelGetBtnCurrentLocationSearchMapVisibility = viewModel.getBtnCurrentLocationSearchMapVisibility();
                    }
                    updateLiveDataRegistration(3, viewModelBtnCurrentLocationSearchMapVisibilityViewModelGetBtnCurrentLocationSearchMapVisibility);


                    // read safeUnbox(viewModel.btnCurrentLocationSearchMapVisibility.getValue())
                    viewModelBtnCurrentLocationSearchMapVisibilityInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBtnCurrentLocationSearchMapVisibilityViewModelGetBtnCurrentLocationSearchMapVisibility != null ? viewModelBtnCurrentLocationSearchMapVisibilityViewModelGetBtnCurrentLocationSearchMapVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tipTextVisible
                        viewModelTipTextVisibleViewModelGetTipTextVisible = viewModel.getTipTextVisible();
                    }
                    updateLiveDataRegistration(4, viewModelTipTextVisibleViewModelGetTipTextVisible);


                    // read safeUnbox(viewModel.tipTextVisible.getValue())
                    viewModelTipTextVisibleViewModelGetTipTextVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTipTextVisibleViewModelGetTipTextVisible != null ? viewModelTipTextVisibleViewModelGetTipTextVisible.getValue() : null);
            }
            // Under 0x3000 only: the tip listeners depend on nothing but the view model, so they
            // are rebuilt only for a new model or a full invalidate.
            if ((dirtyFlags & 0x3000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::hideTipText
                        viewModelAndroidXMapLocationMapViewModelHideTipText2 = viewModel;
                    }
                    // Reached only with a non-null model, so setValue returns the listener itself.
                    // With no model this local stays null, and tipDelete gets a null listener.
                    if (viewModelAndroidXMapLocationMapViewModelHideTipText2 != null) {
                        // read ((TipHideListener) ((TipHideListener) tipHideListener).setValue(viewModel::hideTipText))
                        viewModelAndroidXMapLocationMapViewModelHideTipText = (tipHideListener == null ? (tipHideListener = new TipHideListener()) : tipHideListener).setValue(viewModelAndroidXMapLocationMapViewModelHideTipText2);
                    }
            }
            // The systemAlertWrapper value is read here and applied under the same mask; its click
            // listener is set apart, under 0x2000.
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.systemAlertWrapperVisible
                        viewModelSystemAlertWrapperVisibleViewModelGetSystemAlertWrapperVisible = viewModel.getSystemAlertWrapperVisible();
                    }
                    updateLiveDataRegistration(5, viewModelSystemAlertWrapperVisibleViewModelGetSystemAlertWrapperVisible);


                    // read safeUnbox(viewModel.systemAlertWrapperVisible.getValue())
                    viewModelSystemAlertWrapperVisibleViewModelGetSystemAlertWrapperVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSystemAlertWrapperVisibleViewModelGetSystemAlertWrapperVisible != null ? viewModelSystemAlertWrapperVisibleViewModelGetSystemAlertWrapperVisible.getValue() : null);
            }
            // One LiveData read here feeds the enabled state of both current-location buttons.
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentLocationButtonEnable
                        viewModelCurrentLocationButtonEnableViewModelGetCurrentLocationButtonEnable = viewModel.getCurrentLocationButtonEnable();
                    }
                    updateLiveDataRegistration(6, viewModelCurrentLocationButtonEnableViewModelGetCurrentLocationButtonEnable);


                    // read safeUnbox(viewModel.currentLocationButtonEnable.getValue())
                    viewModelCurrentLocationButtonEnableViewModelGetCurrentLocationButtonEnableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentLocationButtonEnableViewModelGetCurrentLocationButtonEnable != null ? viewModelCurrentLocationButtonEnableViewModelGetCurrentLocationButtonEnable.getValue() : null);
            }
            // A null centerActivated value unboxes to false, so centerTarget is then set not
            // activated.
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.centerActivated
                        viewModelCenterActivatedViewModelGetCenterActivated = viewModel.getCenterActivated();
                    }
                    updateLiveDataRegistration(7, viewModelCenterActivatedViewModelGetCenterActivated);


                    // read safeUnbox(viewModel.centerActivated.getValue())
                    viewModelCenterActivatedViewModelGetCenterActivatedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCenterActivatedViewModelGetCenterActivated != null ? viewModelCenterActivatedViewModelGetCenterActivated.getValue() : null);
            }
            // The view model's getter here is isSelectMode; its value feeds two views in the apply
            // phase.
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectMode
                        viewModelSelectModeViewModelIsSelectMode = viewModel.isSelectMode();
                    }
                    updateLiveDataRegistration(8, viewModelSelectModeViewModelIsSelectMode);


                    // read safeUnbox(viewModel.selectMode.getValue())
                    viewModelSelectModeViewModelIsSelectModeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectModeViewModelIsSelectMode != null ? viewModelSelectModeViewModelIsSelectMode.getValue() : null);
            }
            // Same null handling as systemAlertText: a missing value leaves tipText with null
            // text.
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tipTextString
                        viewModelTipTextStringViewModelGetTipTextString = viewModel.getTipTextString();
                    }
                    updateLiveDataRegistration(9, viewModelTipTextStringViewModelGetTipTextString);


                    if (viewModelTipTextStringViewModelGetTipTextString != null) {
                        // read viewModel.tipTextString.getValue()
                        viewModelTipTextStringString = viewModelTipTextStringViewModelGetTipTextString.getValue();
                    }
            }
            // Mirrors the tipHideListener block, using the same 0x3000 condition and the same null
            // rule for the detail listener.
            if ((dirtyFlags & 0x3000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::showTipDetail
                        viewModelAndroidXMapLocationMapViewModelShowTipDetail3 = viewModel;
                    }
                    if (viewModelAndroidXMapLocationMapViewModelShowTipDetail3 != null) {
                        // read ((TipDetailListener) ((TipDetailListener) tipDetailListener).setValue(viewModel::showTipDetail))
                        viewModelAndroidXMapLocationMapViewModelShowTipDetail = (tipDetailListener == null ? (tipDetailListener = new TipDetailListener()) : tipDetailListener).setValue(viewModelAndroidXMapLocationMapViewModelShowTipDetail3);
                    }
            }
            // topTextString shares topText with selectMode, which sets the same view's visibility
            // elsewhere.
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.topTextString
                        viewModelTopTextStringViewModelGetTopTextString = viewModel.getTopTextString();
                    }
                    updateLiveDataRegistration(10, viewModelTopTextStringViewModelGetTopTextString);


                    if (viewModelTopTextStringViewModelGetTopTextString != null) {
                        // read viewModel.topTextString.getValue()
                        viewModelTopTextStringString = viewModelTopTextStringViewModelGetTopTextString.getValue();
                    }
            }
            // Bit 0x800 plus 0x3000; bottomDivider is the only view this value touches.
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bottomDividerVisible
                        viewModelBottomDividerVisibleViewModelGetBottomDividerVisible = viewModel.getBottomDividerVisible();
                    }
                    updateLiveDataRegistration(11, viewModelBottomDividerVisibleViewModelGetBottomDividerVisible);


                    // read safeUnbox(viewModel.bottomDividerVisible.getValue())
                    bottomDividerVisibleViewModelGetBottomDividerVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBottomDividerVisibleViewModelGetBottomDividerVisible != null ? viewModelBottomDividerVisibleViewModelGetBottomDividerVisible.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3800L) != 0) {

            // The apply phase starts here; each step reuses the mask of its read section, so a
            // view changes only when its own value or the view model changed.
            app.binding.BindingAdaptersKt.viewVisible(this.bottomDivider, bottomDividerVisibleViewModelGetBottomDividerVisibleBoolean);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            // The same boolean sets both buttons, so they are always enabled or disabled together.
            app.binding.BindingAdaptersKt.isEnabled(this.btnCurrentLocationSearchmapFragment, viewModelCurrentLocationButtonEnableViewModelGetCurrentLocationButtonEnableBoolean);
            app.binding.BindingAdaptersKt.isEnabled(this.btnCurrentLocationWaitingFragment, viewModelCurrentLocationButtonEnableViewModelGetCurrentLocationButtonEnableBoolean);
        }
        // Without 0x1000: these three listeners are fixed objects built in the constructor that
        // read mViewModel at click time, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x2000L) != 0) {

            app.binding.BindingAdaptersKt.onClickFiltered(this.btnCurrentLocationSearchmapFragment, this.searchMapClickListener);
            app.binding.BindingAdaptersKt.onClickFiltered(this.btnCurrentLocationWaitingFragment, this.waitingClickListener);
            // The whole wrapper, not systemAlertDel, takes the click that hides the alert.
            this.systemAlertWrapper.setOnClickListener(this.systemAlertClickListener);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            // The int is passed as is; a null LiveData value arrives here as 0.
            app.binding.BindingAdaptersKt.viewVisibility(this.btnCurrentLocationSearchmapFragment, viewModelBtnCurrentLocationSearchMapVisibilityInt);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            app.binding.BindingAdaptersKt.viewVisibility(this.btnCurrentLocationWaitingFragment, viewModelBtnCurrentLocationWaitingVisibilityInt);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            // Sets the activated state, not visibility, so the view stays on screen either way.
            app.binding.BindingAdaptersKt.setActivated(this.centerTarget, viewModelCenterActivatedViewModelGetCenterActivatedBoolean);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            // The same selectMode value drives both constraintRoot and topText.
            app.binding.BindingAdaptersKt.viewVisible(this.constraintRoot, viewModelSelectModeViewModelIsSelectModeBoolean);
            app.binding.BindingAdaptersKt.viewVisible(this.topText, viewModelSelectModeViewModelIsSelectModeBoolean);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            // A null alert text is passed on as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemAlert, viewModelSystemAlertTextString);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            app.binding.BindingAdaptersKt.viewVisible(this.systemAlertDel, viewModelSystemAlertDelVisibleViewModelGetSystemAlertDelVisibleBoolean);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            app.binding.BindingAdaptersKt.viewVisible(this.systemAlertWrapper, viewModelSystemAlertWrapperVisibleViewModelGetSystemAlertWrapperVisibleBoolean);
        }
        if ((dirtyFlags & 0x3000L) != 0) {

            // Both listeners can be null when there is no view model, since setValue is never
            // called in that case.
            app.binding.BindingAdaptersKt.onClickFiltered(this.tipDelete, viewModelAndroidXMapLocationMapViewModelHideTipText);
            app.binding.BindingAdaptersKt.onClickFiltered(this.tipText, viewModelAndroidXMapLocationMapViewModelShowTipDetail);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            // Text and visibility of the tip come from separate LiveData, under bits 0x200 and
            // 0x10.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, viewModelTipTextStringString);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            // tipWrapper visibility is set here, while the text and click targets inside it are
            // set by other bits.
            app.binding.BindingAdaptersKt.viewVisible(this.tipWrapper, viewModelTipTextVisibleViewModelGetTipTextVisibleBoolean);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            // topText also has its visibility set under bit 0x100.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topText, viewModelTopTextStringString);
        }
    }
    // Listener Stub Implementations
    public static class TipDetailListener implements app.binding.ClickListener {
        /**
         * Set by setValue only with a non-null model in executeBindings, so onAction always has a
         * target once this listener is attached to a view.
         */
        private app.map.LocationMapViewModel value;
        /**
         * Returns this for a model and null for null, so a view would get no listener at all
         * rather than one without a target.
         */
        public TipDetailListener setValue(app.map.LocationMapViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Runs when tipText is clicked through onClickFiltered and forwards the click to
         * showTipDetail of the stored model.
         */
        @Override
        public void onAction() {
            this.value.showTipDetail();
        }
    }
    /**
     * Same pattern as TipDetailListener, but bound to tipDelete and forwarding to hideTipText.
     */
    public static class TipHideListener implements app.binding.ClickListener {
        private app.map.LocationMapViewModel value;
        /**
         * Same rule as above: the listener is returned only for a non-null model.
         */
        public TipHideListener setValue(app.map.LocationMapViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Called for a tipDelete click; value is the model last passed to setValue.
         */
        @Override
        public void onAction() {
            this.value.hideTipText();
        }
    }
    /**
     * Handles the two IndexedAction sources, reading mViewModel when the click happens, so clicks
     * after the model was cleared do nothing. Any sourceId other than 1 or 2 is ignored.
     */
    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        switch(sourceId) {
            // Source 1 is the waiting button, wired in the constructor.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                app.map.LocationMapViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Both sources end in this same call to fetchAndMoveToCurrentLocation.
                    viewModel.fetchAndMoveToCurrentLocation();
                }
                break;
            }
            // Source 2 is the search-map button; it does exactly what source 1 does.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                app.map.LocationMapViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.fetchAndMoveToCurrentLocation();
                }
                break;
            }
        }
    }
    /**
     * Only source 3, the systemAlertWrapper click, is wired here, so sourceId and view are not
     * read. The view model is read when the click happens.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // viewModel
        app.map.LocationMapViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model the click is dropped, and the wrapper stays as it is until a model
        // sets its visibility.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Hides the alert through the view model; the view changes when
            // systemAlertWrapperVisible changes and bit 0x20 triggers a rebind.
            viewModel.hideSystemAlertWrapper();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): btnCurrentLocationWaitingVisibility
        flag 1 (0x2L): systemAlertText
        flag 2 (0x4L): systemAlertDelVisible
        flag 3 (0x8L): btnCurrentLocationSearchMapVisibility
        flag 4 (0x10L): tipTextVisible
        flag 5 (0x20L): systemAlertWrapperVisible
        flag 6 (0x40L): currentLocationButtonEnable
        flag 7 (0x80L): centerActivated
        flag 8 (0x100L): selectMode
        flag 9 (0x200L): tipTextString
        flag 10 (0x400L): topTextString
        flag 11 (0x800L): bottomDividerVisible
        flag 12 (0x1000L): viewModel
    flag mapping end*/
}
