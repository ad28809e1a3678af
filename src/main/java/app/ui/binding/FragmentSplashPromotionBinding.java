/*
 * Abstract data binding for the fragment_splash_promotion layout. It exposes the layout's
 * ImageView and one bindable SplashPromotionViewModel variable, whose setter a concrete subclass
 * implements. The bind and inflate overloads without a component call
 * DataBindingUtil.getDefaultComponent and ignore its result. They then delegate to the deprecated
 * overloads with a null component, which hand the layout id to ViewDataBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;
import splash.SplashPromotionViewModel;

public abstract class FragmentSplashPromotionBinding extends ViewDataBinding {

    public final ImageView image;

    protected SplashPromotionViewModel viewModel;

    /**
     * localFieldCount is passed through to ViewDataBinding unchanged, and the ImageView becomes
     * the public final image field.
     */
    protected FragmentSplashPromotionBinding(Object bindingComponent, View view, int localFieldCount, ImageView imageView) {
        super(bindingComponent, view, localFieldCount);
        this.image = imageView;
    }

    public static FragmentSplashPromotionBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static FragmentSplashPromotionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static FragmentSplashPromotionBinding bind(View view, Object bindingComponent) {
        // The result is cast to this type, so the layout id passed here must be the one this
        // binding belongs to.
        return (FragmentSplashPromotionBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_splash_promotion);
    }

    @Deprecated
    public static FragmentSplashPromotionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // Both inflate paths end here or in the overload below, and they differ only in the parent
        // and attach arguments.
        return (FragmentSplashPromotionBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.fragment_splash_promotion, viewGroup, attachToParent, bindingComponent);
    }

    public static FragmentSplashPromotionBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static FragmentSplashPromotionBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // Inflates with no parent and attach false, so the returned root stays detached until the
        // caller adds it.
        return (FragmentSplashPromotionBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.fragment_splash_promotion, null, false, bindingComponent);
    }

    public SplashPromotionViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(SplashPromotionViewModel splashPromotionViewModel);
}
