/*
 * Binds a car-details form to a CarInfoViewModel: three text inputs, two gear radio buttons and a
 * confirm button. Setting the view model, or a change in any of its five observed LiveData, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then reads the current values,
 * re-registers the LiveData observers under local ids 0 to 4, and updates only the views whose
 * bits changed. Typed text flows back through four cached listener objects that forward to the
 * view model, while the radio buttons and confirm button report clicks by source id to
 * _internalCallbackOnClick and _internalCallbackOnAction.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.binding.EditorActionListener;
import app.binding.TextChangeListener;
import app.callback.AgreementClickListener;
import app.callback.ClickHandler;
import app.ride2.BindingIds;
import app.ride2.ViewIds;
import agreement3.GearBindingsKt;
import app.ui.state.Event;
import com.kakao.wheel.presentation.user.register.CarInfoViewModel;

/**
 * Implements both callback interfaces because confirm uses a ClickHandler while the radio buttons
 * use AgreementClickListener, each dispatching by its own source ids.
 */
public class RegisterFormBinding extends DirectInputCarBinding implements ClickHandler.ActionCallback, AgreementClickListener.ClickActionCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 7 to 9 hold views located by id that carry no expressions; they are only cast and
        // handed to the superclass.
        sViewsWithIds.put(ViewIds.select_gear, 7);
        sViewsWithIds.put(ViewIds.auto, 8);
        sViewsWithIds.put(ViewIds.manual, 9);
    }
    /**
     * Each of the four listener caches holds one instance, created on first use and re-pointed at
     * the current view model whenever bit 0x20 or 0x40 is dirty.
     */
    @Nullable
    private ModelTextWatcher mModelCache;
    @Nullable
    private SeaterNextListener mSeaterNextCache;
    @Nullable
    private ManufacturerTextWatcher mManufacturerCache;
    @Nullable
    private SeaterTextWatcher mSeaterCache;
    // bits 0x1-0x10: observed LiveData, 0x20: viewModel, 0x40: first binding
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final ClickListener mConfirmCallback;
    /**
     * Plain View.OnClickListener instances; ids 1 and 2 tell _internalCallbackOnClick which gear
     * to report.
     */
    @Nullable
    private final View.OnClickListener mRadioAutoCallback;
    @Nullable
    private final View.OnClickListener mRadioManualCallback;

    public RegisterFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 10 slots: 0 to 6 from the layout's tagged views and 7 to 9 from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RegisterFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields, matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
                , (LinearLayout) bindings[8]
                , (Button) bindings[6]
                , (LinearLayout) bindings[0]
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (EditText) bindings[3]
                , (LinearLayout) bindings[9]
                , (RadioButton) bindings[4]
                , (RadioButton) bindings[5]
                , (LinearLayout) bindings[7]
        );
        this.confirm.setTag(null);
        this.fragmentRoot.setTag(null);
        this.inputManufacturer.setTag(null);
        this.inputModel.setTag(null);
        this.inputSeater.setTag(null);
        this.radioAuto.setTag(null);
        this.radioManual.setTag(null);
        setRootTag(root);
        // listeners
        mConfirmCallback = new ClickHandler(this, 3);
        mRadioAutoCallback = new AgreementClickListener(this, 1);
        mRadioManualCallback = new AgreementClickListener(this, 2);
        // Schedules the first full pass that attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so this single bit forces a
                // refresh of all views, listeners and observers.
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The view model is the only variable here; any other id returns false and changes
            // nothing.
            if (BindingIds.viewModel == variableId) {
                setViewModel((CarInfoViewModel) variable);
            } else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CarInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x20 is in every inner mask (0x60, 0x61, 0x62, 0x64, 0x68, 0x70), so a new view
            // model re-reads all five LiveData and re-points all four listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
 {
        // The case number equals the local field id used in updateLiveDataRegistration: 0
        // updateModel, 1 gear, 2 updateManufacturer, 3 confirmEnabled, 4 updateSeater.
        switch (localFieldId) {
            case 0 :
                return onChangeUpdateModel((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeGear((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeUpdateManufacturer((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeConfirmEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeUpdateSeater((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUpdateModel(androidx.lifecycle.MutableLiveData ViewModelUpdateModel, int fieldId) {
        // Only the _all notification sets a bit; any other field id is reported as no change.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGear(androidx.lifecycle.MutableLiveData ViewModelGear, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUpdateManufacturer(androidx.lifecycle.MutableLiveData ViewModelUpdateManufacturer, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmEnabled(androidx.lifecycle.MutableLiveData ViewModelConfirmEnabled, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUpdateSeater(androidx.lifecycle.MutableLiveData ViewModelUpdateSeater, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes arriving mid-pass mark a later pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarInfoViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData viewModelUpdateModel = null;
        Event viewModelUpdateModelGetValue = null;
        ModelTextWatcher viewModelModelChangesAppWheelPresentationUserRegisterCarInfoViewModelTextWatcher = null;
        androidx.lifecycle.LiveData viewModelGear = null;
        int javaLangIntegerViewModelGearInt0 = 0;
        boolean javaLangIntegerViewModelGearInt0Int0 = false;
        boolean javaLangIntegerViewModelGearInt01 = false;
        androidx.lifecycle.LiveData viewModelConfirmEnabled = null;
        boolean viewModelConfirmEnabledBoolean = false;
        androidx.lifecycle.LiveData viewModelUpdateSeater = null;
        Event viewModelUpdateSeaterGetValue = null;
        androidx.lifecycle.LiveData viewModelUpdateManufacturer = null;
        Event viewModelUpdateManufacturerGetValue = null;
        ManufacturerTextWatcher viewModelManufacturerChangedAppWheelPresentationUserRegisterCarInfoViewModelTextWatcher = null;
        SeaterTextWatcher viewModelSeaterChangesAppWheelPresentationUserRegisterCarInfoViewModelTextWatcher = null;
        SeaterNextListener viewModelSeaterNextAppWheelPresentationUserRegisterCarInfoViewModelEditorActionListener = null;

        // 0x7f covers every bit, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.updateModel
                        viewModelUpdateModel = viewModel.getUpdateModel();
                    }
                // Runs even with no view model; registering null removes the observer for id 0, so
                // the old LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelUpdateModel);

                if(viewModelUpdateModel != null) {
                    // read viewModel.updateModel.getValue()
                    viewModelUpdateModelGetValue = (Event) viewModelUpdateModel.getValue();
                }
            }
            if ((dirtyFlags & 0x60L) != 0) {
                // Without a view model all four listeners stay null, and eventsChange below
                // receives null listeners for each input.
                if(viewModel != null) {
                    // read viewModel::modelChanges
                    viewModelModelChangesAppWheelPresentationUserRegisterCarInfoViewModelTextWatcher = (((mModelCache == null) ? (mModelCache = new ModelTextWatcher()) : mModelCache).setValue(viewModel));
                    // read viewModel::manufacturerChanged
                    viewModelManufacturerChangedAppWheelPresentationUserRegisterCarInfoViewModelTextWatcher = (((mManufacturerCache == null) ? (mManufacturerCache = new ManufacturerTextWatcher()) : mManufacturerCache).setValue(viewModel));
                    // read viewModel::seaterChanges
                    viewModelSeaterChangesAppWheelPresentationUserRegisterCarInfoViewModelTextWatcher = (((mSeaterCache == null) ? (mSeaterCache = new SeaterTextWatcher()) : mSeaterCache).setValue(viewModel));
                    // read viewModel::seaterNext
                    viewModelSeaterNextAppWheelPresentationUserRegisterCarInfoViewModelEditorActionListener = (((mSeaterNextCache == null) ? (mSeaterNextCache = new SeaterNextListener()) : mSeaterNextCache).setValue(viewModel));
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.gear
                        viewModelGear = viewModel.getGear();
                    }
                updateLiveDataRegistration(1, viewModelGear);

                // read viewModel.gear.getValue(), null unboxed to 0
                javaLangIntegerViewModelGearInt0 = ViewDataBinding.safeUnbox(viewModelGear != null ? (Integer) viewModelGear.getValue() : null);

                // safeUnbox turns a missing gear into 0, so no value checks the automatic radio.
                // With gear 1, auto is false and manual true; any other number, such as 2, leaves
                // both unchecked.
                javaLangIntegerViewModelGearInt0Int0 = (javaLangIntegerViewModelGearInt0) == (0);
                javaLangIntegerViewModelGearInt01 = (javaLangIntegerViewModelGearInt0) == (1);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.updateManufacturer
                        viewModelUpdateManufacturer = viewModel.getUpdateManufacturer();
                    }
                updateLiveDataRegistration(2, viewModelUpdateManufacturer);

                if(viewModelUpdateManufacturer != null) {
                    // read viewModel.updateManufacturer.getValue()
                    viewModelUpdateManufacturerGetValue = (Event) viewModelUpdateManufacturer.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.confirmEnabled
                        viewModelConfirmEnabled = viewModel.getConfirmEnabled();
                    }
                updateLiveDataRegistration(3, viewModelConfirmEnabled);

                // read viewModel.confirmEnabled.getValue(), null unboxed to false
                viewModelConfirmEnabledBoolean = ViewDataBinding.safeUnbox(viewModelConfirmEnabled != null ? (Boolean) viewModelConfirmEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.updateSeater
                        viewModelUpdateSeater = viewModel.getUpdateSeater();
                    }
                updateLiveDataRegistration(4, viewModelUpdateSeater);

                if(viewModelUpdateSeater != null) {
                    // read viewModel.updateSeater.getValue()
                    viewModelUpdateSeaterGetValue = (Event) viewModelUpdateSeater.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
                // A null LiveData or null value disables the button, since the boolean falls back
                // to false.
                this.confirm.setEnabled(viewModelConfirmEnabledBoolean);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Attached only on the first pass; later view model swaps need no reattach because the
            // callbacks read this.viewModel when clicked.
            BindingAdaptersKt.onClickFiltered(this.confirm, mConfirmCallback);
            this.radioAuto.setOnClickListener(mRadioAutoCallback);
            this.radioManual.setOnClickListener(mRadioManualCallback);
        }
        if ((dirtyFlags & 0x64L) != 0) {
                // updateText receives the Event from updateManufacturer, possibly null.
                GearBindingsKt.updateText(this.inputManufacturer, viewModelUpdateManufacturerGetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {
                // All three text listeners are replaced together when the view model changes; only
                // the seater field also gets an editor-action listener in the last slot.
                BindingAdaptersKt.eventsChange(this.inputManufacturer, null, viewModelManufacturerChangedAppWheelPresentationUserRegisterCarInfoViewModelTextWatcher, null);
                BindingAdaptersKt.eventsChange(this.inputModel, null, viewModelModelChangesAppWheelPresentationUserRegisterCarInfoViewModelTextWatcher, null);
                BindingAdaptersKt.eventsChange(this.inputSeater, null, viewModelSeaterChangesAppWheelPresentationUserRegisterCarInfoViewModelTextWatcher, viewModelSeaterNextAppWheelPresentationUserRegisterCarInfoViewModelEditorActionListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
                // Each input has its own update bit (model 0x1, manufacturer 0x4, seater 0x10), so
                // one event leaves the other fields' text alone.
                GearBindingsKt.updateText(this.inputModel, viewModelUpdateModelGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
                GearBindingsKt.updateText(this.inputSeater, viewModelUpdateSeaterGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
                // Both radios are set whenever gear changes, so at most one ends up checked
                // whatever their prior state.
                BindingAdaptersKt.setRadioChecked(this.radioAuto, javaLangIntegerViewModelGearInt0Int0);
                BindingAdaptersKt.setRadioChecked(this.radioManual, javaLangIntegerViewModelGearInt01);
        }
    }
    /**
     * setValue stores the view model and returns null for null, so eventsChange gets no listener;
     * onTextChanged forwards the new text to onModelChanges. The other three holders follow the
     * same pattern.
     */
    public static class ModelTextWatcher implements TextChangeListener{
        private CarInfoViewModel mViewModel;
        public ModelTextWatcher setValue(CarInfoViewModel value) {
            this.mViewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onTextChanged(@NonNull CharSequence newValue) {
            this.mViewModel.onModelChanges(newValue);
        }
    }
    /**
     * Forwards the editor action integer to onSeaterNext unchanged.
     */
    public static class SeaterNextListener implements EditorActionListener{
        private CarInfoViewModel mViewModel;
        public SeaterNextListener setValue(CarInfoViewModel value) {
            this.mViewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onEditorActionListener(int value) {
            this.mViewModel.onSeaterNext(value);
        }
    }
    /**
     * Forwards manufacturer text to onManufacturerChanged on the last view model set.
     */
    public static class ManufacturerTextWatcher implements TextChangeListener{
        private CarInfoViewModel mViewModel;
        public ManufacturerTextWatcher setValue(CarInfoViewModel value) {
            this.mViewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onTextChanged(@NonNull CharSequence newValue) {
            this.mViewModel.onManufacturerChanged(newValue);
        }
    }
    /**
     * Forwards seater text to onSeaterChanges on the last view model set.
     */
    public static class SeaterTextWatcher implements TextChangeListener{
        private CarInfoViewModel mViewModel;
        public SeaterTextWatcher setValue(CarInfoViewModel value) {
            this.mViewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onTextChanged(@NonNull CharSequence newValue) {
            this.mViewModel.onSeaterChanges(newValue);
        }
    }
    /**
     * Routes radio clicks: id 1 reports automatic as true and id 2 manual as false. The clicked
     * View argument is not used, and nothing happens with no view model.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        CarInfoViewModel viewModel = this.viewModel;

        switch(sourceId) {
            case 1: {
                // callback: viewModel::onGearChanged, automatic gear
                if(viewModel != null) {
                    viewModel.onGearChanged(true);
                }
                break;
            }
            case 2: {
                // callback: viewModel::onGearChanged, manual gear
                if(viewModel != null) {
                    viewModel.onGearChanged(false);
                }
                break;
            }
        }
    }
    /**
     * Any source id runs onConfirm, and only the confirm button is wired to this callback; nothing
     * happens with no view model.
     */
    @Override
    public final void _internalCallbackOnAction(int sourceId ) {
        // viewModel
        CarInfoViewModel viewModel = this.viewModel;

        // callback: viewModel::onConfirm
        // null checks for subexpressions
        if(viewModel != null) {
            viewModel.onConfirm();
        }
    }

}
