/*
 * Declares the abstract data-binding holder for the forced-riding layout, exposing a driver image,
 * a driver name label, an emergency container, a tip label and a PoliceCallViewModel variable. The
 * concrete subclass does the actual view updates, while this type supplies the public fields and
 * the static entry points. Each of the three non-deprecated factories passes a null component to a
 * deprecated overload. That overload calls ViewDataBinding's inflateInternal or bind with the
 * fragment_forced_riding layout id and casts the result back to this type.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.emergency.PoliceCallViewModel;
import app.res.LayoutIds;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentForcedRidingBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView driverImage;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final LinearLayout emergency;

  @NonNull
  public final TextView tip;

  /**
   * Holds the model last given to setViewModel, and is null until then; getViewModel returns it
   * and the concrete binding reads it on every rebind.
   */
  protected PoliceCallViewModel mViewModel;

  /**
   * The first three parameters go to ViewDataBinding unchanged; the four views must arrive in this
   * exact order, or each field would point at the wrong widget.
   */
  protected FragmentForcedRidingBinding(@NonNull final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount,
      @NonNull final CircleImageView driverImage, @NonNull final TextView driverName,
      @NonNull final LinearLayout emergency, @NonNull final TextView tip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.driverImage = driverImage;
    this.driverName = driverName;
    this.emergency = emergency;
    this.tip = tip;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind so the views reflect it.
   */
  public abstract void setViewModel(@Nullable final PoliceCallViewModel viewModel);

  @Nullable
  public PoliceCallViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentForcedRidingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // The default component returned here is discarded; the component that actually reaches
    // inflateInternal is null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentForcedRidingBinding inflate(@NonNull final LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentForcedRidingBinding bind(@NonNull final View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static FragmentForcedRidingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // The cast relies on the binding that the library creates for fragment_forced_riding being a
    // FragmentForcedRidingBinding.
    return (FragmentForcedRidingBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_forced_riding, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentForcedRidingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Same as the four-argument overload with no parent and no attaching, so the root has no
    // parent layout params.
    return (FragmentForcedRidingBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_forced_riding, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentForcedRidingBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // Binds a view tree that was already inflated from fragment_forced_riding instead of inflating
    // a new one.
    return (FragmentForcedRidingBinding) ViewDataBinding.bind(component, view, LayoutIds.fragment_forced_riding);
  }
}
