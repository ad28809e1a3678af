/*
 * Declares the bound views and four bindable variables of the activity_find_location layout, plus
 * static factories that either inflate that layout or bind an existing view to it. The nine view
 * references are fixed once in the constructor. The variable setters are abstract, so a concrete
 * subclass fills mCoroutineScope, mLocationType, mTargetScreen and mViewModel, and the getters
 * here only return what it stored. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model3.Edge;
import app.ride2.LayoutIds;

import com.kakao.wheel.presentation.location.LocationSearchViewModel;

@SuppressWarnings("ALL")
public abstract class ActivityFindLocationBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected kotlinx.coroutines.CoroutineScope mCoroutineScope;
    /**
     * This class never assigns this field, so like the other variables it is written only through
     * a subclass's setLocationType.
     */
    @Bindable
    protected Edge mLocationType;
    /**
     * A raw MutableLiveData with no element type, so whatever it holds reaches callers of
     * getTargetScreen as Object.
     */
    @Bindable
    protected androidx.lifecycle.MutableLiveData mTargetScreen;
    @Bindable
    protected LocationSearchViewModel mViewModel;

    // views
    @NonNull
    public final ImageButton btnDeleteText;
    @NonNull
    public final ImageButton btnVoiceSearch;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout containerText;
    @NonNull
    public final EditText searchText;
    @NonNull
    public final LinearLayout searchTextWrapper;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout toolbarWrapper;

    /**
     * localFieldCount is handed to ViewDataBinding as the number of observable fields the subclass
     * tracks. The caller has already located each view argument, and each one is stored once in a
     * final field.
     */
    protected ActivityFindLocationBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton btnDeleteText
        , ImageButton btnVoiceSearch
        , FrameLayout container
        , FrameLayout containerText
        , EditText searchText
        , LinearLayout searchTextWrapper
        , TextView titleText
        , Toolbar toolbar
        , FrameLayout toolbarWrapper
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnDeleteText = btnDeleteText;
        this.btnVoiceSearch = btnVoiceSearch;
        this.container = container;
        this.containerText = containerText;
        this.searchText = searchText;
        this.searchTextWrapper = searchTextWrapper;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.toolbarWrapper = toolbarWrapper;
    }

    /**
     * getCoroutineScope returns mCoroutineScope directly, so it reflects a value only after an
     * implementation of this setter has stored it in that field.
     */
    public abstract void setCoroutineScope(@Nullable kotlinx.coroutines.CoroutineScope CoroutineScope);

    @Nullable
    public kotlinx.coroutines.CoroutineScope getCoroutineScope() {
        return mCoroutineScope;
    }

    public abstract void setLocationType(@Nullable Edge LocationType);

    @Nullable
    public Edge getLocationType() {
        return mLocationType;
    }

    public abstract void setTargetScreen(@Nullable androidx.lifecycle.MutableLiveData TargetScreen);

    @Nullable
    public androidx.lifecycle.MutableLiveData getTargetScreen() {
        return mTargetScreen;
    }

    public abstract void setViewModel(@Nullable LocationSearchViewModel viewModel);

    @Nullable
    public LocationSearchViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates to the four-argument overload with a null binding component; with attachToRoot
     * true, LayoutInflater adds the new view to root.
     */
    @NonNull
    public static ActivityFindLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ActivityFindLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                                  boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if this layout id resolves to this binding type; otherwise it fails
        // with ClassCastException.
        return (ActivityFindLocationBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_find_location, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFindLocationBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static ActivityFindLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the inflated view is left detached for the caller
        // to place.
        return (ActivityFindLocationBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_find_location, null, false, bindingComponent);
    }

    /**
     * Attaches this binding to an already inflated view instead of inflating one, again with a
     * null component.
     */
    public static ActivityFindLocationBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static ActivityFindLocationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityFindLocationBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.activity_find_location);
    }
}
