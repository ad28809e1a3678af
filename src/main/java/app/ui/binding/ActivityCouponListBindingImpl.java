/*
 * Drives the coupon list screen from a CouponViewModel, a coupon list LiveData and a
 * CouponAdapter. The setters and LiveData change handlers only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits under the lock, reads
 * only the values whose masks match, re-registers observers on the view model's LiveData and
 * pushes results into the views through binding adapters. Register-button clicks and end-of-list
 * events from the RecyclerView come back through mCallback1 and mCallback2 to the two
 * _internalCallback methods, which forward to the view model when one is set.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.binding.EditorActionListener;
import app.binding.EndOfListListener;
import app.binding.TextChangeListener;
import app.callback.ActionCallback;
import app.callback.EndOfListCallback;
import app.coupon.CouponAdapter;
import app.coupon.CouponViewModel;
import app.coupon.EditTextUtils;
import app.ride2.BindingIds;

@SuppressWarnings("all")
public class ActivityCouponListBindingImpl extends ActivityCouponListBinding implements EndOfListCallback.Listener, ActionCallback.Listener {
    /**
     * With no included layouts and no id-only views, mapBindings finds every bound view through
     * its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The root scroll view is kept here because the base class exposes no field for it.
     */
    private final NestedScrollView mboundView0;

    /**
     * Uses source id 2. It is handed to the list in the one-time block and routes end-of-list
     * changes to _internalCallbackOnEndOfListStateChanged.
     */
    private final EndOfListListener mCallback2;

    /**
     * Uses source id 1. It routes filtered register-button clicks to _internalCallbackOnAction.
     */
    private final ClickListener mCallback1;

    // dirty bits: 0x1 clearInputMessage, 0x2 inputCouponNumber, 0x4 couponList, 0x8 listEmpty,
    // 0x10 couponListAdapter, 0x20 viewModel, 0x40 one-time bindings
    private long mDirtyFlags = -1L;

    /**
     * Cached across rebinds, so the same watcher instance is reused and setValue only swaps its
     * target view model. mEditorActionListener works the same way.
     */
    private CouponTextWatcher mCouponNumberWatcher;

    private CouponEditorActionListener mEditorActionListener;

    /**
     * mapBindings fills a six-slot array, which the casts below read as 0 root, 1 input, 2 button,
     * 3 start line, 4 list and 5 empty panel.
     */
    public ActivityCouponListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityCouponListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots used by updateLiveDataRegistration and onFieldChange,
        // ids 0 to 3.
        super(bindingComponent, root, 4,
            (Button) bindings[2],
            (View) bindings[3],
            (EditText) bindings[1],
            (RecyclerView) bindings[4],
            (LinearLayout) bindings[5]
        );
        // Once the views are mapped, their binding tags are no longer needed here, so they are
        // cleared.
        this.btnRegisterCoupon.setTag(null);
        this.couponListStartLine.setTag(null);
        this.input.setTag(null);
        this.list.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.noCouponView.setTag(null);
        setRootTag(root);
        this.mCallback2 = new EndOfListCallback(this, 2);
        this.mCallback1 = new ActionCallback(this, 1);
        // Schedules the first full bind. Until it runs, no view shows bound values.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set, including right after construction.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing. 0x40 alone is enough because every mask tested in
            // executeBindings includes it, so every block reruns.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.couponList == variableId) {
            setCouponList((MutableLiveData) variable);
        }
        else if (BindingIds.couponListAdapter == variableId) {
            setCouponListAdapter((CouponAdapter) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((CouponViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCouponList(MutableLiveData CouponList) {
        // Moves observer slot 2 to this LiveData, or clears it for null, so only the current list
        // triggers onChangeCouponList.
        updateLiveDataRegistration(2, CouponList);
        this.couponList = CouponList;
        synchronized (this) {
            // Bit 0x4 only falls inside mask 0x54, so just the list and adapter block reruns, not
            // the view-model blocks.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BindingIds.couponList);
        super.requestRebind();
    }

    @Override
    public void setCouponListAdapter(CouponAdapter CouponListAdapter) {
        this.couponListAdapter = CouponListAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(BindingIds.couponListAdapter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CouponViewModel ViewModel) {
        // Bit 0x20 is in every view-model mask, so a new instance reruns all derived blocks, which
        // re-register slots 0, 1 and 3 against it.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelClearInputMessage((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelInputCouponNumber((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeCouponList((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelListEmpty((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelClearInputMessage(MutableLiveData ViewModelClearInputMessage, int fieldId) {
        // LiveData reports changes with the _all field id, so each handler marks its bit only for
        // that id.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelInputCouponNumber(MutableLiveData ViewModelInputCouponNumber, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCouponList(MutableLiveData CouponList, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelListEmpty(MutableLiveData ViewModelListEmpty, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen under the lock, so a change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData couponList = this.couponList;
        CouponAdapter couponListAdapter = this.couponListAdapter;
        CouponViewModel viewModel = this.viewModel;
        // 0x54 combines the one-time, adapter and list bits. For example, after
        // setCouponListAdapter only 0x10 is set, yet the list value is re-read and initAdapter
        // gets both current values.
        long couponListDirty = dirtyFlags & 0x54L;
        List couponListGetValue;
        // A null list LiveData gives initAdapter a null list.
        if (couponListDirty != 0 && couponList != null) {
            // read couponList.getValue()
            couponListGetValue = (List) couponList.getValue();
        } else {
            couponListGetValue = null;
        }
        boolean viewModelClearInputMessageGetValue;
        CouponTextWatcher viewModelCouponTextWatcher;
        CouponEditorActionListener viewModelCouponEditorActionListener;
        String viewModelInputCouponNumberGetValue;
        boolean viewModelListEmptyGetValue;
        boolean viewModelListNotEmpty;
        boolean viewModelInputCouponNumberNotEmpty;

        // 0x6b is the union of the view-model masks below, so this whole section is skipped when
        // only the list or adapter bits are set.
        if ((dirtyFlags & 0x6bL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData viewModelClearInputMessage;
                if (viewModel != null) {
                    // read viewModel.clearInputMessage
                    viewModelClearInputMessage = viewModel.getClearInputMessage();
                } else {
                    viewModelClearInputMessage = null;
                }
                // Registering inside this block keeps slot 0 on the current view model's LiveData,
                // and a null view model clears the slot.
                updateLiveDataRegistration(0, viewModelClearInputMessage);
                // A missing LiveData or a null value unboxes to false.
                viewModelClearInputMessageGetValue = ViewDataBinding.safeUnbox(viewModelClearInputMessage != null ? (Boolean) viewModelClearInputMessage.getValue() : null);
            } else {
                viewModelClearInputMessageGetValue = false;
            }
            // The listeners depend only on the view model reference, not on any LiveData, so they
            // refresh only on bit 0x20 or the first pass.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                // read viewModel::onCouponTextChanges
                CouponTextWatcher textWatcher = mCouponNumberWatcher;
                if (textWatcher == null) {
                    textWatcher = new CouponTextWatcher();
                    mCouponNumberWatcher = textWatcher;
                }
                // setValue returns null for a null view model, although this branch is only
                // entered with a non-null one.
                viewModelCouponTextWatcher = textWatcher.setValue(viewModel);
                // read viewModel::onCouponEditorAction
                CouponEditorActionListener editorActionListener = mEditorActionListener;
                if (editorActionListener == null) {
                    editorActionListener = new CouponEditorActionListener();
                    mEditorActionListener = editorActionListener;
                }
                viewModelCouponEditorActionListener = editorActionListener.setValue(viewModel);
            } else {
                viewModelCouponTextWatcher = null;
                viewModelCouponEditorActionListener = null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData viewModelInputCouponNumber;
                if (viewModel != null) {
                    // read viewModel.inputCouponNumber
                    viewModelInputCouponNumber = viewModel.getInputCouponNumber();
                } else {
                    viewModelInputCouponNumber = null;
                }
                updateLiveDataRegistration(1, viewModelInputCouponNumber);
                if (viewModelInputCouponNumber != null) {
                    viewModelInputCouponNumberGetValue = (String) viewModelInputCouponNumber.getValue();
                } else {
                    viewModelInputCouponNumberGetValue = null;
                }
                // Null or zero-length text gives false, which later disables the register button.
                viewModelInputCouponNumberNotEmpty = !TextUtils.isEmpty(viewModelInputCouponNumberGetValue);
            } else {
                viewModelInputCouponNumberGetValue = null;
                viewModelInputCouponNumberNotEmpty = false;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData viewModelListEmpty;
                if (viewModel != null) {
                    // read viewModel.listEmpty
                    viewModelListEmpty = viewModel.isListEmpty();
                } else {
                    viewModelListEmpty = null;
                }
                updateLiveDataRegistration(3, viewModelListEmpty);
                // For example, listEmpty holding true gives empty true and notEmpty false. A null
                // LiveData or value gives empty false and notEmpty true, so the list shows and the
                // empty panel hides.
                viewModelListEmptyGetValue = ViewDataBinding.safeUnbox(viewModelListEmpty != null ? (Boolean) viewModelListEmpty.getValue() : null);
                viewModelListNotEmpty = ViewDataBinding.safeUnbox(!viewModelListEmptyGetValue);
            } else {
                viewModelListEmptyGetValue = false;
                viewModelListNotEmpty = false;
            }
        } else {
            viewModelInputCouponNumberNotEmpty = false;
            viewModelListEmptyGetValue = false;
            viewModelListNotEmpty = false;
            viewModelClearInputMessageGetValue = false;
            viewModelInputCouponNumberGetValue = null;
            viewModelCouponTextWatcher = null;
            viewModelCouponEditorActionListener = null;
        }
        // Button enabling and input text both come from inputCouponNumber, so they share mask
        // 0x62.
        if ((dirtyFlags & 0x62L) != 0) {

            BindingAdaptersKt.isEnabled(this.btnRegisterCoupon, viewModelInputCouponNumberNotEmpty);
            TextViewBindingAdapter.setText(this.input, viewModelInputCouponNumberGetValue);
        }
        // Runs once per invalidateAll. It wires the click and end-of-list callbacks, sets the
        // input option and turns off nested scrolling for the list inside the scroll-view root.
        if ((dirtyFlags & 0x40L) != 0) {

            BindingAdaptersKt.onClickFiltered(this.btnRegisterCoupon, mCallback1);
            EditTextUtils.setInputOptionEnglish(this.input, true);
            BindingAdaptersKt.onEndOfListStateChanged(this.list, mCallback2);
            BindingAdaptersKt.setNestedScrollEnabled(this.list, false);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The start line and list always share one flag, and the empty panel takes its
            // opposite.
            BindingAdaptersKt.viewVisible(this.couponListStartLine, viewModelListNotEmpty);
            BindingAdaptersKt.viewVisible(this.list, viewModelListNotEmpty);
            BindingAdaptersKt.viewVisible(this.noCouponView, viewModelListEmptyGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Receives the current clearInputMessage value whenever slot 0 changes or the view
            // model is replaced.
            BindingAdaptersKt.clearEditText(this.input, viewModelClearInputMessageGetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // With no view model, both listeners passed here are null.
            BindingAdaptersKt.eventsChange(this.input, null, viewModelCouponTextWatcher, viewModelCouponEditorActionListener);
        }
        if (couponListDirty != 0) {

            // Adapter and list are handed over together, and either may be null.
            BindingAdaptersKt.initAdapter(this.list, couponListAdapter, couponListGetValue);
        }
    }

    /**
     * Adapts the view model's onCouponEditorAction to EditorActionListener. setValue returns null
     * for a null view model, so callers then get no listener at all.
     */
    public static class CouponEditorActionListener implements EditorActionListener{
        private CouponViewModel value;
        public CouponEditorActionListener setValue(CouponViewModel value) {
            this.value = value;
            return (value) == (null) ? (null) : this;
        }
        @Override
        public void onEditorActionListener(int actionId) {
            this.value.onCouponEditorAction(actionId);
        }
    }
    /**
     * Same pattern as above for text changes, forwarding each new text to onCouponTextChanges.
     */
    public static class CouponTextWatcher implements TextChangeListener{
        private CouponViewModel value;
        public CouponTextWatcher setValue(CouponViewModel value) {
            this.value = value;
            return (value) == (null) ? (null) : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence text) {
            this.value.onCouponTextChanges(text);
        }
    }

    /**
     * Reached through mCallback2, and sourceId is ignored. End-of-list events are dropped while no
     * view model is set.
     */
    public final void _internalCallbackOnEndOfListStateChanged(int sourceId , boolean endOfList) {
        // viewModel
        CouponViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onEndOfListStateChanged(endOfList);
        }
    }
    /**
     * Reached through mCallback1 on a filtered register-button click, and sourceId is ignored. It
     * registers the coupon through the view model, or does nothing when none is set.
     */
    public final void _internalCallbackOnAction(int sourceId) {
        // viewModel
        CouponViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.registerCoupon();
        }
    }
}
