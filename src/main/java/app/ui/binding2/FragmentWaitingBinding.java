/*
 * Holds typed references to the views of the fragment_waiting layout and to the WaitingViewModel
 * they display. It also offers static factories that inflate or bind that layout through
 * ViewDataBinding. The class is abstract: its constructor only stores the views it is handed, and
 * setViewModel is left to a subclass that reacts to the new model. The overloads without a
 * component pass DataBindingUtil's default component to the ones that take it. Those overloads
 * call the library with LayoutIds.fragment_waiting and cast the result back to this type.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.driver.WaitingViewModel;
import app.res.LayoutIds;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentWaitingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addWayPoint;

  @NonNull
  public final TextView addWayPointText;

  @NonNull
  public final LinearLayout callButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView driverDetail;

  @NonNull
  public final CircleImageView driverImage;

  @NonNull
  public final LinearLayout driverInfo;

  @NonNull
  public final LinearLayout driverInfoContainer;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final TextView driverRating;

  @NonNull
  public final View driverRatingDim;

  @NonNull
  public final RelativeLayout messageButton;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView newIcon;

  /**
   * Written only through the subclass's setViewModel; getViewModel returns it unchanged, so it is
   * null until a model has been set.
   */
  @Bindable
  protected WaitingViewModel viewModel;

  protected FragmentWaitingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addWayPoint, TextView addWayPointText, LinearLayout callButton,
      FrameLayout container, TextView driverDetail, CircleImageView driverImage,
      LinearLayout driverInfo, LinearLayout driverInfoContainer, TextView driverName,
      TextView driverRating, View driverRatingDim, RelativeLayout messageButton,
      ImageView messageIcon, TextView messageText, ImageView newIcon) {
    // _localFieldCount tells the base class how many observable values the subclass will track,
    // each by a small integer id; the views are stored after the base is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.addWayPoint = addWayPoint;
    this.addWayPointText = addWayPointText;
    this.callButton = callButton;
    this.container = container;
    this.driverDetail = driverDetail;
    this.driverImage = driverImage;
    this.driverInfo = driverInfo;
    this.driverInfoContainer = driverInfoContainer;
    this.driverName = driverName;
    this.driverRating = driverRating;
    this.driverRatingDim = driverRatingDim;
    this.messageButton = messageButton;
    this.messageIcon = messageIcon;
    this.messageText = messageText;
    this.newIcon = newIcon;
  }

  /**
   * Subclasses store the model and schedule a rebind here; a null model is allowed.
   */
  public abstract void setViewModel(@Nullable WaitingViewModel viewModel);

  @Nullable
  public WaitingViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and builds whatever binding class the library has
    // registered for that layout id; the cast holds only while that class extends
    // FragmentWaitingBinding.
    Object result_ = ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_waiting,
        root, attachToRoot, component);
    return (FragmentWaitingBinding)result_;
  }

  @NonNull
  @Deprecated
  public static FragmentWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument overload, but with no parent and no attaching, so the caller
    // must add the returned root view somewhere itself.
    Object result_ =  ViewDataBinding.<FragmentWaitingBinding>inflateInternal(inflater, LayoutIds.fragment_waiting, null, false, component);
    return (FragmentWaitingBinding)result_;
  }

  public static FragmentWaitingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaitingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that was already inflated from fragment_waiting instead of inflating a new one.
    Object result_ = ViewDataBinding.<FragmentWaitingBinding>bind(component, view, LayoutIds.fragment_waiting);
    return (FragmentWaitingBinding)result_;
  }
}
