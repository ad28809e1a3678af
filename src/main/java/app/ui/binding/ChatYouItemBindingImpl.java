/*
 * Keeps an incoming chat row in step with its message and time string. The setters store a value,
 * set a bit in dirtyFlags and request a rebind. executeBindings then takes and clears the bits and
 * updates only the views whose inputs changed. Bit 2, set by the constructor through
 * invalidateAll, forces both views to refresh.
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

import app.model3.ChatMessage;
import app.ride2.BindingIds;

public class ChatYouItemBindingImpl extends ChatYouItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // bit 0: timeText, bit 1: message, bit 2: full rebind
  private long dirtyFlags = -1L;

  public ChatYouItemBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
  }

  /**
   * Unlike the outgoing row, mapBindings puts the text view at index 1 and the time view at index
   * 2, so the arguments follow index order.
   */
  private ChatYouItemBindingImpl(DataBindingComponent component, View view,
      Object[] bindings) {
    super(component, view, 0
              ,
          (RelativeLayout) bindings[0]
              ,
          (TextView) bindings[1]
              ,
          (TextView) bindings[2]
              );
    this.container.setTag(null);
    this.text.setTag(null);
    this.time.setTag(null);
    setRootTag(view);
    // Replaces the initial -1 with only the full-rebind bit 0x4, so the first pass writes both
    // views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for any id other than timeText or message, leaving state untouched.
    if (BindingIds.timeText == variableId) {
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
  public void setMessage(@Nullable ChatMessage Message) {
    this.message = Message;
    synchronized(this) {
      // Marks only the text view as stale; the time view keeps its value until timeText changes or
      // a full rebind happens.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.message);
    super.requestRebind();
  }
  @Override
  public void setTimeText(@Nullable String TimeText) {
    this.timeText = TimeText;
    synchronized(this) {
      dirtyFlags |= 0x1L;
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
      // Taking and clearing the flags together under the lock keeps a concurrent setter's bit for
      // the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String timeText = this.timeText;
    ChatMessage message = this.message;
    // 0x5 is timeText or full rebind. For example, setTimeText alone gives 0x1, and 0x1 & 0x5 is
    // nonzero, so the time view is written.
    long tvAndroidTextMessageCo = dirtyFlags & 0x5L;
    String messageContent = null;

    // 0x6 is message or full rebind. A null message leaves messageContent null, so the text view
    // is cleared.
    if ((dirtyFlags & 0x6L) != 0 && message != null) {
      messageContent = message.getContent();
    }
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, messageContent);
    }
    if (tvAndroidTextMessageCo != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, timeText);
    }
  }
}
