/*
 * Data-binding base class for the fragment_map layout. It keeps a final reference to each
 * id-bearing view and a bindable LocationMapViewModel, and leaves setViewModel to a subclass.
 * Instances come from inflate or bind. Each passes MapLayoutIds.fragment_map to ViewDataBinding,
 * which builds the binding and hands the found views to the constructor. The overloads without a
 * component use DataBindingUtil's default component.
 */
package app.databinding.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.kakao.adfit.ads.media.MediaAdView;
import com.kakao.vectormap.MapView;
import com.kakao.wheel.presentation.map.MarkerImageView;

import app.map.LocationMapViewModel;
import app.map.MapLayoutIds;

/**
 * Binding for fragment_map, the map screen shared by the search-map and waiting fragments; the
 * views and the view model variable that MapLayoutBinding binds.
 */
public abstract class MapLayoutBase extends ViewDataBinding {
  @NonNull
  public final ImageView adInfoIconView;

  @NonNull
  public final MediaAdView adView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout autoRetryContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout bottomView;

  /**
   * One current-location button for each of the two fragments that share this layout.
   */
  @NonNull
  public final ImageButton btnCurrentLocationSearchmapFragment;

  @NonNull
  public final ImageButton btnCurrentLocationWaitingFragment;

  @NonNull
  public final Guideline centerGuide;

  @NonNull
  public final MarkerImageView centerTarget;

  @NonNull
  public final RelativeLayout fragmentRoot;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView systemAlert;

  @NonNull
  public final ImageView systemAlertDel;

  @NonNull
  public final RelativeLayout systemAlertWrapper;

  @NonNull
  public final ImageView tipDelete;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final LinearLayout tipWrapper;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView waitRedispatching;

  /**
   * Stays null until setViewModel runs. getViewModel returns whatever was last stored here.
   */
  @Bindable
  protected LocationMapViewModel mViewModel;

  /**
   * The views arrive in the same order as the fields. _localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  protected MapLayoutBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adInfoIconView,
      MediaAdView adView,
      FrameLayout adViewContainer,
      AppBarLayout appBarLayout,
      LinearLayout autoRetryContainer,
      View bottomDivider,
      LinearLayout bottomView,
      ImageButton btnCurrentLocationSearchmapFragment,
      ImageButton btnCurrentLocationWaitingFragment,
      Guideline centerGuide,
      MarkerImageView centerTarget,
      RelativeLayout fragmentRoot,
      LottieAnimationView loadingLottie,
      MapView mapView,
      TextView systemAlert,
      ImageView systemAlertDel,
      RelativeLayout systemAlertWrapper,
      ImageView tipDelete,
      TextView tipText,
      LinearLayout tipWrapper,
      TextView titleText,
      Toolbar toolbar,
      TextView topText,
      TextView waitRedispatching) {
    // The super call must come first in a Java constructor. The views are assigned only after
    // ViewDataBinding has taken the component and root.
    super(_bindingComponent, _root, _localFieldCount);
    this.adInfoIconView = adInfoIconView;
    this.adView = adView;
    this.adViewContainer = adViewContainer;
    this.appBarLayout = appBarLayout;
    this.autoRetryContainer = autoRetryContainer;
    this.bottomDivider = bottomDivider;
    this.bottomView = bottomView;
    this.btnCurrentLocationSearchmapFragment = btnCurrentLocationSearchmapFragment;
    this.btnCurrentLocationWaitingFragment = btnCurrentLocationWaitingFragment;
    this.centerGuide = centerGuide;
    this.centerTarget = centerTarget;
    this.fragmentRoot = fragmentRoot;
    this.loadingLottie = loadingLottie;
    this.mapView = mapView;
    this.systemAlert = systemAlert;
    this.systemAlertDel = systemAlertDel;
    this.systemAlertWrapper = systemAlertWrapper;
    this.tipDelete = tipDelete;
    this.tipText = tipText;
    this.tipWrapper = tipWrapper;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.topText = topText;
    this.waitRedispatching = waitRedispatching;
  }

  /**
   * Abstract here, so the subclass decides how a new view model is stored and bound. A null
   * argument is allowed.
   */
  public abstract void setViewModel(@Nullable LocationMapViewModel viewModel);

  @Nullable
  public LocationMapViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component and delegates to the four-argument overload.
   */
  @NonNull
  public static MapLayoutBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapLayoutBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_map into root, attaching it only when attachToRoot is true. The result
    // comes back typed as MapLayoutBase.
    return ViewDataBinding.<MapLayoutBase>inflateInternal(inflater, MapLayoutIds.fragment_map, root, attachToRoot, component);
  }

  @NonNull
  public static MapLayoutBase inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapLayoutBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false mean the layout gets no parent and no layout params from one. The
    // caller adds the root view itself.
    return ViewDataBinding.<MapLayoutBase>inflateInternal(inflater, MapLayoutIds.fragment_map, null, false, component);
  }

  /**
   * Binds a view that is already inflated from fragment_map, using the default component.
   */
  public static MapLayoutBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapLayoutBase bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for the fragment_map id. The result is cast down
    // to this class.
    return (MapLayoutBase) ViewDataBinding.bind(component, view, MapLayoutIds.fragment_map);
  }
}
