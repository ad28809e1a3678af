/*
 * Declares the data-binding type for a chat row built from LayoutIds.item_chat_you. It exposes a
 * RelativeLayout container with a message TextView and a time TextView, and two bindable inputs: a
 * ChatMessage and a time string. It has no view-model input, so this row offers no click action.
 * The static inflate and bind factories all resolve to ViewDataBinding.inflateInternal or bind
 * with that layout id, and a subclass implements the setters.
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

import app.model3.ChatMessage;
import app.ride2.LayoutIds;

public abstract class ChatYouItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView time;

  /**
   * Holds the last message passed to setMessage; getMessage returns it unchanged.
   */
  @Bindable
  protected ChatMessage message;

  @Bindable
  protected String timeText;

  /**
   * _localFieldCount is how many observable fields the subclass registers with ViewDataBinding.
   */
  protected ChatYouItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, TextView text, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.text = text;
    this.time = time;
  }

  /**
   * Abstract so that the implementation can also flag the dependent view for the next binding
   * pass.
   */
  public abstract void setMessage(ChatMessage message);

  public ChatMessage getMessage() {
    return message;
  }

  public abstract void setTimeText(String timeText);

  public String getTimeText() {
    return timeText;
  }

  /**
   * getDefaultComponent is called, but its result is not used; the four-argument overload receives
   * null as the component.
   */
  @NonNull
  public static ChatYouItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static ChatYouItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ChatYouItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast requires that the binding created for item_chat_you is a subclass of this type.
    return (ChatYouItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_chat_you, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ChatYouItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ChatYouItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_chat_you, null, false, component);
  }

  /**
   * Binds an existing view tree instead of inflating one; the return is annotated as nullable.
   */
  @Nullable
  public static ChatYouItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @Nullable
  public static ChatYouItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatYouItemBinding)bind(component, view, LayoutIds.item_chat_you);
  }
}
