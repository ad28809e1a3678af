/*
 * Connects a FixedFareViewModel's sixteen LiveData values to the fixed-fare input views, and sends
 * the views' clicks, touches, fare edits, focus changes and editor actions back to that model. The
 * dirty-flag word mDirtyFlags drives the work. A LiveData change, a new model or invalidateAll
 * sets bits in it, and executeBindings takes and clears them under a lock, re-reads only the
 * marked values and pushes them into the views. The constructor builds each listener once, as a
 * dispatcher carrying a numeric source id. Each event then arrives through one of the
 * _internalCallback methods, which read the current model field when the event fires. The model
 * comes in through setFareTypeVM or setVariable. While it is null, bound values fall back to zero,
 * false or null and events are dropped.
 */
package app.binding2;

import kotlin.Unit;
import kotlin.Pair;
import app.resources.StringResourceIds;
import app.call.ui.BindingIds;
import app.call.ui.ViewIds;
import app.binding.BindingAdaptersKt;
import app.fare.view.FareChangeListener;
import app.fare.view.FareViewKt;
import app.fare.view.FocusChangeListener;
import app.fare.view.TouchListener;
import app.fare.sheet.FixedFareViewModel;
import app.fare.dispatch.ClickDispatcher;
import app.fare.dispatch.TouchDispatcher;
import app.fare.dispatch.FareChangeDispatcher;
import app.fare.dispatch.EditorActionDispatcher;
import app.fare.dispatch.FocusChangeDispatcher;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.kakao.wheel.presentation.complete.legacy.FareInputEditText;

/**
 * Implements five dispatcher callback interfaces so this one object receives every view event; the
 * sourceId handed back tells which dispatcher fired.
 */
public class FixedFareBindingImpl extends FragmentRetryFareTypeBinding implements ClickDispatcher.ClickCallback, TouchDispatcher.TouchCallback, FareChangeDispatcher.FareChangeCallback, EditorActionDispatcher.EditorActionCallback, FocusChangeDispatcher.FocusChangeCallback {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array for views found by id instead of by binding
     * tag; only the fare wrapper is listed, at slot 9.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root LinearLayout from slot 0, kept here because the base-class constructor receives only
     * slots 1 to 9.
     */
    private final LinearLayout fixedFareRoot;
    /**
     * Editor-action callback typed as a Kotlin Function0, created with id 6; the constructor gives
     * the nine dispatchers ids 1 to 9.
     */
    private final kotlin.jvm.functions.Function0 mCallbackEditorAction;
    private final TouchListener mCallbackFareBoxTouch;
    private final FareChangeListener mCallbackFareChange;
    private final FocusChangeListener mCallbackFocusChange;
    private final TouchListener mCallbackFareTouch;
    /**
     * Bits 0x1 through 0x8000 mark the sixteen LiveData slots in onFieldChange order, 0x10000
     * marks a new view model and 0x20000 marks invalidateAll; every read and write happens inside
     * synchronized(this).
     */
    private long mDirtyFlags;
    private final View.OnClickListener mCallbackCallButton;
    private final View.OnClickListener mCallbackFixedFareClick;
    private final View.OnClickListener mCallbackClearFixedFare;
    private final View.OnClickListener mCallbackFareBoxClick;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.fixed_fare_wrapper, 9);
    }
    /**
     * mapBindings walks the inflated tree and fills a ten-element array, indices 0 to 9, which the
     * private constructor unpacks.
     */
    public FixedFareBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }
    private FixedFareBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 16 is the number of LiveData observation slots, matching the cases of onFieldChange;
        // array slots 1 to 9 go to the base-class view fields and slot 0 is the root kept here.
        super(bindingComponent, view, 16
    , (android.widget.TextView)bindings[4]
    , (android.widget.LinearLayout)bindings[7]
    , (android.widget.TextView)bindings[8]
    , (android.widget.ImageButton)bindings[5]
    , (android.widget.LinearLayout)bindings[1]
    , (FareInputEditText) bindings[3]
    , (android.widget.LinearLayout)bindings[2]
    , (android.widget.TextView)bindings[6]
    , (android.widget.LinearLayout)bindings[9]
);
        // Replaced by invalidateAll at the end of the constructor, which leaves only the
        // full-rebind bit set.
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings read to place each view in the array.
        this.appliedFixedFare.setTag(null);
        this.callButton.setTag(null);
        this.callButtonTv.setTag(null);
        this.clearFixedFare.setTag(null);
        this.fareWrapper.setTag(null);
        this.fixedFare.setTag(null);
        this.fixedFareBox.setTag(null);
        this.fixedFareHint.setTag(null);
        this.fixedFareRoot = (LinearLayout) bindings[0];
        this.fixedFareRoot.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(view);
        // Each dispatcher gets this object and an id; the id comes back as sourceId, where click
        // ids 1, 3, 8, 9 and touch ids 2, 4 are switched on, while ids 5, 6 and 7 are the only
        // dispatchers of their kind.
        this.mCallbackCallButton = new ClickDispatcher(this, 9);
        this.mCallbackFareTouch = new TouchDispatcher(this, 4);
        this.mCallbackFareChange = new FareChangeDispatcher(this, 7);
        this.mCallbackFixedFareClick = new ClickDispatcher(this, 3);
        this.mCallbackEditorAction = new EditorActionDispatcher(this, 6);
        this.mCallbackFareBoxTouch = new TouchDispatcher(this, 2);
        this.mCallbackClearFixedFare = new ClickDispatcher(this, 8);
        this.mCallbackFocusChange = new FocusChangeDispatcher(this, 5);
        this.mCallbackFareBoxClick = new ClickDispatcher(this, 1);
        // Marks a full rebind so the first executeBindings pass attaches all listeners and reads
        // every LiveData.
        invalidateAll();
    }
    /**
     * Pending whenever any dirty bit is set; with no included bindings there is nothing else to
     * check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Assigns rather than ORs 0x20000. Every mask test in executeBindings includes that bit, so it
     * alone forces each section to run, and it is the only bit that attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }
    /**
     * Called for the observable registered in slot localFieldId, the index passed to
     * updateLiveDataRegistration in executeBindings; an unknown slot returns false and marks
     * nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeFare((MutableLiveData) object, fieldId);
        case 1 :
            return onChangeClearFixedFareText((MutableLiveData) object, fieldId);
        case 2 :
            return onChangeFocusabilityFixedFareBoxDescendant((MutableLiveData) object, fieldId);
        case 3 :
            return onChangeShowAppliedFixedFare((MutableLiveData) object, fieldId);
        case 4 :
            return onChangeFixedFareHints((MutableLiveData) object, fieldId);
        case 5 :
            return onChangeCallButtonEnabled((MutableLiveData) object, fieldId);
        case 6 :
            return onChangeFocusedFareInputEditText((MutableLiveData) object, fieldId);
        case 7 :
            return onChangeCalculating((MutableLiveData) object, fieldId);
        case 8 :
            return onChangeShouldHighlightBox((MutableLiveData) object, fieldId);
        case 9 :
            return onChangeShowFixedFareSoftInput((MutableLiveData) object, fieldId);
        case 10 :
            return onChangeFareText((MutableLiveData) object, fieldId);
        case 11 :
            return onChangeRequestFocusFixedFare((MutableLiveData) object, fieldId);
        case 12 :
            return onChangeAppliedFixedFareText((MutableLiveData) object, fieldId);
        case 13 :
            return onChangeClearFocusFareType((MutableLiveData) object, fieldId);
        case 14 :
            return onChangeShowfareWrapper((MutableLiveData) object, fieldId);
        case 15 :
            return onChangeShouldHighlightHint((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0: a whole-value LiveData change arrives as BindingIds._all, which sets this slot's
     * bit, and true tells the base class the binding is dirty. The fifteen methods below repeat
     * this with bits 0x2 through 0x8000 for slots 1 to 15; other field ids return false.
     */
    private boolean onChangeFare(MutableLiveData fare, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClearFixedFareText(MutableLiveData clearFixedFareText, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFocusabilityFixedFareBoxDescendant(MutableLiveData focusabilityFixedFareBoxDescendant, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowAppliedFixedFare(MutableLiveData showAppliedFixedFare, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFixedFareHints(MutableLiveData fixedFareHints, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCallButtonEnabled(MutableLiveData callButtonEnabled, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFocusedFareInputEditText(MutableLiveData focusedFareInputEditText, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCalculating(MutableLiveData calculating, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShouldHighlightBox(MutableLiveData shouldHighlightBox, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowFixedFareSoftInput(MutableLiveData showFixedFareSoftInput, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFareText(MutableLiveData fareText, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequestFocusFixedFare(MutableLiveData requestFocusFixedFare, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppliedFixedFareText(MutableLiveData appliedFixedFareText, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClearFocusFareType(MutableLiveData clearFocusFareType, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowfareWrapper(MutableLiveData showfareWrapper, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShouldHighlightHint(MutableLiveData shouldHighlightHint, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The flags are copied and zeroed under the lock first, so a change arriving during the pass
     * sets a fresh bit and is handled by the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Defaults used when the model or a LiveData is null or a section is clean; clean values
        // are never applied, because the apply step below checks the same mask as the read
        // section.
        int fareInt = 0;
        int clearFixedFareViewVISIBLEGONE = 0;
        int showAppliedFixedFareViewVISIBLEGONE = 0;
        Pair fixedFareHintsStringString = null;
        Integer fareGet = null;
        int focusabilityFixedFareBoxDescendantInt = 0;
        boolean focusedFareInputEditTextBooleanValue = false;
        boolean callButtonEnabledBooleanValue = false;
        int callButtonEnabledBooleanViewHYPERLINKLARGEBOLDHYPERLINKMEDIUMBOLD = 0;
        Boolean callButtonEnabledGet = null;
        Boolean clearFixedFareTextGet = null;
        String focusedFareInputEditTextBooleanFixedFareEmpty = null;
        Boolean focusedFareInputEditTextGet = null;
        Integer focusabilityFixedFareBoxDescendantGet = null;
        Boolean shouldHighlightBoxGet = null;
        // Read once into a local so the whole pass works against one model even if setFareTypeVM
        // runs meanwhile.
        FixedFareViewModel fareTypeVM = this.fareTypeVM;
        Boolean showFixedFareSoftInputGet = null;
        Boolean requestFocusFixedFareGet = null;
        Boolean clearFocusFareTypeGet = null;
        Boolean calculatingGet = null;
        String fareTextGet = null;
        Boolean shouldHighlightHintGet = null;
        LiveData<?> fareLiveData = null;
        boolean showAppliedFixedFareBooleanValue = false;
        boolean calculatingBooleanValue = false;
        boolean calculatingBoolean_0 = false;
        LiveData<?> showfareWrapperLiveData = null;
        LiveData<?> showFixedFareSoftInputLiveData = null;
        LiveData<?> appliedFixedFareTextLiveData = null;
        LiveData<?> callButtonEnabledLiveData = null;
        LiveData<?> shouldHighlightBoxLiveData = null;
        LiveData<?> showAppliedFixedFareLiveData = null;
        LiveData<?> fareTextLiveData = null;
        LiveData<?> clearFixedFareTextLiveData = null;
        LiveData<?> focusedFareInputEditTextLiveData = null;
        LiveData<?> focusabilityFixedFareBoxDescendantLiveData = null;
        LiveData<?> clearFocusFareTypeLiveData = null;
        LiveData<?> fixedFareHintsLiveData = null;
        boolean showfareWrapperBooleanValue = false;
        LiveData<?> requestFocusFixedFareLiveData = null;
        boolean clearFixedFareTextBooleanValue = false;
        boolean shouldHighlightBoxBooleanValue = false;
        LiveData<?> calculatingLiveData = null;
        LiveData<?> shouldHighlightHintLiveData = null;
        boolean showFixedFareSoftInputBooleanValue = false;
        boolean shouldHighlightHintBooleanValue = false;
        boolean clearFocusFareTypeBooleanValue = false;
        CharSequence appliedFixedFareTextGet = null;
        int showfareWrapperBooleanViewVISIBLEGONE = 0;
        boolean requestFocusFixedFareBooleanValue = false;
        // 0x3ffff covers the eighteen low bits; each section below runs when its own slot bit,
        // 0x10000 (new model) or 0x20000 (full rebind) is set.
        if ((dirtyFlags & 0x3ffffL) != 0) {
            if ((dirtyFlags & 0x30001L) != 0) {
                if (fareTypeVM != null) {
                    // With a null model the LiveData stays null, and registering null for slot 0
                    // drops any observer left from an earlier model.
                    fareLiveData = fareTypeVM.getFare();
                }
                updateLiveDataRegistration(0, fareLiveData);
                if (fareLiveData != null) {
                    fareGet = (Integer) fareLiveData.getValue();
                }
                // safeUnbox turns a null value into 0. An unset fare gives 0, which hides the
                // clear button (8, View.GONE), while a fare of 1500 shows it (0, View.VISIBLE).
                fareInt = ViewDataBinding.safeUnbox(fareGet);
                boolean fareInt_0 = fareInt!= 0;
                // The higher bits from 0x40000 to 0x8000000 set in this method go only into the
                // local copy, recording which way each condition went.
                if ((dirtyFlags & 0x30001L)!= 0) {
                    if (fareInt_0) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                clearFixedFareViewVISIBLEGONE = ((fareInt_0)?(0):(8));
            }
            if ((dirtyFlags & 0x30002L) != 0) {
                if (fareTypeVM != null) {
                    clearFixedFareTextLiveData = fareTypeVM.getClearFixedFareText();
                }
                updateLiveDataRegistration(1, clearFixedFareTextLiveData);
                if (clearFixedFareTextLiveData != null) {
                    clearFixedFareTextGet = (Boolean) clearFixedFareTextLiveData.getValue();
                }
                clearFixedFareTextBooleanValue = ViewDataBinding.safeUnbox(clearFixedFareTextGet);
            }
            if ((dirtyFlags & 0x30004L) != 0) {
                if (fareTypeVM != null) {
                    focusabilityFixedFareBoxDescendantLiveData = fareTypeVM.isFocusabilityFixedFareBoxDescendant();
                }
                updateLiveDataRegistration(2, focusabilityFixedFareBoxDescendantLiveData);
                if (focusabilityFixedFareBoxDescendantLiveData != null) {
                    focusabilityFixedFareBoxDescendantGet = (Integer) focusabilityFixedFareBoxDescendantLiveData.getValue();
                }
                // The descendant-focusability int is passed as is to the box on apply; null
                // becomes 0.
                focusabilityFixedFareBoxDescendantInt = ViewDataBinding.safeUnbox(focusabilityFixedFareBoxDescendantGet);
            }
            if ((dirtyFlags & 0x30008L) != 0) {
                if (fareTypeVM != null) {
                    showAppliedFixedFareLiveData = fareTypeVM.isShowAppliedFixedFare();
                }
                updateLiveDataRegistration(3, showAppliedFixedFareLiveData);
                if (showAppliedFixedFareLiveData != null) {
                    // Unboxing sits inside the null check here, but a missing LiveData still
                    // leaves false, which hides the applied-fare label.
                    showAppliedFixedFareBooleanValue = ViewDataBinding.safeUnbox((Boolean) showAppliedFixedFareLiveData.getValue());
                }
                if ((dirtyFlags & 0x30008L)!= 0) {
                    if (showAppliedFixedFareBooleanValue) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                showAppliedFixedFareViewVISIBLEGONE = ((showAppliedFixedFareBooleanValue)?(0):(8));
            }
            if ((dirtyFlags & 0x30010L) != 0) {
                if (fareTypeVM != null) {
                    fixedFareHintsLiveData = fareTypeVM.getFixedFareHints();
                }
                updateLiveDataRegistration(4, fixedFareHintsLiveData);
                if (fixedFareHintsLiveData != null) {
                    // The hint Pair is applied exactly as read, null included, with no default.
                    fixedFareHintsStringString = (Pair) fixedFareHintsLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x30020L) != 0) {
                if (fareTypeVM != null) {
                    callButtonEnabledLiveData = fareTypeVM.getCallButtonEnabled();
                }
                updateLiveDataRegistration(5, callButtonEnabledLiveData);
                if (callButtonEnabledLiveData != null) {
                    callButtonEnabledGet = (Boolean) callButtonEnabledLiveData.getValue();
                }
                callButtonEnabledBooleanValue = ViewDataBinding.safeUnbox(callButtonEnabledGet);
                if ((dirtyFlags & 0x30020L)!= 0) {
                    if (callButtonEnabledBooleanValue) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // Enabled maps to 1 and disabled to 0, used as the typeface argument for the call
                // button label.
                callButtonEnabledBooleanViewHYPERLINKLARGEBOLDHYPERLINKMEDIUMBOLD = ((callButtonEnabledBooleanValue)?(1):(0));
            }
            if ((dirtyFlags & 0x30040L) != 0) {
                if (fareTypeVM != null) {
                    focusedFareInputEditTextLiveData = fareTypeVM.getFocusedFareInputEditText();
                }
                updateLiveDataRegistration(6, focusedFareInputEditTextLiveData);
                if (focusedFareInputEditTextLiveData != null) {
                    focusedFareInputEditTextGet = (Boolean) focusedFareInputEditTextLiveData.getValue();
                }
                focusedFareInputEditTextBooleanValue = ViewDataBinding.safeUnbox(focusedFareInputEditTextGet);
                if ((dirtyFlags & 0x30040L)!= 0) {
                    if (focusedFareInputEditTextBooleanValue) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // A focused input gets a single-space hint, an unfocused one the fixed_fare_empty
                // string from the input's resources; a null focus value counts as unfocused.
                focusedFareInputEditTextBooleanFixedFareEmpty = ((focusedFareInputEditTextBooleanValue)?(" "):(fixedFare.getResources().getString(StringResourceIds.fixed_fare_empty)));
            }
            if ((dirtyFlags & 0x30080L) != 0) {
                if (fareTypeVM != null) {
                    calculatingLiveData = fareTypeVM.isCalculating();
                }
                updateLiveDataRegistration(7, calculatingLiveData);
                if (calculatingLiveData != null) {
                    calculatingGet = (Boolean) calculatingLiveData.getValue();
                }
                calculatingBooleanValue = ViewDataBinding.safeUnbox(calculatingGet);
                // Inverted so the input is enabled and clickable only while not calculating; a
                // null value counts as not calculating.
                calculatingBoolean_0 = !calculatingBooleanValue;
            }
            if ((dirtyFlags & 0x30100L) != 0) {
                if (fareTypeVM != null) {
                    shouldHighlightBoxLiveData = fareTypeVM.getShouldHighlightBox();
                }
                updateLiveDataRegistration(8, shouldHighlightBoxLiveData);
                if (shouldHighlightBoxLiveData != null) {
                    shouldHighlightBoxGet = (Boolean) shouldHighlightBoxLiveData.getValue();
                }
                shouldHighlightBoxBooleanValue = ViewDataBinding.safeUnbox(shouldHighlightBoxGet);
            }
            if ((dirtyFlags & 0x30200L) != 0) {
                if (fareTypeVM != null) {
                    showFixedFareSoftInputLiveData = fareTypeVM.isShowFixedFareSoftInput();
                }
                updateLiveDataRegistration(9, showFixedFareSoftInputLiveData);
                if (showFixedFareSoftInputLiveData != null) {
                    showFixedFareSoftInputGet = (Boolean) showFixedFareSoftInputLiveData.getValue();
                }
                showFixedFareSoftInputBooleanValue = ViewDataBinding.safeUnbox(showFixedFareSoftInputGet);
            }
            if ((dirtyFlags & 0x30400L) != 0) {
                if (fareTypeVM != null) {
                    fareTextLiveData = fareTypeVM.getFareText();
                }
                updateLiveDataRegistration(10, fareTextLiveData);
                if (fareTextLiveData != null) {
                    fareTextGet = (String) fareTextLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x30800L) != 0) {
                if (fareTypeVM != null) {
                    requestFocusFixedFareLiveData = fareTypeVM.getRequestFocusFixedFare();
                }
                updateLiveDataRegistration(11, requestFocusFixedFareLiveData);
                if (requestFocusFixedFareLiveData != null) {
                    requestFocusFixedFareGet = (Boolean) requestFocusFixedFareLiveData.getValue();
                }
                requestFocusFixedFareBooleanValue = ViewDataBinding.safeUnbox(requestFocusFixedFareGet);
            }
            if ((dirtyFlags & 0x31000L) != 0) {
                if (fareTypeVM != null) {
                    appliedFixedFareTextLiveData = fareTypeVM.getAppliedFixedFareText();
                }
                updateLiveDataRegistration(12, appliedFixedFareTextLiveData);
                if (appliedFixedFareTextLiveData != null) {
                    // Kept as CharSequence so styled text reaches the label unchanged.
                    appliedFixedFareTextGet = (CharSequence) appliedFixedFareTextLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x32000L) != 0) {
                if (fareTypeVM != null) {
                    clearFocusFareTypeLiveData = fareTypeVM.isClearFocusFareType();
                }
                updateLiveDataRegistration(13, clearFocusFareTypeLiveData);
                if (clearFocusFareTypeLiveData != null) {
                    clearFocusFareTypeGet = (Boolean) clearFocusFareTypeLiveData.getValue();
                }
                clearFocusFareTypeBooleanValue = ViewDataBinding.safeUnbox(clearFocusFareTypeGet);
            }
            if ((dirtyFlags & 0x34000L) != 0) {
                if (fareTypeVM != null) {
                    showfareWrapperLiveData = fareTypeVM.isShowfareWrapper();
                }
                updateLiveDataRegistration(14, showfareWrapperLiveData);
                if (showfareWrapperLiveData != null) {
                    showfareWrapperBooleanValue = ViewDataBinding.safeUnbox((Boolean) showfareWrapperLiveData.getValue());
                }
                if ((dirtyFlags & 0x34000L)!= 0) {
                    if (showfareWrapperBooleanValue) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // Same 0/8 mapping: the wrapper is hidden unless its flag is true.
                showfareWrapperBooleanViewVISIBLEGONE = ((showfareWrapperBooleanValue)?(0):(8));
            }
            if ((dirtyFlags & 0x38000L) != 0) {
                if (fareTypeVM != null) {
                    shouldHighlightHintLiveData = fareTypeVM.getShouldHighlightHint();
                }
                updateLiveDataRegistration(15, shouldHighlightHintLiveData);
                if (shouldHighlightHintLiveData != null) {
                    shouldHighlightHintGet = (Boolean) shouldHighlightHintLiveData.getValue();
                }
                shouldHighlightHintBooleanValue = ViewDataBinding.safeUnbox(shouldHighlightHintGet);
            }
        }
        // Apply phase: each view update is guarded by the same mask as its read section, so a
        // value is pushed only when it was just recomputed.
        if ((dirtyFlags & 0x31000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appliedFixedFare, appliedFixedFareTextGet);
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            this.appliedFixedFare.setVisibility(showAppliedFixedFareViewVISIBLEGONE);
        }
        // Listeners are attached only on a full rebind. A new model alone does not reattach them,
        // since every callback reads this.fareTypeVM when the event fires.
        if ((dirtyFlags & 0x20000L) != 0) {
            this.callButton.setOnClickListener(mCallbackCallButton);
            this.clearFixedFare.setOnClickListener(mCallbackClearFixedFare);
            FareViewKt.setFareInputTouchListener(this.fixedFare, mCallbackFareTouch);
            FareViewKt.setOnEditorActionListener(this.fixedFare, mCallbackEditorAction);
            FareViewKt.setOnFareChangeListener(this.fixedFare, mCallbackFareChange);
            // The focus listener is installed with both the input and the hint view.
            FareViewKt.setOnFocusChanged(this.fixedFare, this.fixedFareHint, mCallbackFocusChange);
            this.fixedFareBox.setOnClickListener(mCallbackFareBoxClick);
            FareViewKt.setOnTouchListener(this.fixedFareBox, mCallbackFareBoxTouch);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
            BindingAdaptersKt.isEnabled(this.callButton, callButtonEnabledBooleanValue);
            FareViewKt.setTypeface(this.callButtonTv, callButtonEnabledBooleanViewHYPERLINKLARGEBOLDHYPERLINKMEDIUMBOLD);
        }
        // Clear-button visibility and the numeric fare both come from slot 0 and are applied
        // together.
        if ((dirtyFlags & 0x30001L) != 0) {
            this.clearFixedFare.setVisibility(clearFixedFareViewVISIBLEGONE);
            FareViewKt.setFare(this.fixedFare, fareInt);
        }
        if ((dirtyFlags & 0x34000L) != 0) {
            this.fareWrapper.setVisibility(showfareWrapperBooleanViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x30040L) != 0) {
            this.fixedFare.setHint(focusedFareInputEditTextBooleanFixedFareEmpty);
            FareViewKt.setFocus(this.fixedFare, focusedFareInputEditTextBooleanValue);
        }
        // Fare text is set after the numeric fare, hint and focus above and before clearFocus,
        // enabling, clearFare, requestFocus and keyboard handling below; when several slots are
        // dirty in one pass, this order decides which call acts last on the input.
        if ((dirtyFlags & 0x30400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fixedFare, fareTextGet);
        }
        if ((dirtyFlags & 0x32000L) != 0) {
            BindingAdaptersKt.clearFocus(this.fixedFare, clearFocusFareTypeBooleanValue);
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            BindingAdaptersKt.isEnabled(this.fixedFare, calculatingBoolean_0);
            // Listener and clickability come from the same not-calculating flag; with calculating
            // true the input is both disabled and not clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.fixedFare, mCallbackFixedFareClick, calculatingBoolean_0);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            FareViewKt.clearFare(this.fixedFare, clearFixedFareTextBooleanValue);
        }
        if ((dirtyFlags & 0x30800L) != 0) {
            FareViewKt.callFareTypeRequestFocus(this.fixedFare, requestFocusFixedFareBooleanValue);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            FareViewKt.handleSoftKeyboard(this.fixedFare, showFixedFareSoftInputBooleanValue);
        }
        // Highlighting uses the activated state, of the box here and of the hint view further
        // down.
        if ((dirtyFlags & 0x30100L) != 0) {
            BindingAdaptersKt.setActivated(this.fixedFareBox, shouldHighlightBoxBooleanValue);
        }
        if ((dirtyFlags & 0x30004L) != 0) {
            FareViewKt.setCustomDescendantFocusability(this.fixedFareBox, focusabilityFixedFareBoxDescendantInt);
        }
        if ((dirtyFlags & 0x38000L) != 0) {
            BindingAdaptersKt.setActivated(this.fixedFareHint, shouldHighlightHintBooleanValue);
        }
        // Hints go to the hint view, not to the input.
        if ((dirtyFlags & 0x30010L) != 0) {
            FareViewKt.setFixedFareHints(this.fixedFareHint, fixedFareHintsStringString);
        }
    }
    /**
     * Routes clicks by source id: 9 is the call button, 8 the clear button, and both 1 (fare box)
     * and 3 (fare input) lead to clickFixedFare. With a null model the click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        switch(sourceId) {
            case 9: {
                FixedFareViewModel fareTypeVM = this.fareTypeVM;
                if (fareTypeVM != null) {
                    fareTypeVM.call();
                }
                break;
            }
            case 1: {
                FixedFareViewModel fareTypeVM = this.fareTypeVM;
                if (fareTypeVM != null) {
                    fareTypeVM.clickFixedFare();
                }
                break;
            }
            case 8: {
                FixedFareViewModel fareTypeVM = this.fareTypeVM;
                if (fareTypeVM != null) {
                    fareTypeVM.clickClearFixedFare();
                }
                break;
            }
            case 3: {
                FixedFareViewModel fareTypeVM = this.fareTypeVM;
                if (fareTypeVM != null) {
                    fareTypeVM.clickFixedFare();
                }
                break;
            }
        }
    }
    /**
     * Touch ids 4 (fare input) and 2 (fare box) both hand the raw MotionEvent to touchFareBox; a
     * null model ignores it.
     */
    @Override
    public final void _internalCallbackOnTouch(int sourceId , MotionEvent event) {
        switch(sourceId) {
            case 4: {
                FixedFareViewModel fareTypeVM = this.fareTypeVM;
                if (fareTypeVM != null) {
                    fareTypeVM.touchFareBox(event);
                }
                break;
            }
            case 2: {
                FixedFareViewModel fareTypeVM = this.fareTypeVM;
                if (fareTypeVM != null) {
                    fareTypeVM.touchFareBox(event);
                }
                break;
            }
        }
    }
    /**
     * Only one fare-change dispatcher exists (id 7), so sourceId is not checked and the new fare
     * goes straight to the model.
     */
    @Override
    public final void _internalCallbackChangeFare(int sourceId , int fare) {
        FixedFareViewModel fareTypeVM = this.fareTypeVM;
        if (fareTypeVM != null) {
            fareTypeVM.changeFare(fare);
        }
    }
    /**
     * Single focus dispatcher (id 5); the focus flag is forwarded unchanged.
     */
    @Override
    public final void _internalCallbackChangeFocus(int sourceId , boolean focus) {
        FixedFareViewModel fareTypeVM = this.fareTypeVM;
        if (fareTypeVM != null) {
            fareTypeVM.changeFocus(focus);
        }
    }
    /**
     * Single editor-action dispatcher (id 6), typed as a Function0 returning Unit; it calls the
     * model's onEditorAction and returns null.
     */
    @Override
    public final Unit _internalCallbackInvoke(int sourceId) {
        FixedFareViewModel fareTypeVM = this.fareTypeVM;
        if (fareTypeVM != null) {
            fareTypeVM.onEditorAction();
        }
        return null;
    }
    /**
     * Stores the model, then sets 0x10000 so every read section runs and registers its LiveData
     * against the new model; requestRebind then schedules executeBindings. With null, all views
     * get defaults on that pass.
     */
    @Override
    public void setFareTypeVM(FixedFareViewModel FareTypeVM) {
        this.fareTypeVM = FareTypeVM;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(BindingIds.fareTypeVM);
        super.requestRebind();
    }
    /**
     * Only BindingIds.fareTypeVM is accepted; any other id returns false and changes nothing. A
     * value of another type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingIds.fareTypeVM == variableId) {
            setFareTypeVM((FixedFareViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
