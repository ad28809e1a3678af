/*
 * Declares the abstract binding for the current-location row in search results. It exposes final
 * references to the row's container, divider, icon, root layout and title. It also holds three
 * bindable slots: a title CharSequence, a KoinViewModel and a LocationSearchViewModel. Static
 * inflate and bind overloads all use the layout id item_search_result_current. Overloads without a
 * component argument use DataBindingUtil's default component, and each setter is abstract.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;
import app.resources3.KoinViewModel;
import com.kakao.wheel.presentation.location.LocationSearchViewModel;

public abstract class SearchResultCurrentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout itemRoot;
    @NonNull
    public final TextView title;
    @Bindable
    protected CharSequence mTitleString;
    @Bindable
    protected KoinViewModel mFragmentViewModel;
    @Bindable
    protected LocationSearchViewModel mLocationViewModel;

    /**
     * Views come already located by the subclass; _localFieldCount is the number of LiveData
     * observer slots reserved.
     */
    protected SearchResultCurrentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull LinearLayout container, @NonNull View divider, @NonNull ImageView icon,
        @NonNull LinearLayout itemRoot, @NonNull TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.divider = divider;
        this.icon = icon;
        this.itemRoot = itemRoot;
        this.title = title;
    }

    @NonNull
    public static SearchResultCurrentBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Delegates to the component overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchResultCurrentBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Inflates the row into root, attaching it only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_search_result_current, root, attachToRoot, component);
    }

    @NonNull
    public static SearchResultCurrentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchResultCurrentBinding inflate(LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the caller attaches the returned root view, for example as a
        // list item.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_search_result_current, null, false, component);
    }

    public static SearchResultCurrentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchResultCurrentBinding bind(View view, Object component) {
        // Casts the binding for an already inflated row to this type.
        return (SearchResultCurrentBinding)ViewDataBinding.bind(component, view, LayoutIds.item_search_result_current);
    }

    @Nullable
    public CharSequence getTitleString() {
        // Returns null until setTitleString has been called.
        return mTitleString;
    }

    public abstract void setTitleString(@Nullable CharSequence titleString);

    @Nullable
    public KoinViewModel getFragmentViewModel() {
        return mFragmentViewModel;
    }

    /**
     * Whether setting this value affects the views depends on the implementation.
     */
    public abstract void setFragmentViewModel(@Nullable KoinViewModel fragmentViewModel);

    @Nullable
    public LocationSearchViewModel getLocationViewModel() {
        return mLocationViewModel;
    }

    /**
     * Implementations store the view model in mLocationViewModel.
     */
    public abstract void setLocationViewModel(@Nullable LocationSearchViewModel locationViewModel);
}
