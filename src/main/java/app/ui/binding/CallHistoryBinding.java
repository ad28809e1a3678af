/*
 * Declares the binding type for the call history layout. Its static bind and inflate helpers
 * resolve against LayoutIds.activity_call_history and cast the result to this type. The
 * constructor keeps the history RecyclerView, the empty-result wrapper and a FrameLayout. The
 * adapter, list LiveData and view model sit in protected fields that subclasses fill through the
 * abstract setters and the getters return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.callhistory.CallHistoryAdapter;
import app.callhistory.CallHistoryViewModel;
import app.ride2.LayoutIds;

@SuppressWarnings("unchecked")
public abstract class CallHistoryBinding extends ViewDataBinding {
    @NonNull
    public static CallHistoryBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the two-argument form with a null component.
        return bind(view, null);
    }

    @NonNull
    public static CallHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public abstract void setCallHistoryAdapter(@Nullable CallHistoryAdapter adapter);

    public abstract void setCallHistoryList(@Nullable MutableLiveData callHistoryList);

    public abstract void setViewModel(@Nullable CallHistoryViewModel model);

    @Deprecated
    public static CallHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Asks the base class for the binding of the activity_call_history layout on this view,
        // then casts it to this type.
        return (CallHistoryBinding) ViewDataBinding.bind(component, view, LayoutIds.activity_call_history);
    }

    @NonNull
    public static CallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Goes through the Object-component overload, which inflates with no parent and does not
        // attach.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static CallHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return (CallHistoryBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_call_history, root,
                attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static CallHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CallHistoryBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_call_history, null, false,
                component);
    }

    @Nullable
    public CallHistoryAdapter getCallHistoryAdapter() {
        return mCallHistoryAdapter;
    }

    @Nullable
    public MutableLiveData getCallHistoryList() {
        return mCallHistoryList;
    }

    @Nullable
    public CallHistoryViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * These fields stay null until a subclass setter stores a value, and the getters above return
     * them unchanged.
     */
    protected CallHistoryAdapter mCallHistoryAdapter;

    protected MutableLiveData mCallHistoryList;

    protected CallHistoryViewModel mViewModel;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final LinearLayout noResultWrapper;

    /**
     * Separate from root0, which the base class receives as the layout's top view.
     */
    @NonNull
    public final FrameLayout root;

    protected CallHistoryBinding(@Nullable Object _bindingComponent, @NonNull View root0,
            int localFieldCount,
            @NonNull RecyclerView historyList,
            @NonNull LinearLayout noResultWrapper,
            @NonNull FrameLayout root) {
        // localFieldCount is the number of observable fields the subclass tracks.
        super(_bindingComponent, root0, localFieldCount);
        this.historyList = historyList;
        this.noResultWrapper = noResultWrapper;
        this.root = root;
    }
}
