/*
 * Binds a FrequentMessageViewModel to a message input row made of an EditText and a register
 * TextView inside a LinearLayout. Setting the view model, or a change in its clear-input LiveData,
 * sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * and re-reads the LiveData. When the view model has changed, it also points three listener
 * objects at the view model; these forward text changes, editor actions and clicks to it.
 * onFieldChange maps LiveData slot 0 back to its dirty bit, so the slot number used in
 * updateLiveDataRegistration must match the case in that switch.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.chat.select.FrequentMessageViewModel;
import app.ride2.BindingIds;

public class MessageInputBinding extends ItemFrequentMessageHeaderBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  // listeners
  private EditorActionListener editorListener;

  /**
   * Each of these listener objects is created on first need and then reused across rebinds, with
   * only its target view model replaced.
   */
  private RegisterClickListener registerListener;

  private TextChangedListener textListener;

  // Field variables
  private long mDirtyFlags = -1L;

  /**
   * mapBindings collects three views: index 0 is the root layout, index 1 the EditText and index 2
   * the register view, which matches the casts in the private constructor.
   */
  public MessageInputBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MessageInputBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the local field count: there is one LiveData slot, the clear-input flag, observed
    // as slot 0.
    super(bindingComponent, root, 1
        , (android.widget.EditText) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    input.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    register.setTag(null);
    // The view tags are cleared before setRootTag and invalidateAll. invalidateAll leaves only bit
    // 0x4 set, and both update groups in executeBindings test for that bit, so the first pass runs
    // all of them.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed under the lock, so a change that arrives during this pass
    // sets new bits and triggers another pass instead of being lost. The bits are 0x1 for the
    // LiveData value, 0x2 for the view model and 0x4 for a full invalidation.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // viewModel
    FrequentMessageViewModel viewModel = this.viewModel;
    // viewModel.getClearInputMessage
    LiveData<Boolean> viewModelGetClearInputMessage = null;
    // viewModel.getClearInputMessage().getValue()
    boolean viewModelGetClearInputMessageGet = false;
    app.ui.binding.MessageInputBinding.RegisterClickListener viewModelRegisterClick = null;
    // viewModel::onMessageEditorAction
    app.ui.binding.MessageInputBinding.EditorActionListener viewModelMessageEditorAction = null;
    // viewModel::onMessageTextChanges
    app.ui.binding.MessageInputBinding.TextChangedListener viewModelMessageTextChanges = null;

    // For example, a LiveData change sets only 0x1. It passes this 0x7 test, so the clear flag is
    // re-read and clearEditText runs, but it fails the 0x6 test, so the listeners are left as they
    // are.
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
            // read viewModel.getClearInputMessage()
            viewModelGetClearInputMessage = viewModel.getClearInputMessage();
        }
        updateLiveDataRegistration(0, viewModelGetClearInputMessage);

        // read viewModel.getClearInputMessage.getValue()
        viewModelGetClearInputMessageGet = safeUnbox(viewModelGetClearInputMessage != null ? viewModelGetClearInputMessage.getValue() : null);
      // With no view model the three listener locals stay null and the adapters receive null.
      // Otherwise each listener object is retargeted through setValue.
      if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                  if(registerListener == null){
                      registerListener = new app.ui.binding.MessageInputBinding.RegisterClickListener();
                  }
                  viewModelRegisterClick = registerListener.setValue(viewModel);
                  if(editorListener == null){
                      editorListener = new app.ui.binding.MessageInputBinding.EditorActionListener();
                  }
                  viewModelMessageEditorAction = editorListener.setValue(viewModel);
                  if(textListener == null){
                      textListener = new app.ui.binding.MessageInputBinding.TextChangedListener();
                  }
                  viewModelMessageTextChanges = textListener.setValue(viewModel);
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      app.binding.BindingAdaptersKt.clearEditText(this.input, viewModelGetClearInputMessageGet);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      app.binding.BindingAdaptersKt.eventsChange(input, null, viewModelMessageTextChanges, viewModelMessageEditorAction);
      app.binding.BindingAdaptersKt.onClickFiltered(this.register, viewModelRegisterClick);
    }
  }
  // Listener Stub Implementations
  public static class EditorActionListener implements app.binding.EditorActionListener{
      private FrequentMessageViewModel value;
      @Override
      public void onEditorActionListener(int actionId) {
         value.onMessageEditorAction(actionId);
      }

      /**
       * Returns null when given a null view model, so the adapter receives no listener rather than
       * this object with no target.
       */
      public EditorActionListener setValue(FrequentMessageViewModel viewModel){
          this.value = viewModel;
          return value == null?null:this;
      }
  }
  public static class TextChangedListener implements app.binding.TextChangeListener{
      private FrequentMessageViewModel value;
      @Override
      public void onTextChanged(CharSequence charSequence) {
           value.onMessageTextChanges(charSequence);
      }

      public TextChangedListener setValue(FrequentMessageViewModel viewModel){
          this.value = viewModel;
          return value == null?null:this;
      }
  }
  public static class RegisterClickListener implements app.binding.ClickListener{
      private FrequentMessageViewModel value;
      @Override
      public void onAction()
       {
           value.registerFrequentMessage();
      }

      public RegisterClickListener setValue(FrequentMessageViewModel viewModel){
          this.value = viewModel;
          return value == null?null:this;
      }
  }
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so any pending bits are replaced by 0x4.
        mDirtyFlags = 4;
    }
    requestRebind();
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BindingIds.viewModel == variableId) {
        setViewModel((FrequentMessageViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FrequentMessageViewModel ViewModel) {
    // The field is written before the flag is set. Bit 0x2 makes the next pass re-read the
    // LiveData and retarget the listeners.
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  /**
   * Listener, Invalidate and dirty flag
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStatus((androidx.lifecycle.MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelStatus(androidx.lifecycle.MutableLiveData object, int fieldId) {
    // Only a change to the whole value (_all) marks bit 0x1 and returns true; any other field id
    // returns false and leaves the flags unchanged.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
}
