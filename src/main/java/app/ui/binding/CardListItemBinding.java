/*
 * Declares the abstract data-binding holder for the card list row. It holds the card name and
 * status TextViews, the container LinearLayout, and the item, tag view pool and view model
 * variables. Concrete subclasses implement the setters and write the protected fields that the
 * getters return. The static factories inflate or bind the card_list_item layout through
 * ViewDataBinding, using the default binding component unless one is passed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;

import app.ui.card.CardViewModel;
import app.model3.CardInfo;
import app.ride2.LayoutIds;

public abstract class CardListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView cardName;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView status;

    /**
     * The three views arrive already resolved by the subclass; _localFieldCount and the root are
     * handed to ViewDataBinding unchanged.
     */
    protected CardListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
                                   , TextView cardName
                                   , LinearLayout container
                                   , TextView status
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardName = cardName;
        this.container = container;
        this.status = status;
    }

    public abstract void setItem(@Nullable CardInfo Item);
    @Nullable
    public CardInfo getItem() {
        return mItem;
    }

    /**
     * Written by the subclass's setItem. The getter returns whatever was last set, or null before
     * any call.
     */
    @Nullable
    protected CardInfo mItem;
    public abstract void setTagViewPool(@Nullable RecycledViewPool TagViewPool);
    @Nullable
    public RecycledViewPool getTagViewPool() {
        return mTagViewPool;
    }

    @Nullable
    protected RecycledViewPool mTagViewPool;
    public abstract void setViewModel(@Nullable CardViewModel ViewModel);
    @Nullable
    public CardViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    protected CardViewModel mViewModel;
    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component, so every
     * non-deprecated entry point ends in inflateInternal or bind with this layout id.
     */
    @NonNull
    public static CardListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CardListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CardListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CardListItemBinding>inflateInternal(inflater, LayoutIds.card_list_item, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static CardListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CardListItemBinding>inflateInternal(inflater, LayoutIds.card_list_item, null, false, component);
    }
    @NonNull
    @Deprecated
    public static CardListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind uses the card_list_item layout id to choose the binding class for the
        // view, and the result is cast to this type.
        return (CardListItemBinding)bind(component, view, LayoutIds.card_list_item);
    }
}
