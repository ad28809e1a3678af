/*
 * Binds the agreement screen: a JackBox agree-all toggle, a RecyclerView list and a Next button,
 * driven by an AgreementViewModel, an adapter, an item decorator and a LiveData list. Each setter
 * stores its value, ORs one bit into mDirtyFlags and requests a rebind. Changes to observed
 * LiveData arrive through onFieldChange and set bits the same way. executeBindings takes and
 * clears the bits, then updates only the views whose inputs changed. Next clicks and agree-all
 * toggles come back through the two callback methods, which forward them to the view model bound
 * at that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import agreement3.AgreementAdapter;
import agreement3.AgreementViewModel;
import agreement3.JackBoxBindingsKt;
import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.binding.ChangeListener;
import app.ride2.BindingIds;
import app.binding.listener.AgreementCheckListener;
import app.binding.listener.ClickHandler;

import com.kakao.wheel.presentation.view.JackBox;

import java.util.List;

public class AgreementBinding extends AgreementFragmentBinding implements ClickHandler.ActionCallback, AgreementCheckListener.CheckedListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts as all ones, so the binding counts as pending until the constructor's invalidateAll
     * narrows it to the full-rebind bit 0x40.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ClickListener mCallback1;
    @NonNull
    private final ChangeListener mInternalJackBoxAgreeAllAttrChanged;

    public AgreementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots with the layout's views, which the private constructor
        // casts in order: 0 root LinearLayout, 1 JackBox, 2 RecyclerView and 3 Button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AgreementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: items (0), agree-all state (1) and
        // next-enabled state (2), the same ids onFieldChange switches on.
        super(bindingComponent, root, 3
                , (JackBox) bindings[1]
                , (LinearLayout) bindings[0]
                , (RecyclerView) bindings[2]
                , (Button) bindings[3]
        );
        this.agreeAll.setTag(null);
        this.fragmentRoot.setTag(null);
        this.list.setTag(null);
        this.next.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 2);
        this.mInternalJackBoxAgreeAllAttrChanged = new AgreementCheckListener(this, 1);
        // Marks everything dirty, so the first executeBindings attaches the listeners and applies
        // every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x40 alone matches every mask in executeBindings
            // and makes the other bits redundant.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter call until the next executeBindings, since only
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for an id this layout does not use. A value of the wrong type fails its
        // cast with ClassCastException.
        if (BindingIds.items == variableId) {
            setItems((MutableLiveData) variable);
        } else if (BindingIds.adapter == variableId) {
            setAdapter((AgreementAdapter) variable);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((AgreementViewModel) variable);
        } else if (BindingIds.itemDecorator == variableId) {
            setItemDecorator((RecyclerView.ItemDecoration) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItems(@Nullable MutableLiveData Items) {
        // Registers Items as observed field 0 and replaces any earlier registration, so later
        // value changes reach onChangeItems; null ends the observation.
        updateLiveDataRegistration(0, Items);
        this.mItems = Items;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.items);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable AgreementAdapter Adapter) {
        // The adapter is not observed. Only setting a new one marks 0x8 and triggers a list
        // reload.
        this.mAdapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.adapter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AgreementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setItemDecorator(@Nullable RecyclerView.ItemDecoration ItemDecorator) {
        this.mItemDecorator = ItemDecorator;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.itemDecorator);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class the binding is dirty. Only a change reported as
        // BindingIds._all is accepted; any other field id returns false and is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeItems((MutableLiveData) object, fieldId);
            case 1:
                return onChangeAgreeAll((MutableLiveData) object, fieldId);
            case 2:
                return onChangeNextEnabled((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(MutableLiveData ItemsObj, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAgreeAll(MutableLiveData AgreeAllObj, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNextEnabled(MutableLiveData NextEnabledObj, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are swapped out under the lock, so a setter that runs during this pass
            // sets bits for the next pass and none are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Dirty bits: 0x1 items, 0x2 agree-all state, 0x4 next-enabled state,
        // 0x8 adapter, 0x10 viewModel, 0x20 itemDecorator, 0x40 full rebind.
        LiveData items = mItems;
        AgreementAdapter adapter = mAdapter;
        AgreementViewModel viewModel = mViewModel;
        RecyclerView.ItemDecoration itemDecorator = mItemDecorator;
        // 0x49 means items, adapter or a full rebind. Any of these reloads the list through
        // initAdapter with the current list value, or null when no items LiveData is set.
        long itemsDirtyFlags = dirtyFlags & 0x49L;
        List viewModelItemsValue = itemsDirtyFlags != 0 && items != null ? (List) items.getValue() : null;
        boolean isNextEnabledGet = false;
        boolean viewModelIsAgreeAllCheckedValue;

        // 0x56 groups agree-all, next-enabled, viewModel and full rebind. For example,
        // setViewModel alone gives 0x10: both inner masks match, so both LiveData are
        // re-registered and read, while 0x49 and 0x60 miss and the list is left alone.
        if ((dirtyFlags & 0x56L) != 0) {
            if ((dirtyFlags & 0x52L) != 0) {
                LiveData<Boolean> viewModelIsAgreeAllChecked;
                if (viewModel != null) {
                    viewModelIsAgreeAllChecked = viewModel.isAgreeAllChecked();
                } else {
                    viewModelIsAgreeAllChecked = null;
                }
                // Registering the current view model's LiveData moves observation away from the
                // previous one. With no view model, null is registered and safeUnbox turns the
                // missing value into false.
                updateLiveDataRegistration(1, viewModelIsAgreeAllChecked);
                viewModelIsAgreeAllCheckedValue = safeUnbox(
                        viewModelIsAgreeAllChecked != null ? viewModelIsAgreeAllChecked.getValue() : null);
            } else {
                viewModelIsAgreeAllCheckedValue = false;
            }
            if ((dirtyFlags & 0x54L) != 0) {
                LiveData<Boolean> viewModelIsNextEnabled;
                if (viewModel != null) {
                    viewModelIsNextEnabled = viewModel.isNextEnabled();
                } else {
                    viewModelIsNextEnabled = null;
                }
                updateLiveDataRegistration(2, viewModelIsNextEnabled);
                isNextEnabledGet = safeUnbox(viewModelIsNextEnabled != null ? viewModelIsNextEnabled.getValue() : null);
            }
        } else {
            isNextEnabledGet = false;
            viewModelIsAgreeAllCheckedValue = false;
        }
        long decoratorDirtyFlags = dirtyFlags & 0x60L;

        if ((dirtyFlags & 0x40L) != 0) {
            // The listeners are attached only on a full rebind, because the callback objects never
            // change.
            JackBoxBindingsKt.onJackBoxCheckChanged(this.agreeAll, mInternalJackBoxAgreeAllAttrChanged);
            BindingAdaptersKt.onClickFiltered(this.next, mCallback1);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            JackBoxBindingsKt.setJackBoxChecked(this.agreeAll, viewModelIsAgreeAllCheckedValue);
        }
        if (decoratorDirtyFlags != 0) {
            BindingAdaptersKt.setDecorator(this.list, itemDecorator);
        }
        if (itemsDirtyFlags != 0) {
            BindingAdaptersKt.initAdapter(this.list, adapter, viewModelItemsValue);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            this.next.setEnabled(isNextEnabledGet);
        }
    }

    @UiThread
    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // Reads mViewModel at click time, not a value captured by executeBindings. With no view
        // model the click does nothing, and sourceId is not checked.
        AgreementViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onNext();
        }
    }

    @UiThread
    @Override
    public final void _internalCallbackOnCheckedChangeListener(int sourceId, boolean checked) {
        AgreementViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Passes the new toggle state to the view model. The box itself is set again from
            // isAgreeAllChecked only when that LiveData reports a change.
            viewModel.onAgreeAllChanged(checked);
        }
    }
}
