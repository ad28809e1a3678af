/*
 * Declares the typed views and bindable variables of the search result fragment layout, plus the
 * factory methods that create a binding for it. A subclass supplies the setters and the binding
 * logic. Every inflate and bind path ends in the base class with the fragment_search_result layout
 * id, and the result is cast to this type. The three variables live in protected fields that the
 * subclass's setters write and the getters here return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ride2.LayoutIds;
import app.history.ui.SearchResultAdapter;
import app.history.ui.LocationSearchViewModel;

public abstract class SearchResultBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentRoot;

    @NonNull
    public final ImageView noResultIcon;

    @NonNull
    public final TextView noResultText;

    @NonNull
    public final LinearLayout noResultWrapper;

    @NonNull
    public final RecyclerView rv;

    @Bindable
    protected SearchResultAdapter adapter;

    /**
     * Raw MutableLiveData with no element type, so the getter returns it unparameterized and
     * callers must cast its value.
     */
    @Bindable
    protected androidx.lifecycle.MutableLiveData items;

    @Bindable
    protected LocationSearchViewModel viewModel;

    /**
     * The view arguments are stored in public final fields and never change; _localFieldCount goes
     * to the base class.
     */
    protected SearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout fragmentRoot, ImageView noResultIcon, TextView noResultText, LinearLayout noResultWrapper, RecyclerView rv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentRoot = fragmentRoot;
        this.noResultIcon = noResultIcon;
        this.noResultText = noResultText;
        this.noResultWrapper = noResultWrapper;
        this.rv = rv;
    }

    /**
     * Abstract, so the subclass decides whether storing the adapter schedules a rebind.
     */
    public abstract void setAdapter(@Nullable SearchResultAdapter adapter);

    @Nullable
    public SearchResultAdapter getAdapter() {
        return adapter;
    }

    public abstract void setItems(@Nullable androidx.lifecycle.MutableLiveData items);

    @Nullable
    public androidx.lifecycle.MutableLiveData getItems() {
        return items;
    }

    public abstract void setViewModel(@Nullable LocationSearchViewModel viewModel);

    @Nullable
    public LocationSearchViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // getDefaultComponent's result is unused. This delegates with a null component to the
        // deprecated overload, which passes a null root and no attaching.
        return inflate(inflater, null);
    }

    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return inflateInternal(inflater, LayoutIds.fragment_search_result, null, false, component);
    }

    @NonNull
    @Deprecated
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return inflateInternal(inflater, LayoutIds.fragment_search_result, root, attachToRoot, component);
    }

    @NonNull
    public static SearchResultBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    @NonNull
    public static SearchResultBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds when the view was inflated from fragment_search_result, the id passed
        // here.
        return (SearchResultBinding) bind(component, view, LayoutIds.fragment_search_result);
    }
}
