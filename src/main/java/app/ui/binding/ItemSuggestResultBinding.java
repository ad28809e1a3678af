/*
 * Declares the typed handle for a suggestion result row: a container layout and a title text. It
 * also declares three bindable variables: a suggestion string, a suggestText CharSequence and a
 * location-search view model. The static inflate and bind factories resolve
 * LayoutIds.item_suggest_result and let the data-binding runtime build the concrete binding, which
 * implements the three setters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kakao.wheel.presentation.location.LocationSearchViewModel;

import app.ride2.LayoutIds;

@SuppressWarnings("all")
public abstract class ItemSuggestResultBinding extends ViewDataBinding {
    public final LinearLayout container;

    public final TextView title;

    protected String suggest;

    /**
     * Being a CharSequence, unlike the suggest String, this can hold styled text.
     */
    protected CharSequence suggestText;

    protected LocationSearchViewModel viewModel;

    /**
     * Only the two views are passed in. The three variables stay null until their setters run.
     */
    protected ItemSuggestResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.title = title;
    }

    public abstract void setSuggest(String suggest);

    public abstract void setSuggestText(CharSequence suggestText);

    public abstract void setViewModel(LocationSearchViewModel viewModel);

    public String getSuggest() {
        return suggest;
    }

    public CharSequence getSuggestText() {
        return suggestText;
    }

    public LocationSearchViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Inflates with no parent and a null component, through the two-argument overload.
     */
    public static ItemSuggestResultBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static ItemSuggestResultBinding inflate(LayoutInflater inflater,
            Object component) {
        return (ItemSuggestResultBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.item_suggest_result, null, false, component);
    }

    /**
     * parent supplies layout params, and the root is added to it only when attachToParent is true.
     */
    public static ItemSuggestResultBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    @Deprecated
    public static ItemSuggestResultBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent, Object component) {
        return (ItemSuggestResultBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.item_suggest_result, parent, attachToParent, component);
    }

    public static ItemSuggestResultBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * Wraps a row view already inflated from this layout, and casts the runtime's result to this
     * type.
     */
    @Deprecated
    public static ItemSuggestResultBinding bind(View view, Object component) {
        return (ItemSuggestResultBinding)ViewDataBinding.bind(component, view, LayoutIds.item_suggest_result);
    }
}
