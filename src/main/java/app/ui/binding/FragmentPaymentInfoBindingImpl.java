/*
 * Binds a CardRegisterViewModel to the payment-info views. setViewModel and the two LiveData
 * handlers (card guide items in slot 0, tooltip text in slot 1) only set bits in mDirtyFlags and
 * request a rebind. executeBindings then clears the bits, re-reads and re-registers only the
 * LiveData whose masks match, and updates the card guide container and the tooltip. Clicks on the
 * add-card button and the "later" text are wired once. They return through two ActionCallback
 * objects with source ids 1 and 2 to _internalCallbackOnAction, which dispatches to addCard or
 * onClickRegisterLater.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import agreement3.CardGuideViewsKt;
import agreement3.CardRegisterViewModel;
import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.callback.ActionCallback;
import app.ride2.BindingIds;
import app.ride2.ViewIds;

@SuppressWarnings("all")
public class FragmentPaymentInfoBindingImpl extends FragmentPaymentInfoBinding implements ActionCallback.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The toolbar wrapper, toolbar and message are found by id into array slots 5 to 7. Slots 0 to
     * 4 hold the tagged bound views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar_wrapper, 5);
        sViewsWithIds.put(ViewIds.toolbar, 6);
        sViewsWithIds.put(ViewIds.message, 7);
    }

    /**
     * Source id 2, wired to the "later" text.
     */
    private final ClickListener mCallback2;

    /**
     * Source id 1, wired to the add-card button.
     */
    private final ClickListener mCallback1;

    // dirty bits: 0x1 cardGuideItems, 0x2 cardTooltipText, 0x4 viewModel, 0x8 one-time bindings
    private long mDirtyFlags = -1L;

    public FragmentPaymentInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: five bound views plus the three views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentPaymentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots, matching the two LiveData handlers in onFieldChange.
        super(bindingComponent, root, 2,
            (Button) bindings[1],
            (LinearLayout) bindings[3],
            (TextView) bindings[2],
            (LinearLayout) bindings[0],
            (TextView) bindings[4],
            (TextView) bindings[7],
            (Toolbar) bindings[6],
            (AppBarLayout) bindings[5]
        );
        // Only the five tagged views are reset here. The three views found by id are left as they
        // are.
        this.addCardButton.setTag(null);
        this.cardGuideWrapper.setTag(null);
        this.cardToolTip.setTag(null);
        this.fragmentRoot.setTag(null);
        this.later.setTag(null);
        setRootTag(root);
        this.mCallback2 = new ActionCallback(this, 2);
        this.mCallback1 = new ActionCallback(this, 1);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // The one-time bit alone is enough, since both 0xd and 0xe include 0x8, so the first
            // pass rebinds everything.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id is reported back as not set.
        if (BindingIds.viewModel == variableId) {
            setViewModel((CardRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CardRegisterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x4 is part of both 0xd and 0xe, so a new view model re-reads both LiveData and
            // moves their observers to it.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCardGuideItems((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelCardTooltipText((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCardGuideItems(MutableLiveData ViewModelCardGuideItems, int fieldId) {
        // Only a whole-value change (_all) marks the bit. Other field ids are ignored.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCardTooltipText(MutableLiveData ViewModelCardTooltipText, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and resetting under the lock means bits set during this pass schedule another
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand in for a missing view model or LiveData: no guide items, no tooltip
        // text and a hidden tooltip.
        LiveData viewModelCardGuideItems = null;
        List viewModelCardGuideItemsGetValue = null;
        LiveData viewModelCardTooltipText = null;
        String viewModelCardTooltipTextGetValue = null;

        CardRegisterViewModel viewModel = this.viewModel;
        boolean viewModelCardTooltipTextViewVisibleViewModelCardTooltipText = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means the one-time bit, a new view model or changed guide items.
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.cardGuideItems
                        viewModelCardGuideItems = viewModel.getCardGuideItems();
                    }
                    // A null LiveData clears slot 0, so a previous view model's guide items stop
                    // triggering rebinds.
                    updateLiveDataRegistration(0, viewModelCardGuideItems);


                    if (viewModelCardGuideItems != null) {
                        // read viewModel.cardGuideItems.getValue()
                        viewModelCardGuideItemsGetValue = (List) viewModelCardGuideItems.getValue();
                    }
            }
            // 0xe means the one-time bit, a new view model or changed tooltip text.
            if (((dirtyFlags & 0xeL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.cardTooltipText
                        viewModelCardTooltipText = viewModel.getCardTooltipText();
                    }
                    updateLiveDataRegistration(1, viewModelCardTooltipText);


                    // For example, null or zero-length text leaves the visibility flag false and
                    // hides the tooltip, while any other text shows it.
                    if (viewModelCardTooltipText != null) {
                        // read viewModel.cardTooltipText.getValue()
                        viewModelCardTooltipTextGetValue = (String) viewModelCardTooltipText.getValue();
                    }


                    // read !TextUtils.isEmpty(viewModel.cardTooltipText.getValue())
                    viewModelCardTooltipTextViewVisibleViewModelCardTooltipText = !TextUtils.isEmpty(viewModelCardTooltipTextGetValue);
            }
        }
        // Clicks are wired only on the one-time pass. The callbacks read this.viewModel when
        // fired, so a later setViewModel needs no rewiring.
        if ((dirtyFlags & 0x8L) != 0) {

            BindingAdaptersKt.onClickFiltered(this.addCardButton, mCallback1);
            BindingAdaptersKt.onClickFiltered(this.later, mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives null when there is no view model or the LiveData has no value.
            CardGuideViewsKt.setCardGuideView(this.cardGuideWrapper, viewModelCardGuideItemsGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Visibility and text come from the same snapshot of the tooltip LiveData.
            BindingAdaptersKt.viewVisible(this.cardToolTip, viewModelCardTooltipTextViewVisibleViewModelCardTooltipText);
            TextViewBindingAdapter.setText(this.cardToolTip, viewModelCardTooltipTextGetValue);
        }
    }

    /**
     * Clicks that arrive while no view model is set are ignored.
     */
    public final void _internalCallbackOnAction(int sourceId) {
        // viewModel
        CardRegisterViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Source ids come from the constructor: 1 is the add-card button and 2 is the "later"
            // text. Any other id does nothing.
            switch(sourceId) {
                case 1: {

                    viewModel.addCard();
                    break;
                }
                case 2: {

                    viewModel.onClickRegisterLater();
                    break;
                }
            }
        }
    }
}
