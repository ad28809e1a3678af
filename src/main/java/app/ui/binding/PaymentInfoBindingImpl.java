/*
 * Keeps the payment-info views in step with a CardViewModel, a card list and its adapter by
 * tracking changes in a bit mask and redrawing only the affected views. Setters and LiveData
 * change callbacks OR bits into dirtyFlags and request a rebind. executeBindings takes and clears
 * the mask under the lock, re-reads the values each set bit covers and re-registers the LiveData
 * it reads. It then applies visibility, guide views, the list adapter and click listeners. Clicks
 * come back through _internalCallbackOnAction, which forwards them to the view model current at
 * click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.callback.ActionCallback;
import app.ride2.BindingIds;
import app.ui.card.CardGuideViews;
import app.ui.card.CardListAdapter;
import app.ui.card.CardViewModel;

public class PaymentInfoBindingImpl extends PaymentInfoBinding implements ActionCallback.Listener {
    /**
     * Both are null, so mapBindings handles no included layouts and collects only the seven bound
     * views.
     */
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray SPARSE_INT_ARRAY;

    static {
        INCLUDES = null;
        SPARSE_INT_ARRAY = null;
    }

    /**
     * Bit map: 0x1 removeCardGuide, 0x2 cardList, 0x4 cardListVisible, 0x8 addCardGuideView, 0x10
     * isReactivePayUserVisible, 0x20 deleteButtonVisible, 0x40 adapter set, 0x80 view model set,
     * 0x100 full invalidation. The 0x200 and 0x400 bits are set only inside executeBindings, to
     * record whether deleteButtonVisible read false or true. All access goes through
     * synchronized(this).
     */
    private long dirtyFlags;
    
    /**
     * Each listener is built once in the constructor with a source id that
     * _internalCallbackOnAction switches on. They are attached to views only on a full pass.
     */
    private final ClickListener addCardListener;
    
    private final ClickListener reactivatePayUserListener;
    
    private final ClickListener deleteCardListener;
    
    private final ClickListener pinCodeListener;

    public PaymentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array of views, and the private constructor below picks
        // them out by index, with slot 0 being the scroll view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, SPARSE_INT_ARRAY));
    }
    private PaymentInfoBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 6 is the local field count: one slot per LiveData handled in onFieldChange, ids 0 to
        // 5.
        super(bindingComponent, root, 6
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[5]
            , (NestedScrollView) bindings[0]
            , (TextView) bindings[1]
            );
        this.dirtyFlags = -1L;
        // Clearing the tags drops the markers mapBindings used to find each view. setRootTag lets
        // the root view be traced back to this binding.
        this.addCardButton.setTag(null);
        this.cardGuideWrapper.setTag(null);
        this.deleteCardButton.setTag(null);
        this.list.setTag(null);
        this.reactivatePayUser.setTag(null);
        this.scrollView.setTag(null);
        this.setPinCodeButton.setTag(null);
        setRootTag(root);
        // listeners
        addCardListener = new ActionCallback(this, 3);
        reactivatePayUserListener = new ActionCallback(this, 4);
        deleteCardListener = new ActionCallback(this, 2);
        pinCodeListener = new ActionCallback(this, 1);
        // Replaces the -1 set above with just the full-invalidation bit, so the first
        // executeBindings refreshes every view and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x100 is part of the mask of every view group
                // executeBindings updates, so this bit alone forces a complete pass.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit, including one set by a setter or LiveData change, has
            // not yet been consumed by executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids return false so the caller can tell the variable does not belong to
        // this layout. A value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BindingIds.cardListAdapter == variableId) {
            setCardListAdapter((CardListAdapter) variable);
        }
        else if (BindingIds.cardList == variableId) {
            setCardList((MutableLiveData) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((CardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private boolean onChangeCardList(MutableLiveData CardList, int fieldId) {
        // Each onChange handler reacts only to the whole-object id BindingIds._all and marks its
        // single bit. Returning true tells the base class the change matters, so a rebind follows.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddCardGuideView(MutableLiveData AddCardGuideView, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardListVisible(MutableLiveData CardListVisible, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeleteButtonVisible(MutableLiveData DeleteButtonVisible, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReactivePayUserVisible(MutableLiveData ReactivePayUserVisible, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemoveCardGuide(MutableLiveData RemoveCardGuide, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings or
        // setCardList, so each slot must keep pointing at the handler for the same LiveData. For
        // example, slot 4 is registered for isReactivePayUserVisible and sets 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeRemoveCardGuide((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeCardList((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeCardListVisible((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeAddCardGuideView((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeReactivePayUserVisible((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeDeleteButtonVisible((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the mask under the lock means a change arriving mid-pass sets fresh
        // bits and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are copied to locals so the whole pass uses one set of values. The card list
        // value is read only under 0x142: a full pass, a new adapter, or a cardList change, the
        // three events that need initAdapter again.
        CardListAdapter cardListAdapter = this.cardListAdapter;
        LiveData cardList = this.cardList;
        CardViewModel viewModel = this.viewModel;
        // read cardList.value
        List cardListValue = (dirtyFlags & 0x142L) != 0 && cardList != null ? (List) cardList.getValue() : null;
        // These results default to false or null and are filled only when their group is dirty.
        // safeUnbox also turns a null LiveData value into false.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRemoveCardGuideGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCardListVisibleGetValue = false;
        List viewModelAddCardGuideViewGetValue = null;
        LiveData viewModelIsReactivePayUserVisible = null;
        Boolean viewModelIsReactivePayUserVisibleGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsReactivePayUserVisibleGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxComposeValue = false;
        boolean addCardButtonVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDeleteButtonVisibleGetValue = false;

        // 0x1bd is the union of every view-model group below. Each group mask is that group's
        // LiveData bit plus 0x80 (new view model) and 0x100 (full pass).
        if ((dirtyFlags & 0x1bdL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData viewModelRemoveCardGuide = null;
                if (viewModel != null) {
                    // read viewModel.removeCardGuide
                    viewModelRemoveCardGuide = viewModel.getRemoveCardGuide();
                }
                // Re-registering on every read moves the observer to the LiveData the current view
                // model returns, or drops it when that is null.
                updateLiveDataRegistration(0, viewModelRemoveCardGuide);

                // read ViewDataBinding.safeUnbox(viewModel.removeCardGuide.value)
                androidxDatabindingViewDataBindingSafeUnboxViewModelRemoveCardGuideGetValue = ViewDataBinding.safeUnbox(viewModelRemoveCardGuide != null ? (Boolean) viewModelRemoveCardGuide.getValue() : null);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData viewModelCardListVisible = null;
                if (viewModel != null) {
                    // read viewModel.cardListVisible
                    viewModelCardListVisible = viewModel.getCardListVisible();
                }
                updateLiveDataRegistration(2, viewModelCardListVisible);

                // read ViewDataBinding.safeUnbox(viewModel.cardListVisible.value)
                androidxDatabindingViewDataBindingSafeUnboxViewModelCardListVisibleGetValue = ViewDataBinding.safeUnbox(viewModelCardListVisible != null ? (Boolean) viewModelCardListVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                LiveData viewModelAddCardGuideView = null;
                if (viewModel != null) {
                    // read viewModel.addCardGuideView
                    viewModelAddCardGuideView = viewModel.getAddCardGuideView();
                }
                updateLiveDataRegistration(3, viewModelAddCardGuideView);

                // A null LiveData leaves the guide list null, and that null is passed as is to
                // CardGuideViews.addCardGuideView.
                if (viewModelAddCardGuideView != null) {
                    // read viewModel.addCardGuideView.value
                    viewModelAddCardGuideViewGetValue = (List) viewModelAddCardGuideView.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isReactivePayUserVisible
                    viewModelIsReactivePayUserVisible = viewModel.isReactivePayUserVisible();
                }
                updateLiveDataRegistration(4, viewModelIsReactivePayUserVisible);

                if (viewModelIsReactivePayUserVisible != null) {
                    // read viewModel.isReactivePayUserVisible.value
                    viewModelIsReactivePayUserVisibleGetValue = (Boolean) viewModelIsReactivePayUserVisible.getValue();
                }

                // read ViewDataBinding.safeUnbox(viewModel.isReactivePayUserVisible.value)
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsReactivePayUserVisibleGetValue = ViewDataBinding.safeUnbox(viewModelIsReactivePayUserVisibleGetValue);
                // read !ViewDataBinding.safeUnbox(viewModel.isReactivePayUserVisible.value)
                androidxDatabindingViewDataBindingSafeUnboxComposeValue = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsReactivePayUserVisibleGetValue;
                // The add-card button is the inverse of isReactivePayUserVisible: a value of true,
                // false or null gives false, true and true.
                addCardButtonVisible = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxComposeValue);
            }
            // This mask includes 0x10 because the delete button also depends on
            // isReactivePayUserVisible, which is combined with it below.
            if ((dirtyFlags & 0x1b0L) != 0) {
                LiveData viewModelDeleteButtonVisible = null;
                if (viewModel != null) {
                    // read viewModel.deleteButtonVisible
                    viewModelDeleteButtonVisible = viewModel.getDeleteButtonVisible();
                }
                updateLiveDataRegistration(5, viewModelDeleteButtonVisible);

                // read ViewDataBinding.safeUnbox(viewModel.deleteButtonVisible.value)
                androidxDatabindingViewDataBindingSafeUnboxViewModelDeleteButtonVisibleGetValue = ViewDataBinding.safeUnbox(viewModelDeleteButtonVisible != null ? (Boolean) viewModelDeleteButtonVisible.getValue() : null);
                // 0x400 means the delete button may be shown, so the reactivation flag must be
                // read. 0x200 records the false case, where that read is skipped because the
                // button is hidden either way.
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelDeleteButtonVisibleGetValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // This block is needed when only deleteButtonVisible changed (flags 0x20), because the
        // 0x190 block did not run. Without this re-read, the AND below would use the default false
        // and always hide the button. Trace: flags 0x20 and deleteButtonVisible true give 0x420;
        // this block then reads isReactivePayUserVisible as false, so the negation is true and the
        // delete button shows.
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                // read viewModel.isReactivePayUserVisible
                viewModelIsReactivePayUserVisible = viewModel.isReactivePayUserVisible();
            }
            updateLiveDataRegistration(4, viewModelIsReactivePayUserVisible);

            // read ViewDataBinding.safeUnbox(viewModel.isReactivePayUserVisible.value)
            androidxDatabindingViewDataBindingSafeUnboxViewModelIsReactivePayUserVisibleGetValue = ViewDataBinding.safeUnbox(viewModelIsReactivePayUserVisible != null ? (Boolean) viewModelIsReactivePayUserVisible.getValue() : viewModelIsReactivePayUserVisibleGetValue);
            // read !ViewDataBinding.safeUnbox(viewModel.isReactivePayUserVisible.value)
            androidxDatabindingViewDataBindingSafeUnboxComposeValue = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsReactivePayUserVisibleGetValue;
        }
        // deleteButtonVisible && !isReactivePayUserVisible
        boolean deleteCardButtonVisible = (dirtyFlags & 0x1b0L) != 0
                && androidxDatabindingViewDataBindingSafeUnboxViewModelDeleteButtonVisibleGetValue
                && androidxDatabindingViewDataBindingSafeUnboxComposeValue;

        // Example: isReactivePayUserVisible true shows reactivatePayUser and hides addCardButton,
        // and false does the reverse.
        if ((dirtyFlags & 0x190L) != 0) {
            BindingAdaptersKt.viewVisible(this.addCardButton, addCardButtonVisible);
            BindingAdaptersKt.viewVisible(this.reactivatePayUser, androidxDatabindingViewDataBindingSafeUnboxViewModelIsReactivePayUserVisibleGetValue);
        }
        // onClickFiltered runs only on a full pass. The listeners look up the view model at click
        // time, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x100L) != 0) {
            BindingAdaptersKt.onClickFiltered(this.addCardButton, addCardListener);
            BindingAdaptersKt.onClickFiltered(this.deleteCardButton, deleteCardListener);
            BindingAdaptersKt.onClickFiltered(this.reactivatePayUser, reactivatePayUserListener);
            BindingAdaptersKt.onClickFiltered(this.setPinCodeButton, pinCodeListener);
        }
        // The add step runs before removeAllView on the same wrapper. When both groups are dirty
        // in one pass, removeAllView therefore sees the views just added.
        if ((dirtyFlags & 0x188L) != 0) {
            CardGuideViews.addCardGuideView(this.cardGuideWrapper, viewModelAddCardGuideViewGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            BindingAdaptersKt.removeAllView(this.cardGuideWrapper, androidxDatabindingViewDataBindingSafeUnboxViewModelRemoveCardGuideGetValue);
        }
        // deleteCardButtonVisible is true only when deleteButtonVisible is true and
        // isReactivePayUserVisible is false or null.
        if ((dirtyFlags & 0x1b0L) != 0) {
            BindingAdaptersKt.viewVisible(this.deleteCardButton, deleteCardButtonVisible);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            BindingAdaptersKt.viewVisible(this.list, androidxDatabindingViewDataBindingSafeUnboxViewModelCardListVisibleGetValue);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            // Either the adapter or the list value may be null, for instance on the first pass
            // before setCardList or setCardListAdapter has been called.
            BindingAdaptersKt.initAdapter(this.list, cardListAdapter, cardListValue);
        }
    }

    @Override
    public final void _internalCallbackOnAction(int sourceId ) {
        // viewModel
        CardViewModel viewModel = this.viewModel;


        // The source ids match those given to the ActionCallback instances in the constructor: 1
        // pin code, 2 delete card, 3 add card, 4 reactivate.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A click while no view model is set does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showAddCard();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickReactivePayUser();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showDeleteCard();
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showPinCode();
                }
                break;
            }
        }
    }
        @Override
        public void setCardList(@Nullable MutableLiveData CardList) {
            // Registering slot 1 means later changes to the list's value arrive through
            // onChangeCardList and set 0x2 again without this setter being called.
            updateLiveDataRegistration(1, CardList);
            this.cardList = CardList;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BindingIds.cardList);
            super.requestRebind();
        }
        @Override
        public void setCardListAdapter(@Nullable CardListAdapter CardListAdapter) {
            // The adapter is not observable, so it only sets bit 0x40, which makes the next pass
            // call initAdapter.
            this.cardListAdapter = CardListAdapter;
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(BindingIds.cardListAdapter);
            super.requestRebind();
        }
        @Override
        public void setViewModel(@Nullable CardViewModel ViewModel) {
            // 0x80 is in every view-model group mask, so a new view model makes the next pass
            // re-read all its LiveData and move each registration to the new instances.
            this.viewModel = ViewModel;
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(BindingIds.viewModel);
            super.requestRebind();
        }
}
