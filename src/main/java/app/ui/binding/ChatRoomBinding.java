/*
 * Binds a chat screen's views to a ChatViewModel, a ChatAdapter and an items LiveData holding a
 * list. Setters and LiveData change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and pushes only the affected
 * values into the views through binding adapters. Four LiveData sources, one items list and three
 * from the view model, are observed under local field ids 0 to 3, and each has its own dirty bit.
 * Clicks on the send and message-select views come back through _internalCallbackOnAction, which
 * forwards them to whatever view model is set at that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.binding.TextChangeListener;
import app.callback.ClickHandler;
import app.chat.ChatAdapter;
import app.chat.ChatViewModel;
import app.ride2.BindingIds;
import app.ride2.ViewIds;
import app.ui.state.Event;

/**
 * Supplies the views cast from mapBindings to ChatActivityBinding and receives click actions from
 * its ClickHandler instances, told apart by source id.
 */
public class ChatRoomBinding extends ChatActivityBinding implements ClickHandler.ActionCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 6 is a view located by id that carries no expression; it is only cast and handed
        // to the superclass.
        sViewsWithIds.put(ViewIds.top_wrapper, 6);
    }
    /**
     * One watcher instance is created on first use and reused across rebinds; each rebind only
     * points it at the current view model.
     */
    @Nullable
    private CustomMessageWatcher mCustomMessageCache;
    // bits 0x1-0x8: observed LiveData, 0x10-0x20: variables, 0x40: first binding
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final ClickListener mMessageSelectCallback;
    /**
     * Both click listeners are built once in the constructor and attached only on the first
     * binding pass; their ids 1 and 2 pick the branch in _internalCallbackOnAction.
     */
    @Nullable
    private final ClickListener mSendCallback;

    public ChatRoomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 7 views: slots 0 to 5 from the layout's
        // tagged views and slot 6 from sViewsWithIds. The private constructor then casts each
        // slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatRoomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, matching cases 0 to 3 of onFieldChange
        // and the ids passed to updateLiveDataRegistration.
        super(bindingComponent, root, 4
                , (Button) bindings[5]
                , (RecyclerView) bindings[1]
                , (LinearLayout) bindings[0]
                , (EditText) bindings[4]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[3]
                , (LinearLayoutCompat) bindings[6]
        );
        // Clears the tag each view carried for mapBindings, now that the views have been located.
        this.btnSend.setTag(null);
        this.chatList.setTag(null);
        this.container.setTag(null);
        this.customMessage.setTag(null);
        this.empty.setTag(null);
        this.messageSelect.setTag(null);
        setRootTag(root);
        // listeners
        mMessageSelectCallback = new ClickHandler(this, 1);
        mSendCallback = new ClickHandler(this, 2);
        // Schedules the first full binding pass; the listener and layout manager setup only run
        // when bit 0x40 is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them, but 0x40 is part of every mask
                // in executeBindings, so the next pass still refreshes every view and observer.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // Any set bit counts as pending, whether it came from a setter, a LiveData change
                // or invalidateAll.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by binding id; an unknown id changes nothing and returns false. A value of
        // the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
            if (BindingIds.chatAdapter == variableId) {
                setChatAdapter((ChatAdapter) variable);
            }
            else if (BindingIds.items == variableId) {
                setItems((androidx.lifecycle.MutableLiveData) variable);
            }
            else if (BindingIds.viewModel == variableId) {
                setViewModel((ChatViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setChatAdapter(@Nullable ChatAdapter ChatAdapter) {
        // Bit 0x10 appears only in mask 0x52, so a new adapter just re-runs initAdapter with the
        // current list and leaves visibility and the other views alone.
        this.chatAdapter = ChatAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.chatAdapter);
        super.requestRebind();
    }
    @Override
    public void setItems(@Nullable androidx.lifecycle.MutableLiveData Items) {
        // Registering under local field 1 stops observing any previous LiveData and observes the
        // new one, so later value changes reach onChangeItems, which sets the same 0x2 bit; null
        // just removes the observer.
        updateLiveDataRegistration(1, Items);
        this.items = Items;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.items);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        // Bit 0x20 is in masks 0x61, 0x60, 0x64 and 0x68, so swapping the view model re-reads all
        // three of its LiveData, re-registers them and re-points the text watcher.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
 {
        // localFieldId is the index given to updateLiveDataRegistration. A true result tells the
        // base class the binding is dirty, so it requests another pass.
        switch (localFieldId) {
            case 0 :
                return onChangeScrollToBottom((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeItems((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeResetCustomMessage((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeSendButtonVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScrollToBottom(androidx.lifecycle.MutableLiveData ViewModelScrollToBottom, int fieldId) {
        // A LiveData change arrives as BindingIds._all; the handler only records a bit and leaves
        // the view update to executeBindings. Any other field id is reported as no change.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItems(androidx.lifecycle.MutableLiveData Items, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResetCustomMessage(androidx.lifecycle.MutableLiveData ViewModelResetCustomMessage, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSendButtonVisible(androidx.lifecycle.MutableLiveData ViewModelSendButtonVisible, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change arriving while this pass
            // runs sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatAdapter chatAdapter = this.chatAdapter;
        androidx.lifecycle.LiveData viewModelScrollToBottom = null;
        Event viewModelScrollToBottomGetValue = null;
        androidx.lifecycle.LiveData viewModelSendButtonVisible = null;
        boolean viewModelSendButtonVisibleBoolean = false;
        CustomMessageWatcher viewModelCustomMessageChangeAppWheelPresentationChatChatViewModelTextWatcher = null;
        boolean booleanJavaUtilListItemsGetViewItemsisIsEmptyToBoolean0_Not0 = false;
        androidx.lifecycle.LiveData viewModelResetCustomMessage = null;
        Event viewModelResetCustomMessageGetValue = null;
        List itemsGetValue = null;
        ChatViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData items = this.items;
        boolean javaUtilListItemsGetViewItemsisIsEmptyToBoolean0 = false;

        // Mask 0x52: initAdapter needs the list value whenever the adapter, the items or the whole
        // binding changed.
        if ((dirtyFlags & 0x52L) != 0) {
                    if (items != null) {
                        // read items.getValue()
                        itemsGetValue = (List) items.getValue();
                    }

            // Emptiness drives visibility only on item or full changes. A null LiveData or null
            // value leaves isEmpty false, so the list shows and the empty view hides; an empty
            // list flips both, hiding chatList and showing empty.
            if ((dirtyFlags & 0x42L) != 0) {
                    if (itemsGetValue != null) {
                        // read items.getValue().isEmpty()
                        javaUtilListItemsGetViewItemsisIsEmptyToBoolean0 = itemsGetValue.isEmpty();
                    }
                    // read items.getValue().isEmpty() ? false : true
                    booleanJavaUtilListItemsGetViewItemsisIsEmptyToBoolean0_Not0 = !javaUtilListItemsGetViewItemsisIsEmptyToBoolean0;
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.scrollToBottom
                    viewModelScrollToBottom = viewModel.getScrollToBottom();
                }
            // Called even when the view model is null, so a missing view model detaches the
            // observer for local field 0 instead of leaving the old one attached.
            updateLiveDataRegistration(0, viewModelScrollToBottom);

                if(viewModelScrollToBottom != null) {
                    // read viewModel.scrollToBottom.getValue()
                    viewModelScrollToBottomGetValue = (Event) viewModelScrollToBottom.getValue();
                }
        }
        if ((dirtyFlags & 0x60L) != 0) {
                // The cached watcher is re-pointed at the current view model; with no view model
                // the local stays null and eventsChange receives no text listener.
                if (viewModel != null) {
                    // read viewModel::customMessageChange
                    viewModelCustomMessageChangeAppWheelPresentationChatChatViewModelTextWatcher = (((mCustomMessageCache == null) ? (mCustomMessageCache = new CustomMessageWatcher()) : mCustomMessageCache).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.resetCustomMessage
                    viewModelResetCustomMessage = viewModel.getResetCustomMessage();
                }
            updateLiveDataRegistration(2, viewModelResetCustomMessage);

                if(viewModelResetCustomMessage != null) {
                    // read viewModel.resetCustomMessage.getValue()
                    viewModelResetCustomMessageGetValue = (Event) viewModelResetCustomMessage.getValue();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sendButtonVisible
                    viewModelSendButtonVisible = viewModel.getSendButtonVisible();
                }
            updateLiveDataRegistration(3, viewModelSendButtonVisible);

                    // read viewModel.sendButtonVisible.getValue(), null unboxed to false
                    viewModelSendButtonVisibleBoolean = ViewDataBinding.safeUnbox(viewModelSendButtonVisible != null ? (Boolean) viewModelSendButtonVisible.getValue() : null);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Runs on the first pass only: the click handlers, stack-from-end layout and custom
            // message listener are set once and not redone when variables change.
            BindingAdaptersKt.onClickFiltered(this.btnSend, mSendCallback);
            app.chat.BindingAdaptersKt.layoutManagerStackFromEnd(this.chatList, true);
            app.chat.BindingAdaptersKt.setCustomMessageListener(this.customMessage, true);
            BindingAdaptersKt.onClickFiltered(this.messageSelect, mMessageSelectCallback);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // A null LiveData or null value hides the send button, since the boolean falls back to
            // false.
            BindingAdaptersKt.viewVisible(this.btnSend, viewModelSendButtonVisibleBoolean);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            BindingAdaptersKt.viewVisible(this.chatList, booleanJavaUtilListItemsGetViewItemsisIsEmptyToBoolean0_Not0);
            BindingAdaptersKt.viewVisible(this.empty, javaUtilListItemsGetViewItemsisIsEmptyToBoolean0);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Passes the Event, possibly null, straight to scrollToBottom, which decides whether
            // to scroll.
            app.chat.BindingAdaptersKt.scrollToBottom(this.chatList, viewModelScrollToBottomGetValue);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            // Runs after the visibility updates; the adapter and the list value are handed over
            // together, and either may be null.
            BindingAdaptersKt.initAdapter(this.chatList, chatAdapter, itemsGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // resetText receives the current Event from resetCustomMessage, possibly null.
            app.chat.BindingAdaptersKt.resetText(this.customMessage, viewModelResetCustomMessageGetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Only the text-change slot is filled; the other two listener slots get null.
            BindingAdaptersKt.eventsChange(this.customMessage, null, viewModelCustomMessageChangeAppWheelPresentationChatChatViewModelTextWatcher, null);
        }
    }
    /**
     * Bridges TextChangeListener to ChatViewModel.onCustomMessageChange. setValue returns itself
     * only for a non-null view model, so callers get null instead of a watcher with no target.
     */
    public static class CustomMessageWatcher implements TextChangeListener{
        private ChatViewModel mViewModel;
        public CustomMessageWatcher setValue(ChatViewModel value) {
            this.mViewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onTextChanged(@NonNull CharSequence newValue) {
            // Uses the view model stored by the latest setValue, so after a view model swap and
            // rebind the same watcher reports to the new one.
            this.mViewModel.onCustomMessageChange(newValue);
        }
    }
    /**
     * Runs on click and reads this.viewModel at that moment, not a value captured during binding;
     * with no view model set, clicks do nothing.
     */
    @Override
    public final void _internalCallbackOnAction(int sourceId ) {
        // viewModel
        ChatViewModel viewModel = this.viewModel;
        // customMessage.getText()
        android.text.Editable customMessageGetText = null;

        // sourceId is the number given to each ClickHandler in the constructor: 1 for message
        // select, 2 for send; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // callback: viewModel::onMessageSelect
                // null checks for subexpressions
                if(viewModel != null) {
                    viewModel.onMessageSelect();
                }
                break;
            }
            case 2: {
                // callback: viewModel::onSend
                // null checks for subexpressions
                if(viewModel != null) {
                    // The text is read at click time and handed to onSend as the EditText's
                    // current Editable.
                    EditText customMessage = this.customMessage;
                    if(customMessage != null) {
                        // read customMessage.getText()
                        customMessageGetText = customMessage.getText();
                        viewModel.onSend(customMessageGetText);
                    }
                }
                break;
            }
        }
    }

}
