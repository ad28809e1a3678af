package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;
import splash.SplashPromotionViewModel;

/**
 * Abstract binding for the splash promotion layout; a subclass implements setViewModel.
 */
public abstract class FragmentSplashPromotionBinding extends ViewDataBinding {

    public final ImageView image;

    protected SplashPromotionViewModel viewModel;

    protected FragmentSplashPromotionBinding(Object obj, View view, int localFieldCount, ImageView imageView) {
        super(obj, view, localFieldCount);
        this.image = imageView;
    }

    public static FragmentSplashPromotionBinding bind(View view) {
        // The result is discarded, and the overload below is called with a null component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static FragmentSplashPromotionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static FragmentSplashPromotionBinding bind(View view, Object obj) {
        return (FragmentSplashPromotionBinding) ViewDataBinding.bind(obj, view, LayoutIds.fragment_splash_promotion);
    }

    @Deprecated
    public static FragmentSplashPromotionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (FragmentSplashPromotionBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.fragment_splash_promotion, viewGroup, attachToParent, obj);
    }

    public static FragmentSplashPromotionBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static FragmentSplashPromotionBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates with no parent and attachToParent false, so the returned root is detached.
        return (FragmentSplashPromotionBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.fragment_splash_promotion, null, false, obj);
    }

    /**
     * Returns null until a view model has been stored in this field.
     */
    public SplashPromotionViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(SplashPromotionViewModel splashPromotionViewModel);
}
