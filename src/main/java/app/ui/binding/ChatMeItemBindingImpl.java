/*
 * Binds one chat message row to its data. Each setter stores its value, sets one bit in dirtyFlags
 * and requests a rebind. executeBindings later reads and clears those bits to choose which views
 * to touch. The message content goes to the text view and the time string to the time view, while
 * the long-click listener is attached only on a full rebind. A long click reaches
 * _internalCallbackOnAction through the ClickHandler, which hands the current message to the
 * current ChatViewModel.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.callback.ClickHandler;
import app.chat.ChatViewModel;
import app.model3.ChatMessage;
import app.ride2.BindingIds;

public class ChatMeItemBindingImpl extends ChatMeItemBinding implements ClickHandler.ActionCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // bit 0: chatViewModel, bit 1: timeText, bit 2: message, bit 3: full rebind
  private long dirtyFlags = -1L;

  @NonNull
  private final ClickListener callback;

  public ChatMeItemBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
  }

  /**
   * mapBindings returns the container at index 0, the time view at 1 and the text view at 2, so
   * text and time are passed out of index order.
   */
  private ChatMeItemBindingImpl(DataBindingComponent component, View view,
      Object[] bindings) {
    super(component, view, 0
              ,
          (RelativeLayout) bindings[0]
              ,
          (TextView) bindings[2]
              ,
          (TextView) bindings[1]
              );
    // Clears the tags that mapBindings used to locate these views, since the views are now held in
    // fields.
    this.container.setTag(null);
    this.text.setTag(null);
    this.time.setTag(null);
    setRootTag(view);
    // ClickHandler gets this binding as its ActionCallback, with source id 1.
    callback = new ClickHandler(this, 1);
    // Overwrites the initial -1 with only the full-rebind bit, so the first pass sets the text,
    // the time and the long-click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts, including one set by a setter after the last pass cleared the flags.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingIds.chatViewModel == variableId) {
      setChatViewModel((ChatViewModel) variable);
    }
    else if (BindingIds.timeText == variableId) {
      setTimeText((String) variable);
    }
    else if (BindingIds.message == variableId) {
      setMessage((ChatMessage) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setChatViewModel(@Nullable ChatViewModel ChatViewModel) {
    this.chatViewModel = ChatViewModel;
    synchronized(this) {
      // Bit 0 is set, but executeBindings updates no view for it; the view model is only read when
      // a long click fires, so a new one takes effect without a rebind.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingIds.chatViewModel);
    super.requestRebind();
  }

  @Override
  public void setMessage(@Nullable ChatMessage Message) {
    this.message = Message;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingIds.message);
    super.requestRebind();
  }

  @Override
  public void setTimeText(@Nullable String TimeText) {
    this.timeText = TimeText;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.timeText);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under the lock means that a setter running during this pass sets its
      // bit again, and the next pass picks it up instead of losing it.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String timeText = this.timeText;
    ChatMessage message = this.message;
    String messageContent = null;
    // 0xa is timeText or full rebind. For example, after setTimeText alone dirtyFlags is 0x2, and
    // 0x2 & 0xa is nonzero, so only the time view changes.
    long tvAndroidTextMessageCo = dirtyFlags & 0xaL;

    // 0xc is message or full rebind. A null message leaves messageContent null, so the text view
    // is cleared, not skipped.
    if ((dirtyFlags & 0xcL) != 0 && message != null) {
      messageContent = message.getContent();
    }
    if ((dirtyFlags & 0xcL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, messageContent);
    }
    // Only a full rebind installs the listener. It reads the fields when the click happens, so
    // later setter calls do not need to reinstall it.
    if ((dirtyFlags & 0x8L) != 0) {
      BindingAdaptersKt.onLongClick(this.text, callback);
    }
    if (tvAndroidTextMessageCo != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, timeText);
    }
  }

  /**
   * Ignores sourceId, because this binding creates only the one ClickHandler.
   */
  @Override
  public final void _internalCallbackOnAction(int sourceId
      ) {
    ChatViewModel chatViewModel = this.chatViewModel;
    ChatMessage message = this.message;
    // chatViewModel != null
    boolean chatViewModelJavaLangObjectNull = (chatViewModel) != (null);
    // A long click with no view model set does nothing; the message passed on may still be null.
    if (chatViewModelJavaLangObjectNull) {
      chatViewModel.onLongClickMessage(message);
    }
  }
}
