/*
 * Declares the views and the single bindable RatingViewModel of the
 * legacy_fragment_dialog_rating_driver layout, plus static factories that either inflate the
 * layout or bind an existing view to it. The nine views are fixed once in the constructor.
 * setViewModel is abstract, so a concrete subclass stores mViewModel and getViewModel only reads
 * back what it stored. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.rating.RatingViewModel;
import app.ride2.LayoutIds;

@SuppressWarnings("ALL")
public abstract class LegacyRatingDriverDialogBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected RatingViewModel mViewModel;

    // views
    @NonNull
    public final CheckBox blockDriver;
    @NonNull
    public final TextView category0;
    @NonNull
    public final TextView category1;
    @NonNull
    public final TextView category2;
    @NonNull
    public final TextView category3;
    @NonNull
    public final EditText content;
    @NonNull
    public final TextView name;
    @NonNull
    public final AppCompatRatingBar rating;
    @NonNull
    public final LinearLayout userNeedWrapper;

    /**
     * localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; each
     * view argument arrives already located and is kept in a final field.
     */
    protected LegacyRatingDriverDialogBinding(Object bindingComponent, View root, int localFieldCount
        , CheckBox blockDriver
        , TextView category0
        , TextView category1
        , TextView category2
        , TextView category3
        , EditText content
        , TextView name
        , AppCompatRatingBar rating
        , LinearLayout userNeedWrapper
    ) {
        super(bindingComponent, root, localFieldCount);
        this.blockDriver = blockDriver;
        this.category0 = category0;
        this.category1 = category1;
        this.category2 = category2;
        this.category3 = category3;
        this.content = content;
        this.name = name;
        this.rating = rating;
        this.userNeedWrapper = userNeedWrapper;
    }

    /**
     * getViewModel returns mViewModel unchanged, so it stays null until an implementation of this
     * setter assigns it.
     */
    public abstract void setViewModel(@Nullable RatingViewModel viewModel);

    @Nullable
    public RatingViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates with a null binding component; with attachToRoot true, the new view is added to
     * root.
     */
    @NonNull
    public static LegacyRatingDriverDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static LegacyRatingDriverDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                                  boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only when this layout id maps to this binding type; any other type
        // throws ClassCastException.
        return (LegacyRatingDriverDialogBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.legacy_fragment_dialog_rating_driver, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LegacyRatingDriverDialogBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static LegacyRatingDriverDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the inflated view is left detached for the
        // caller.
        return (LegacyRatingDriverDialogBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.legacy_fragment_dialog_rating_driver, null, false, bindingComponent);
    }

    /**
     * Binds an existing view of this layout rather than inflating a new one, with a null
     * component.
     */
    public static LegacyRatingDriverDialogBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static LegacyRatingDriverDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (LegacyRatingDriverDialogBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.legacy_fragment_dialog_rating_driver);
    }
}
