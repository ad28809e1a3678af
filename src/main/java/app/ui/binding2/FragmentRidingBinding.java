/*
 * Declares the abstract data-binding holder for the riding screen layout. It exposes the fare
 * labels, the driver name and image, the estimate and fare containers, two action buttons, the
 * toolbar with its wrapper, a nested binding for the included riding meter, and the
 * RidingViewModel variable. The concrete binding fills these fields and performs the view updates,
 * while this type supplies the accessors and static factories. Each non-deprecated factory passes
 * a null component to a deprecated overload. That overload calls ViewDataBinding's inflateInternal
 * or bind with the fragment_riding layout id and casts the result.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;
import app.riding.RidingViewModel;

import com.kakao.wheel.presentation.driving.riding.MarqueeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentRidingBinding extends ViewDataBinding {
  @NonNull
  public final TextView baseFare;

  @NonNull
  public final LinearLayout btnSendInfo;

  @NonNull
  public final TextView currentFare;

  @NonNull
  public final TextView driverDrivingTv;

  @NonNull
  public final CircleImageView driverImage;

  @NonNull
  public final TextView estimatedDiscountedFare;

  @NonNull
  public final TextView estimatedFare;

  @NonNull
  public final LinearLayout estimatedWrapper;

  @NonNull
  public final LinearLayout fareContent;

  @NonNull
  public final LinearLayout fareWrapper;

  @NonNull
  public final TextView payFare;

  @NonNull
  public final LinearLayout reportIssueButton;

  /**
   * Holds the model last passed to setViewModel, and is null until then; the concrete binding
   * reads it on each rebind and also hands it to the nested meter binding.
   */
  protected RidingViewModel mViewModel;

  /**
   * Holds a whole binding for the included meter layout rather than a single view, so the meter's
   * own widgets are reached through this object's fields.
   */
  @NonNull
  public final RidingMeterBinding ridingMeter;

  /**
   * Declared as the custom MarqueeTextView type, not a plain TextView, so that type's own
   * behaviour is available to callers.
   */
  @NonNull
  public final MarqueeTextView tip;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached by id rather than by a binding tag, so it is the only exposed view whose tag the
   * concrete binding does not clear.
   */
  @NonNull
  public final FrameLayout toolbarWrapper;

  /**
   * The view parameters are in alphabetical order of their field names, not in layout order; a
   * subclass must pass its views in exactly this order, or the fields end up pointing at the wrong
   * widgets.
   */
  protected FragmentRidingBinding(@NonNull final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount,
      @NonNull final TextView baseFare, @NonNull final LinearLayout btnSendInfo,
      @NonNull final TextView currentFare, @NonNull final TextView driverDrivingTv,
      @NonNull final CircleImageView driverImage,
      @NonNull final TextView estimatedDiscountedFare, @NonNull final TextView estimatedFare,
      @NonNull final LinearLayout estimatedWrapper, @NonNull final LinearLayout fareContent,
      @NonNull final LinearLayout fareWrapper, @NonNull final TextView payFare,
      @NonNull final LinearLayout reportIssueButton,
      @NonNull final RidingMeterBinding ridingMeter, @NonNull final MarqueeTextView tip,
      @NonNull final Toolbar toolbar, @NonNull final FrameLayout toolbarWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseFare = baseFare;
    this.btnSendInfo = btnSendInfo;
    this.currentFare = currentFare;
    this.driverDrivingTv = driverDrivingTv;
    this.driverImage = driverImage;
    this.estimatedDiscountedFare = estimatedDiscountedFare;
    this.estimatedFare = estimatedFare;
    this.estimatedWrapper = estimatedWrapper;
    this.fareContent = fareContent;
    this.fareWrapper = fareWrapper;
    this.payFare = payFare;
    this.reportIssueButton = reportIssueButton;
    this.ridingMeter = ridingMeter;
    this.tip = tip;
    this.toolbar = toolbar;
    this.toolbarWrapper = toolbarWrapper;
  }

  /**
   * Implementations store the model, mark it dirty, and request a rebind that also reaches the
   * meter binding.
   */
  public abstract void setViewModel(@Nullable final RidingViewModel viewModel);

  @Nullable
  public RidingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRidingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // The default component returned here is discarded, and null is what reaches the deprecated
    // overload.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentRidingBinding inflate(@NonNull final LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and without attaching, so the root gets no parent layout params.
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentRidingBinding bind(@NonNull final View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentRidingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // Builds the view tree for fragment_riding and returns its binding; the cast relies on that
    // binding being a FragmentRidingBinding.
    return (FragmentRidingBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_riding, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRidingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    return (FragmentRidingBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_riding, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRidingBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // Binds views already inflated from fragment_riding instead of inflating new ones; the cast
    // has the same requirement as inflation.
    return (FragmentRidingBinding) ViewDataBinding.bind(component, view, LayoutIds.fragment_riding);
  }
}
