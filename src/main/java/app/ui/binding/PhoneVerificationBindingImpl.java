/*
 * Connects a phone-verification screen's views to a PhoneVerifyViewModel. Thirteen LiveData values
 * drive the text, visibility, enabled state and activated state of the countdown, the error, the
 * code input, the phone number field, the next and request buttons and the verification container.
 * A LiveData change reaches onFieldChange, which sets one bit per slot in dirtyFlags and returns
 * true so a rebind is scheduled; setViewModel and invalidateAll set higher bits that make every
 * section rerun. executeBindings takes and clears the flags under the lock, re-reads and
 * re-registers only the LiveData whose bits are set, and then writes only the affected views.
 * Clicks and the input's editor action come back through numbered callbacks that forward to
 * whatever view model is current at that moment.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;

import agreement3.KeyboardUtilsKt;
import agreement3.PhoneVerifyViewModel;
import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.binding.EditorActionListener;
import app.binding.TextChangeListener;
import app.resources.StringResourceIds;
import app.ride2.BindingIds;
import app.ride2.ViewIds;
import app.ui.state.Event;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PhoneVerificationBindingImpl extends FragmentVerificationBinding implements app.binding.internal.generated.callback.OnEditorActionListener.Listener, app.binding.internal.generated.callback.OnClickListener.Listener {
  /**
   * No included layouts are bound, so mapBindings receives null for includes.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views looked up by id rather than by binding tag: the toolbar wrapper, toolbar and title land
   * in slots 8, 9 and 10 of the array from mapBindings, while slots 0 to 7 are the tagged views
   * cast in the constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.toolbar_wrapper, 8);
    sViewsWithIds.put(ViewIds.toolbar, 9);
    sViewsWithIds.put(ViewIds.title, 10);
  }

  /**
   * Pending work as bits. 0x1 to 0x1000 are the thirteen LiveData slots in onFieldChange order,
   * 0x2000 is a new view model and 0x4000 a full invalidation. 0x8000 to 0x40000 are only ever set
   * on executeBindings' local copy to record branch outcomes. The field starts at -1, with all
   * bits set, until the constructor's invalidateAll replaces it with 0x4000.
   */
  private long dirtyFlags = -1;

  /**
   * Created on the first bind that has a view model and reused afterwards, so the input keeps
   * receiving the same watcher instance and a new model only changes its target.
   */
  private InputTextWatcher inputTextWatcher;

  /**
   * Click callback with source id 1; it is attached to requestVerification and routed by
   * _internalCallbackOnAction to requestVerificationCodeClicked.
   */
  @Nullable
  private final ClickListener mCallback3;

  /**
   * Click callback with source id 3; it is attached to next and routed to onNext.
   */
  @Nullable
  private final ClickListener mCallback4;

  /**
   * Editor action callback with source id 2, attached to the code input; it is turned into a click
   * on next.
   */
  @Nullable
  private final EditorActionListener mCallback5;

  /**
   * mapBindings walks the view tree into an 11-slot array, placing tagged views by their tag index
   * and the ids in sViewsWithIds at slots 8 to 10.
   */
  public PhoneVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(
        bindingComponent, view, 11, sIncludes, sViewsWithIds));
  }

  private PhoneVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view, @NonNull Object[] bindings) {
    // 13 is the number of observable local fields, matching cases 0 to 12 in onFieldChange and the
    // slot numbers passed to updateLiveDataRegistration. The casts fix the meaning of each array
    // slot, so a slot holding a view of another type fails here with ClassCastException.
    super(bindingComponent, view, 13
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (LinearLayout) bindings[0]
        , (EditText) bindings[4]
        , (EditText) bindings[1]
        , (Button) bindings[7]
        , (TextView) bindings[2]
        , (TextView) bindings[10]
        , (Toolbar) bindings[9]
        , (AppBarLayout) bindings[8]
        , (LinearLayout) bindings[3]
        );
    // Clears the tags that mapBindings used to find these views.
    this.countdown.setTag(null);
    this.error.setTag(null);
    this.fragmentRoot.setTag(null);
    this.input.setTag(null);
    this.inputPhoneNumber.setTag(null);
    this.next.setTag(null);
    this.requestVerification.setTag(null);
    this.verificationContainer.setTag(null);
    setRootTag(view);
    // listeners
    mCallback3 = new app.binding.internal.generated.callback.OnClickListener(this, 1);
    // The second argument is the source id passed back to the callback methods: ids 1 and 3 are
    // clicks, and 2 is the editor action.
    mCallback4 = new app.binding.internal.generated.callback.OnClickListener(this, 3);
    mCallback5 = new app.binding.internal.generated.callback.OnEditorActionListener(this, 2);
    // invalidate all binding targets
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs. 0x4000 alone is enough because every section mask in
        // executeBindings includes it, so all views are rewritten and both click listeners
        // attached.
        dirtyFlags = 0x4000L;
    }
    // Schedules executeBindings; nothing is written to the views here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit counts as pending, including the initial -1.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only the viewModel variable is accepted; any other id returns false so the caller knows
      // the variable does not belong to this layout.
      if (BindingIds.viewModel == variableId) {
          // A value of another type fails here with ClassCastException.
          setViewModel((PhoneVerifyViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PhoneVerifyViewModel viewModel) {
    // Assigned before the flag so that the scheduled pass reads the new model. 0x2000 is in every
    // LiveData mask, so all thirteen LiveData are re-read from the new model and their slots
    // re-registered against it.
    this.viewModel = viewModel;
    synchronized(this) {
            dirtyFlags |= 0x2000L;
    }
    // Property listeners on this binding hear of the change before the rebind is requested.
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so each
    // case's cast and flag bit must follow that numbering: slot 0 is phone number validity and
    // slot 12 is countdown visibility.
    switch (localFieldId) {
      case 0 :
        return onChangePhoneNumberValid((MutableLiveData) object, fieldId);
      case 1 :
        return onChangeInputEnabled((MutableLiveData) object, fieldId);
      case 2 :
        return onChangeInputPhoneNumberText((MutableLiveData) object, fieldId);
      case 3 :
        return onChangeShowInputKeyboardDelayed((MutableLiveData) object, fieldId);
      case 4 :
        return onChangeErrorText((MutableLiveData) object, fieldId);
      case 5 :
        return onChangeInputText((MutableLiveData) object, fieldId);
      case 6 :
        return onChangeNextEnabled((MutableLiveData) object, fieldId);
      case 7 :
        return onChangeVerifyContainerVisible((MutableLiveData) object, fieldId);
      case 8 :
        return onChangeInputActivated((MutableLiveData) object, fieldId);
      case 9 :
        return onChangeCountDownText((MutableLiveData) object, fieldId);
      case 10 :
        return onChangeInputPhoneNumberEnabled((MutableLiveData) object, fieldId);
      case 11 :
        return onChangeRequestVerificationEnabled((MutableLiveData) object, fieldId);
      case 12 :
        return onChangeCountDownVisible((MutableLiveData) object, fieldId);
    }
    // An unknown slot marks nothing dirty and requests no rebind.
    return false;
  }
  /**
   * Each handler reacts only to fieldId _all, which is what a LiveData value change reports; it
   * sets the slot's bit and returns true so a rebind is requested. Any other field id returns
   * false and leaves the flags untouched.
   */
  private boolean onChangePhoneNumberValid(MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          // The bit is 1 shifted by the slot number: slot 0 gives 0x1, and slot 12 in
          // onChangeCountDownVisible gives 0x1000.
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeInputEnabled(MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeInputPhoneNumberText(MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeShowInputKeyboardDelayed(MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeErrorText(MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeInputText(MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeNextEnabled(MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVerifyContainerVisible(MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeInputActivated(MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCountDownText(MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeInputPhoneNumberEnabled(MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRequestVerificationEnabled(MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCountDownVisible(MutableLiveData object, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a change that arrives while views are being
    // written sets fresh bits and leads to another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // Read once so the whole pass works on one model even if setViewModel runs meanwhile.
    PhoneVerifyViewModel viewModel = this.viewModel;
    Event showInputKeyboardDelayedTrigger;
    String nextGetResourcesGetString;
    String errorTextGetValue;
    String inputTextGetValue;
    boolean errorTextNotEmpty;
    InputTextWatcher inputTextWatcherValue;
    boolean inputActivatedGetValue;
    String countDownTextGetValue;
    boolean numberValidInvalid;
    boolean verifyContainerVisibleGetValue;
    boolean inputEnabledGetValue;
    boolean requestVerificationEnabledGetValue;
    boolean countDownVisibleGetValue;
    LiveData inputPhoneNumberText;
    boolean nextEnabledGetValue;
    String inputPhoneNumberTextGetValue;
    boolean inputPhoneNumberEnabledGetValue;

    // 0x7fff covers every bit that onFieldChange, setViewModel and invalidateAll can set; with
    // none of them set, the values take defaults and the view updates below are skipped.
    if ((dirtyFlags & 0x7fffL) != 0) {

        // Each section mask is its own LiveData bit plus 0x2000 and 0x4000. This one also includes
        // 0x4, the phone number text bit, because the phone field's activated state needs both
        // validity and text. For example, if only the text changed (0x4), validity is still
        // recomputed here.
        if ((dirtyFlags & 0x6005L) != 0) {
                    LiveData numberValid;
                    if (viewModel != null) {
                        // read viewModel.isPhoneNumberValid()
                        numberValid = viewModel.isPhoneNumberValid();
                    }
                    else {
                        numberValid = null;
                    }
                    // Registering null releases whatever slot 0 observed before, for example after
                    // the model is cleared.
                    updateLiveDataRegistration(0, numberValid);

                    // safeUnbox turns null into false, so a missing model, a null LiveData and an
                    // unset value all count as invalid, making numberValidInvalid true.
                    boolean numberValidGetValue = ViewDataBinding.safeUnbox(numberValid != null
                            ? (Boolean) numberValid.getValue() : null);
                    numberValidInvalid = !numberValidGetValue;
                    if((dirtyFlags & 0x6005L) != 0) {
                        if(numberValidInvalid) {
                                // Records the invalid branch in the local flags; the activation
                                // step below reads the phone text only when this bit is set.
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
        }
        else {
            // Default when validity was not re-read; the phoneNumberDirtyFlags check below keeps
            // it from reaching the view.
            numberValidInvalid = false;
        }

        if ((dirtyFlags & 0x6002L) != 0) {
                    LiveData inputEnabled;
                    if (viewModel != null) {
                        // read viewModel.getInputEnabled()
                        inputEnabled = viewModel.getInputEnabled();
                    }
                    else {
                        inputEnabled = null;
                    }
                    updateLiveDataRegistration(1, inputEnabled);

                    // The same null-to-false rule as validity, so with no value the input is
                    // disabled.
                    inputEnabledGetValue = ViewDataBinding.safeUnbox(inputEnabled != null
                            ? (Boolean) inputEnabled.getValue() : null);
        }
        else {
            inputEnabledGetValue = false;
        }

        if ((dirtyFlags & 0x6004L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getInputPhoneNumberText()
                        inputPhoneNumberText = viewModel.getInputPhoneNumberText();
                    }
                    else {
                        inputPhoneNumberText = null;
                    }
                    // Kept in the method-scope variable so the activation step below can reuse it
                    // without another lookup.
                    updateLiveDataRegistration(2, inputPhoneNumberText);

                    if (inputPhoneNumberText != null) {
                        // read viewModel.getInputPhoneNumberText().getValue()
                        inputPhoneNumberTextGetValue = (String) inputPhoneNumberText.getValue();
                    }
                    else {
                        inputPhoneNumberTextGetValue = null;
                    }
        }
        else {
            inputPhoneNumberText = null;
            inputPhoneNumberTextGetValue = null;
        }

        // isModifiedMode is a plain getter, not LiveData, so its result is refreshed only when the
        // model is replaced or everything is invalidated.
        if ((dirtyFlags & 0x6000L) != 0) {
                    boolean viewModelIsModifiedMode;
                    if (viewModel != null) {
                        // read viewModel.isModifiedMode()
                        viewModelIsModifiedMode = viewModel.isModifiedMode();

                        // read inputTextWatcher.setValue(viewModel)
                        InputTextWatcher watcher = inputTextWatcher;
                        // The watcher is created here on the first bind with a model and kept in
                        // the field for later passes.
                        if (watcher == null) {
                            watcher = new InputTextWatcher();
                            inputTextWatcher = watcher;
                        }
                        // The model is non-null here, so setValue returns the watcher itself for
                        // eventsChange.
                        inputTextWatcherValue = watcher.setValue(viewModel);
                    }
                    else {
                        // With no model, eventsChange receives a null watcher.
                        inputTextWatcherValue = null;
                        viewModelIsModifiedMode = false;
                    }

                    if ((dirtyFlags & 0x6000L) != 0) {
                        if(viewModelIsModifiedMode) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }

                    // The next button's label comes from a string resource, not from the model,
                    // and is reloaded whenever this section runs.
                    nextGetResourcesGetString = next.getResources().getString(StringResourceIds.confirm);
        }
        else {
            nextGetResourcesGetString = null;
            inputTextWatcherValue = null;
        }

        if ((dirtyFlags & 0x6008L) != 0) {
                    LiveData showInputKeyboardDelayed;
                    if (viewModel != null) {
                        // read viewModel.getShowInputKeyboardDelayed()
                        showInputKeyboardDelayed = viewModel.getShowInputKeyboardDelayed();
                    }
                    else {
                        showInputKeyboardDelayed = null;
                    }
                    updateLiveDataRegistration(3, showInputKeyboardDelayed);

                    // The Event held by the LiveData is handed to showKeyboardDelayed unchanged;
                    // null is passed when there is no model or no value.
                    if (showInputKeyboardDelayed != null) {
                        // read viewModel.getShowInputKeyboardDelayed().getValue()
                        showInputKeyboardDelayedTrigger = (Event) showInputKeyboardDelayed.getValue();
                    }
                    else {
                        showInputKeyboardDelayedTrigger = null;
                    }
        }
        else {
            showInputKeyboardDelayedTrigger = null;
        }

        if ((dirtyFlags & 0x6010L) != 0) {
                    LiveData errorText;
                    if (viewModel != null) {
                        // read viewModel.getErrorText()
                        errorText = viewModel.getErrorText();
                    }
                    else {
                        errorText = null;
                    }
                    updateLiveDataRegistration(4, errorText);

                    if (errorText != null) {
                        // read viewModel.getErrorText().getValue()
                        errorTextGetValue = (String) errorText.getValue();
                    }
                    else {
                        errorTextGetValue = null;
                    }

                    // Drives the error view's visibility: null or "" hides it, while "x" shows it.
                    errorTextNotEmpty = !TextUtils.isEmpty(errorTextGetValue);
        }
        else {
            errorTextGetValue = null;
            errorTextNotEmpty = false;
        }

        if ((dirtyFlags & 0x6020L) != 0) {
                    LiveData inputText;
                    if (viewModel != null) {
                        // read viewModel.getInputText()
                        inputText = viewModel.getInputText();
                    }
                    else {
                        inputText = null;
                    }
                    updateLiveDataRegistration(5, inputText);

                    if (inputText != null) {
                        // read viewModel.getInputText().getValue()
                        inputTextGetValue = (String) inputText.getValue();
                    }
                    else {
                        inputTextGetValue = null;
                    }
        }
        else {
            inputTextGetValue = null;
        }

        if ((dirtyFlags & 0x6040L) != 0) {
                    LiveData nextEnabled;
                    if (viewModel != null) {
                        // read viewModel.getNextEnabled()
                        nextEnabled = viewModel.getNextEnabled();
                    }
                    else {
                        nextEnabled = null;
                    }
                    updateLiveDataRegistration(6, nextEnabled);

                    // A null value leaves next disabled.
                    nextEnabledGetValue = ViewDataBinding.safeUnbox(nextEnabled != null
                            ? (Boolean) nextEnabled.getValue() : null);
        }
        else {
            nextEnabledGetValue = false;
        }

        if ((dirtyFlags & 0x6080L) != 0) {
                    LiveData verifyContainerVisible;
                    if (viewModel != null) {
                        // read viewModel.getVerifyContainerVisible()
                        verifyContainerVisible = viewModel.getVerifyContainerVisible();
                    }
                    else {
                        verifyContainerVisible = null;
                    }
                    updateLiveDataRegistration(7, verifyContainerVisible);

                    // A null value passes false to viewVisible for the container.
                    verifyContainerVisibleGetValue = ViewDataBinding.safeUnbox(verifyContainerVisible != null
                            ? (Boolean) verifyContainerVisible.getValue() : null);
        }
        else {
            verifyContainerVisibleGetValue = false;
        }

        if ((dirtyFlags & 0x6100L) != 0) {
                    LiveData inputActivated;
                    if (viewModel != null) {
                        // read viewModel.getInputActivated()
                        inputActivated = viewModel.getInputActivated();
                    }
                    else {
                        inputActivated = null;
                    }
                    updateLiveDataRegistration(8, inputActivated);

                    inputActivatedGetValue = ViewDataBinding.safeUnbox(inputActivated != null
                            ? (Boolean) inputActivated.getValue() : null);
        }
        else {
            inputActivatedGetValue = false;
        }

        if ((dirtyFlags & 0x6200L) != 0) {
                    LiveData countDownText;
                    if (viewModel != null) {
                        // read viewModel.getCountDownText()
                        countDownText = viewModel.getCountDownText();
                    }
                    else {
                        countDownText = null;
                    }
                    updateLiveDataRegistration(9, countDownText);

                    if (countDownText != null) {
                        // read viewModel.getCountDownText().getValue()
                        countDownTextGetValue = (String) countDownText.getValue();
                    }
                    else {
                        countDownTextGetValue = null;
                    }
        }
        else {
            countDownTextGetValue = null;
        }

        if ((dirtyFlags & 0x6400L) != 0) {
                    LiveData inputPhoneNumberEnabled;
                    if (viewModel != null) {
                        // read viewModel.getInputPhoneNumberEnabled()
                        inputPhoneNumberEnabled = viewModel.getInputPhoneNumberEnabled();
                    }
                    else {
                        inputPhoneNumberEnabled = null;
                    }
                    updateLiveDataRegistration(10, inputPhoneNumberEnabled);

                    inputPhoneNumberEnabledGetValue = ViewDataBinding.safeUnbox(inputPhoneNumberEnabled != null
                            ? (Boolean) inputPhoneNumberEnabled.getValue() : null);
        }
        else {
            inputPhoneNumberEnabledGetValue = false;
        }

        if ((dirtyFlags & 0x6800L) != 0) {
                    LiveData requestVerificationEnabled;
                    if (viewModel != null) {
                        // read viewModel.getRequestVerificationEnabled()
                        requestVerificationEnabled = viewModel.getRequestVerificationEnabled();
                    }
                    else {
                        requestVerificationEnabled = null;
                    }
                    updateLiveDataRegistration(11, requestVerificationEnabled);

                    // A null value leaves requestVerification disabled.
                    requestVerificationEnabledGetValue = ViewDataBinding.safeUnbox(requestVerificationEnabled != null
                            ? (Boolean) requestVerificationEnabled.getValue() : null);
        }
        else {
            requestVerificationEnabledGetValue = false;
        }

        if ((dirtyFlags & 0x7000L) != 0) {
                LiveData countDownVisible;
                if (viewModel != null) {
                    // read viewModel.getCountDownVisible()
                    countDownVisible = viewModel.getCountDownVisible();
                }
                else {
                    countDownVisible = null;
                }
                // Mask 0x7000 is 0x1000 plus 0x2000 and 0x4000, the same pattern as the other
                // sections.
                updateLiveDataRegistration(12, countDownVisible);

                countDownVisibleGetValue = ViewDataBinding.safeUnbox(countDownVisible != null
                        ? (Boolean) countDownVisible.getValue() : null);
        }
        else {
            countDownVisibleGetValue = false;
        }
    }
    else {
        // Reached only when no bit in 0x7fff is set. The field never holds higher bits except at
        // -1, which does not come here, so every view update below is skipped and these defaults
        // are never written.
        countDownVisibleGetValue = false;
        countDownTextGetValue = null;
        inputPhoneNumberEnabledGetValue = false;
        nextEnabledGetValue = false;
        errorTextNotEmpty = false;
        inputActivatedGetValue = false;
        inputEnabledGetValue = false;
        nextGetResourcesGetString = null;
        inputTextGetValue = null;
        inputTextWatcherValue = null;
        errorTextGetValue = null;
        showInputKeyboardDelayedTrigger = null;
        inputPhoneNumberText = null;
        verifyContainerVisibleGetValue = false;
        requestVerificationEnabledGetValue = false;
        numberValidInvalid = false;
        inputPhoneNumberTextGetValue = null;
    }

    // the phone number field is activated only when the number is invalid and not empty
    boolean inputPhoneNumberActivated;
    // 0x40000 is set only when the validity section ran and found the number invalid. The text is
    // fetched again because its own section is skipped when only validity changed (bit 0x1), which
    // leaves inputPhoneNumberText null.
    if ((dirtyFlags & 0x40000L) != 0) {
        if (viewModel != null) {
            // read viewModel.getInputPhoneNumberText()
            inputPhoneNumberText = viewModel.getInputPhoneNumberText();
        }
        // Keeps slot 2 observed even on passes where the text section itself did not run.
        updateLiveDataRegistration(2, inputPhoneNumberText);

        if (inputPhoneNumberText != null) {
            // read viewModel.getInputPhoneNumberText().getValue()
            inputPhoneNumberTextGetValue = (String) inputPhoneNumberText.getValue();
        }

        // For an invalid number, text "12" gives true and empty or null text gives false.
        inputPhoneNumberActivated = !TextUtils.isEmpty(inputPhoneNumberTextGetValue);
    }
    else {
        inputPhoneNumberActivated = false;
    }
    // If the validity bits are clear, activateText is not called at all; if the number is valid,
    // the field is forced to inactive even when text is present.
    long phoneNumberDirtyFlags = dirtyFlags & 0x6005L;
    if (phoneNumberDirtyFlags == 0 || !numberValidInvalid) {
        inputPhoneNumberActivated = false;
    }

    // From here on, each view is written only when a bit its value depends on is set, so a single
    // LiveData change touches one or two views.
    if ((dirtyFlags & 0x6200L) != 0) {
        TextViewBindingAdapter.setText(this.countdown, countDownTextGetValue);
    }
    if ((dirtyFlags & 0x7000L) != 0) {
        BindingAdaptersKt.viewVisible(this.countdown, countDownVisibleGetValue);
    }
    // Text and visibility come from the same section, so they always change together.
    if ((dirtyFlags & 0x6010L) != 0) {
        TextViewBindingAdapter.setText(this.error, errorTextGetValue);
        BindingAdaptersKt.viewVisible(this.error, errorTextNotEmpty);
    }
    if ((dirtyFlags & 0x6020L) != 0) {
        TextViewBindingAdapter.setText(this.input, inputTextGetValue);
    }
    if ((dirtyFlags & 0x6100L) != 0) {
        BindingAdaptersKt.activateText(this.input, inputActivatedGetValue);
    }
    if ((dirtyFlags & 0x6002L) != 0) {
        BindingAdaptersKt.isEnabled(this.input, inputEnabledGetValue);
    }
    if ((dirtyFlags & 0x6008L) != 0) {
        KeyboardUtilsKt.showKeyboardDelayed(this.input, showInputKeyboardDelayedTrigger);
    }
    if ((dirtyFlags & 0x6000L) != 0) {
        // Attaches the text watcher and the editor action callback to the code input, passing null
        // as the first argument. It reruns only on a new model or full invalidation, which is when
        // the watcher's target can change.
        BindingAdaptersKt.eventsChange(this.input, null, inputTextWatcherValue, mCallback5);
        TextViewBindingAdapter.setText(this.next, nextGetResourcesGetString);
    }
    if ((dirtyFlags & 0x6004L) != 0) {
        TextViewBindingAdapter.setText(this.inputPhoneNumber, inputPhoneNumberTextGetValue);
    }
    // Uses the mask saved before the activation step, so activateText runs whenever validity or
    // text could have changed.
    if (phoneNumberDirtyFlags != 0) {
        BindingAdaptersKt.activateText(this.inputPhoneNumber, inputPhoneNumberActivated);
    }
    if ((dirtyFlags & 0x6400L) != 0) {
        BindingAdaptersKt.isEnabled(this.inputPhoneNumber, inputPhoneNumberEnabledGetValue);
    }
    if ((dirtyFlags & 0x6040L) != 0) {
        BindingAdaptersKt.isEnabled(this.next, nextEnabledGetValue);
    }
    // Click listeners are attached only on full invalidation. The callbacks look up this.viewModel
    // when clicked, so a new model needs no re-attachment.
    if ((dirtyFlags & 0x4000L) != 0) {
        BindingAdaptersKt.onClickFiltered(this.next, mCallback4);
        BindingAdaptersKt.onClickFiltered(this.requestVerification, mCallback3);
    }
    if ((dirtyFlags & 0x6800L) != 0) {
        BindingAdaptersKt.isEnabled(this.requestVerification, requestVerificationEnabledGetValue);
    }
    if ((dirtyFlags & 0x6080L) != 0) {
        BindingAdaptersKt.viewVisible(this.verificationContainer, verifyContainerVisibleGetValue);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnAction(int sourceId) {
    // Source ids match those given to the callbacks in the constructor: 1 is requestVerification
    // and 3 is next. With no model, the click does nothing.
    switch(sourceId) {
        case 1: {
            PhoneVerifyViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.requestVerificationCodeClicked();
            }
            break;
        }
        case 3: {
            PhoneVerifyViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onNext();
            }
            break;
        }
    }
  }

  @Override
  public final void _internalCallbackOnEditorActionListener(int sourceId, int actionId) {
    // Both sourceId and actionId are ignored, so any editor action on the code input becomes a
    // click on next, which runs the listener installed with mCallback4.
    View next = this.next;
    if (next != null) {
        next.performClick();
    }
  }

  /**
   * Forwards each text change on the code input to onInputTextChange of the model last passed to
   * setValue.
   */
  public static class InputTextWatcher implements TextChangeListener {
    private PhoneVerifyViewModel value;

    @Override
    public void onTextChanged(CharSequence text) {
      // value must be set first; executeBindings hands this watcher to the view only after
      // setValue with a non-null model.
      value.onInputTextChange(text);
    }

    public InputTextWatcher setValue(PhoneVerifyViewModel value) {
      this.value = value;
      // Returning null for a null model lets the caller attach no watcher at all rather than one
      // with no model to forward to.
      return value == null ? null : this;
    }
  }
}
