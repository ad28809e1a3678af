/*
 * Declares the data-binding type for a chat row built from LayoutIds.item_chat_me: a
 * RelativeLayout container holding a message TextView and a time TextView, plus three bindable
 * inputs (a ChatViewModel, a ChatMessage and a time string). Callers get an instance through the
 * static inflate or bind factories, which all end in ViewDataBinding.inflateInternal or bind with
 * that layout id. They then push data through the abstract setters, which a subclass implements.
 * The getters return whatever those setters last stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.ChatViewModel;
import app.model3.ChatMessage;
import app.ride2.LayoutIds;

public abstract class ChatMeItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView time;

  @Bindable
  protected ChatViewModel chatViewModel;

  @Bindable
  protected ChatMessage message;

  @Bindable
  protected String timeText;

  /**
   * Keeps the child views resolved by the subclass; _localFieldCount tells ViewDataBinding how
   * many observable fields the subclass watches.
   */
  protected ChatMeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, TextView text, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.text = text;
    this.time = time;
  }

  /**
   * The setters are abstract so that the concrete binding can both store the value and mark which
   * views to refresh on the next binding pass.
   */
  public abstract void setChatViewModel(ChatViewModel chatViewModel);

  public ChatViewModel getChatViewModel() {
    return chatViewModel;
  }

  public abstract void setMessage(ChatMessage message);

  public ChatMessage getMessage() {
    return message;
  }

  public abstract void setTimeText(String timeText);

  public String getTimeText() {
    return timeText;
  }

  /**
   * The result of getDefaultComponent is discarded and a null component is passed on, so the
   * four-argument overload does the actual inflation.
   */
  @NonNull
  public static ChatMeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static ChatMeItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ChatMeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast only succeeds if the binding object created for item_chat_me is a subclass of this
    // type.
    return (ChatMeItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_chat_me, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ChatMeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ChatMeItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_chat_me, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the result is annotated
   * as nullable.
   */
  @Nullable
  public static ChatMeItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @Nullable
  public static ChatMeItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatMeItemBinding)bind(component, view, LayoutIds.item_chat_me);
  }
}
