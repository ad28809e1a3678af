/*
 * Binds the activity_chat layout to typed references. Each @NonNull field holds one view from that
 * layout, and the three @Bindable fields hold the chat adapter, the item holder and the view model
 * used by the layout's expressions. The static inflate and bind helpers go through ViewDataBinding
 * and return this type. Subclasses implement the abstract setters. The getters only return the
 * stored field, so each reads null until its setter has stored something.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatAdapter;
import app.chat.ChatViewModel;
import app.ride2.LayoutIds;

public abstract class ChatActivityBinding extends ViewDataBinding {

  @NonNull
  public final Button btnSend;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText customMessage;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final TextView messageSelect;

  @NonNull
  public final LinearLayoutCompat topWrapper;

  @Bindable
  protected ChatAdapter chatAdapter;

  /**
   * The MutableLiveData holder as last passed to setItems; getItems returns it unchanged, null until set.
   */
  @Bindable
  protected MutableLiveData items;

  @Bindable
  protected ChatViewModel viewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged and sizes its table of observed
   * fields. The seven views arrive already found in the inflated hierarchy and are kept as final
   * references.
   */
  protected ChatActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSend, RecyclerView chatList, LinearLayout container, EditText customMessage,
      RelativeLayout empty, TextView messageSelect, LinearLayoutCompat topWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.chatList = chatList;
    this.container = container;
    this.customMessage = customMessage;
    this.empty = empty;
    this.messageSelect = messageSelect;
    this.topWrapper = topWrapper;
  }

  public abstract void setChatAdapter(@Nullable ChatAdapter chatAdapter);

  @Nullable
  public ChatAdapter getChatAdapter() {
    return chatAdapter;
  }

  public abstract void setItems(@Nullable MutableLiveData items);

  @Nullable
  public MutableLiveData getItems() {
    return items;
  }

  public abstract void setViewModel(@Nullable ChatViewModel viewModel);

  @Nullable
  public ChatViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Passes a null component on to the four-argument overload. root only supplies layout parameters
   * unless attachToRoot is true, in which case the inflated view is also added to it.
   */
  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * inflate(inflater, null) resolves to the (LayoutInflater, Object) overload, because the
   * ViewGroup overloads take three or four arguments. The layout is therefore inflated with no
   * parent and attached to nothing.
   */
  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_chat, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_chat, null, false, component);
  }

  /**
   * Binds a view that was already inflated. The cast in the two-argument overload expects that
   * view to come from the activity_chat layout.
   */
  public static ChatActivityBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ChatActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatActivityBinding)ViewDataBinding.bind(component, view, LayoutIds.activity_chat);
  }
}
