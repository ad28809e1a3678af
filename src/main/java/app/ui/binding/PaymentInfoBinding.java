/*
 * Declares the views and bindable variables of the payment-info screen's data-binding layout,
 * along with the static entry points that create a binding for it. Each inflate and bind overload
 * without a component argument forwards a null component to a deprecated overload. That overload
 * hands the layout id to ViewDataBinding's inflateInternal or bind. The setters for the three
 * variables are abstract and the getters only return the stored fields, so the subclass that
 * implements the setters decides how a new value triggers a rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ride2.LayoutIds;
import app.ui.card.CardListAdapter;
import app.ui.card.CardViewModel;

/**
 * 決済情報画面
 */
public abstract class PaymentInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout addCardButton;
    @NonNull
    public final LinearLayout cardGuideWrapper;
    @NonNull
    public final LinearLayout deleteCardButton;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView reactivatePayUser;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView setPinCodeButton;
    @Bindable
    protected CardListAdapter cardListAdapter;
    @Bindable
    protected MutableLiveData cardList;
    @Bindable
    protected CardViewModel viewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks. The view arguments
     * arrive already looked up, so this constructor only stores them.
     */
    protected PaymentInfoBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout addCardButton, LinearLayout cardGuideWrapper,
            LinearLayout deleteCardButton, RecyclerView list, TextView reactivatePayUser,
            NestedScrollView scrollView, TextView setPinCodeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addCardButton = addCardButton;
        this.cardGuideWrapper = cardGuideWrapper;
        this.deleteCardButton = deleteCardButton;
        this.list = list;
        this.reactivatePayUser = reactivatePayUser;
        this.scrollView = scrollView;
        this.setPinCodeButton = setPinCodeButton;
    }

    public static PaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static PaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id lets the library inflate the payment-info layout and return the binding
        // built for it. attachToRoot behaves as it does in LayoutInflater.
        return ViewDataBinding.<PaymentInfoBinding>inflateInternal(inflater, LayoutIds.activity_payment_info, root, attachToRoot, component);
    }

    public static PaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static PaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PaymentInfoBinding>inflateInternal(inflater, LayoutIds.activity_payment_info, null, false, component);
    }

    public static PaymentInfoBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static PaymentInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build for the existing view.
        return (PaymentInfoBinding)bind(component, view, LayoutIds.activity_payment_info);
    }

    public abstract void setCardListAdapter(@Nullable CardListAdapter cardListAdapter);

    @Nullable
    public MutableLiveData getCardList() {
        return this.cardList;
    }

    public abstract void setCardList(@Nullable MutableLiveData cardList);

    @Nullable
    public CardListAdapter getCardListAdapter() {
        return this.cardListAdapter;
    }

    @Nullable
    public CardViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable CardViewModel viewModel);
}
