/*
 * Binds a frequent-message view model to a message input field and a register button inside a
 * scroll root. Two LiveData sources, register enabled and clear input, are watched in local field
 * slots 0 and 1. Their changes and setViewModel set bits in mDirtyFlags and request a rebind, and
 * executeBindings applies only the parts whose bits are set. Three nested listener classes each
 * hold the current view model and forward text changes, editor actions and register clicks to it.
 * One instance of each is created lazily and repointed whenever the view model changes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.binding.EditorActionListener;
import app.binding.TextChangeListener;
import app.chat.select.FrequentMessageViewModel;
import com.kakao.wheel.BR;
import app.ride2.ViewIds;

public class MessageInputBinding2 extends ActivityFrequentMessageBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the list view is located by id, in slot 3. The root, input and register views take
        // slots 0 to 2 through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.list, 3);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Created on first need in executeBindings and then reused; setValue repoints each one at the
     * current view model.
     */
    private MessageEditorActionListener mEditorAction;
    private MessageTextChangeListener mTextChange;
    private RegisterClickListener mRegisterAction;

    public MessageInputBinding2(DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MessageInputBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings
           ) {
        // 2 is the number of watched LiveData slots.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );

        this.input.setTag(null);

        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.register.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone suffices because every mask tested in executeBindings includes bit 3.
                mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((FrequentMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(FrequentMessageViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 2 is in masks 0xd, 0xe and 0xc, so a new view model triggers re-reading both
            // LiveData sources and rewiring the listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is registerEnable and slot 1 is clearInputMessage, matching the
        // updateLiveDataRegistration calls. Other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeRegisterEnable((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeClearInputMessage((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegisterEnable(androidx.lifecycle.MutableLiveData ViewModelRegisterEnable, int fieldId) {
        // Only the whole-object change id counts. Returning true asks the base class for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClearInputMessage(androidx.lifecycle.MutableLiveData ViewModelClearInputMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits under the lock lets changes that arrive mid-pass be
            // handled by a later pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<Boolean> viewModelRegisterEnable = null;
        java.lang.Boolean viewModelRegisterEnableGet = null;
        androidx.lifecycle.LiveData<Boolean> viewModelClearInputMessage = null;
        boolean viewModelRegisterEnableGetAEmptyBoolean = false;
        boolean viewModelClearInputMessageGetAEmptyBoolean = false;
        app.ui.binding.MessageInputBinding2.MessageEditorActionListener viewModelRegisterEnableJavaLangObjectNullViewModelClearInputMessageJavaLangObjectNullmViewModelMessageEditorActionListenerAndroidObjectNullLambdaViewModelMessageEditorActionListenergetViewModel = null;
        java.lang.Boolean viewModelClearInputMessageGet = null;
        app.ui.binding.MessageInputBinding2.RegisterClickListener viewModelRegisterEnableJavaLangObjectNullViewModelClearInputMessageJavaLangObjectNullmViewModelRegisterClickListenerAndroidObjectNullLambdaViewModelRegisterClickListenergetViewModel = null;
        app.ui.binding.MessageInputBinding2.MessageTextChangeListener viewModelRegisterEnableJavaLangObjectNullViewModelClearInputMessageJavaLangObjectNullmViewModelMessageTextChangeListenerAndroidObjectNullLambdaViewModelMessageTextChangeListenergetViewModel = null;
        app.chat.select.FrequentMessageViewModel viewModel = this.viewModel;

        // 0xf covers every defined bit; each inner mask then picks the sources it depends on.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.registerEnable
                        viewModelRegisterEnable = viewModel.getRegisterEnable();
                    }
                    // Passing null when there is no view model drops any earlier observation in
                    // slot 0.
                    updateLiveDataRegistration(0, viewModelRegisterEnable);


                    if (viewModelRegisterEnable != null) {
                        // read viewModel.registerEnable.getValue()
                        viewModelRegisterEnableGet = viewModelRegisterEnable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.registerEnable.getValue())
                    viewModelRegisterEnableGetAEmptyBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRegisterEnableGet);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clearInputMessage
                        viewModelClearInputMessage = viewModel.getClearInputMessage();
                    }
                    updateLiveDataRegistration(1, viewModelClearInputMessage);


                    if (viewModelClearInputMessage != null) {
                        // read viewModel.clearInputMessage.getValue()
                        viewModelClearInputMessageGet = viewModelClearInputMessage.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.clearInputMessage.getValue())
                    viewModelClearInputMessageGetAEmptyBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelClearInputMessageGet);
            }
            // With a null view model this block is skipped, so the three listener locals stay null
            // and null listeners are passed to the adapters below.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {

                if (mEditorAction == null) {
                    mEditorAction = new MessageEditorActionListener();
                }
                // setValue stores the view model and returns the same listener object, so the
                // adapters receive the reused instance.
                viewModelRegisterEnableJavaLangObjectNullViewModelClearInputMessageJavaLangObjectNullmViewModelMessageEditorActionListenerAndroidObjectNullLambdaViewModelMessageEditorActionListenergetViewModel = mEditorAction.setValue(viewModel);

                if (mTextChange == null) {
                    mTextChange = new MessageTextChangeListener();
                }
                viewModelRegisterEnableJavaLangObjectNullViewModelClearInputMessageJavaLangObjectNullmViewModelMessageTextChangeListenerAndroidObjectNullLambdaViewModelMessageTextChangeListenergetViewModel = mTextChange.setValue(viewModel);

                if (mRegisterAction == null) {
                    mRegisterAction = new RegisterClickListener();
                }
                viewModelRegisterEnableJavaLangObjectNullViewModelClearInputMessageJavaLangObjectNullmViewModelRegisterClickListenerAndroidObjectNullLambdaViewModelRegisterClickListenergetViewModel = mRegisterAction.setValue(viewModel);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: when clearInputMessage changes, the flags become 0x2. 0x2 & 0xe is nonzero,
            // so only this call runs. 0x2 & 0xc and 0x2 & 0xd are zero, so the listeners and the
            // enabled state are left as they were.
            BindingAdaptersKt.clearEditText(this.input, viewModelClearInputMessageGetAEmptyBoolean);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Listeners are reinstalled only when bit 2 (view model) or bit 3 (full invalidate) is
            // pending.
            BindingAdaptersKt.eventsChange(this.input, null, (TextChangeListener)viewModelRegisterEnableJavaLangObjectNullViewModelClearInputMessageJavaLangObjectNullmViewModelMessageTextChangeListenerAndroidObjectNullLambdaViewModelMessageTextChangeListenergetViewModel, (EditorActionListener)viewModelRegisterEnableJavaLangObjectNullViewModelClearInputMessageJavaLangObjectNullmViewModelMessageEditorActionListenerAndroidObjectNullLambdaViewModelMessageEditorActionListenergetViewModel);
            BindingAdaptersKt.onClickFiltered(this.register, (ClickListener)viewModelRegisterEnableJavaLangObjectNullViewModelClearInputMessageJavaLangObjectNullmViewModelRegisterClickListenerAndroidObjectNullLambdaViewModelRegisterClickListenergetViewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdaptersKt.isEnabled(this.register, viewModelRegisterEnableGetAEmptyBoolean);
        }
    }
    // Listener Stub Implementations
    public static class MessageTextChangeListener implements app.binding.TextChangeListener {
        private app.chat.select.FrequentMessageViewModel value;
        /**
         * Returns null for a null view model; otherwise it returns itself.
         */
        public MessageTextChangeListener setValue(app.chat.select.FrequentMessageViewModel viewModel) {
            this.value = viewModel;
            return (viewModel == null ? null : this);
        }
        @Override
        public void onTextChanged(java.lang.CharSequence text) 
        {
            // Relies on setValue having stored a non-null view model. executeBindings calls
            // setValue only inside its non-null check.
            this.value.onMessageTextChanges(text);
        }
    }
    public static class RegisterClickListener implements app.binding.ClickListener{
        private app.chat.select.FrequentMessageViewModel value;
        public RegisterClickListener setValue(app.chat.select.FrequentMessageViewModel viewModel) {
            this.value = viewModel;
            return (viewModel == null ? null : this);
        }

        @Override
        public void onAction()
        {
            // Forwards the click to registerFrequentMessage on the view model stored by setValue.
            this.value.registerFrequentMessage();
        }
    }
    public static class MessageEditorActionListener implements app.binding.EditorActionListener{
        private app.chat.select.FrequentMessageViewModel value;
        public MessageEditorActionListener setValue(app.chat.select.FrequentMessageViewModel viewModel) {
            this.value = viewModel;
            return (viewModel == null ? null : this);
        }

        @Override
        public void onEditorActionListener(int action)
        {
            // Passes the editor action code through unchanged.
            this.value.onMessageEditorAction(action);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.registerEnable
        flag 1 (0x2L): viewModel.clearInputMessage
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
