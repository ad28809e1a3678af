package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.history.ui.HistoryEditAdapter;
import app.history.ui.HistoryLocationEditViewModel;
import app.ride2.BindingIds;
import callback.AgreementClickListener;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Fills the edit-history screen using these dirty bits: 0x1 select-all text, 0x2 delete-enabled,
 * 0x4 items, 0x8 adapter, 0x10 viewModel and 0x20 full rebind. Click id 1 selects everything;
 * action id 2 deletes the selection.
 */
public class SearchHistoryEditBindingImpl extends SearchHistoryEditBinding implements ClickHandler.ActionCallback, AgreementClickListener.ClickActionCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final ClickListener mboundView1androidViewViewOnClickListener;

  private final View.OnClickListener mSelectAllOnClickListener;

  private long mDirtyFlags = -1L;

  public SearchHistoryEditBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Five mapped views: 0 fragmentRoot, 1 rv, 2 deleteHistoryLayout, 3 selectAll and 4
    // deleteHistory.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SearchHistoryEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three watched fields: 0 is the select-all text, 1 the delete-enabled flag and 2 the items.
    super(bindingComponent, root, 3
        , (TextView) bindings[4]
        , (LinearLayoutCompat) bindings[2]
        , (LinearLayoutCompat) bindings[0]
        , (RecyclerView) bindings[1]
        , (TextView) bindings[3]
        );
    this.deleteHistory.setTag(null);
    this.deleteHistoryLayout.setTag(null);
    this.fragmentRoot.setTag(null);
    this.rv.setTag(null);
    this.selectAll.setTag(null);
    setRootTag(root);
    this.mboundView1androidViewViewOnClickListener = new ClickHandler(this, 2);
    this.mSelectAllOnClickListener = new AgreementClickListener(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 32L;
    }
    requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BindingIds.items == variableId) {
      setItems((MutableLiveData) variable);
    }
    else if (BindingIds.adapter == variableId) {
      setAdapter((HistoryEditAdapter) variable);
    }
    else if (BindingIds.viewModel == variableId) {
      setViewModel((HistoryLocationEditViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItems(@Nullable MutableLiveData Items) {
    // Registering before storing means later changes to Items set bit 0x4 through onChangeItems.
    // This replaces any earlier registration on field 2.
    updateLiveDataRegistration(2, Items);
    this.mItems = Items;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingIds.items);
    super.y();
  }

  public void setAdapter(@Nullable HistoryEditAdapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BindingIds.adapter);
    super.y();
  }

  public void setViewModel(@Nullable HistoryLocationEditViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.y();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSelectAllText((MutableLiveData) object, fieldId);
      case 1 :
        return onChangeDeleteButtonEnabled((MutableLiveData) object, fieldId);
      case 2 :
        return onChangeItems((MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSelectAllText(MutableLiveData SelectAllText, int fieldId) {
    // Only fieldId _all marks the bit. Any other id is reported as unhandled.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDeleteButtonEnabled(MutableLiveData DeleteButtonEnabled, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItems(MutableLiveData Items, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    List itemsGetValue = null;
    HistoryEditAdapter adapter = mAdapter;
    boolean deleteButtonEnabledBoolean = false;
    java.lang.Boolean viewModelDeleteButtonEnabledGetValue = null;
    HistoryLocationEditViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData viewModelSelectAllText = null;
    boolean itemsGetValueGetItemsEmptyRv = false;
    androidx.lifecycle.LiveData viewModelDeleteButtonEnabled = null;
    java.lang.String selectAllText = null;
    androidx.lifecycle.LiveData items = mItems;

    // 0x31 is full rebind 0x20 + viewModel 0x10 + select-all text 0x1. 0x2c is 0x20 + adapter 0x8
    // + items 0x4.
    long dirtyFlagsOrSelectAllText = dirtyFlags & 0x31L;
    long dirtyFlagsOrDeleteButtonEnabledOrItemsAndAdapter = dirtyFlags & 0x2cL;
    if (dirtyFlagsOrDeleteButtonEnabledOrItemsAndAdapter != 0) {



        if (items != null) {
            // read items.getValue()
            itemsGetValue = (List) items.getValue();
        }

        // 0x24 is full rebind plus items, so an adapter change alone leaves the delete bar as it
        // was.
        if ((dirtyFlags & 0x24L) != 0) {
            // read !(items.getValue().isEmpty()), a missing list counts as not empty
            itemsGetValueGetItemsEmptyRv = !(itemsGetValue != null ? itemsGetValue.isEmpty() : false);
        }
    }
    if (dirtyFlagsOrSelectAllText != 0) {

            if (viewModel != null) {
                // read viewModel.getSelectAllText()
                viewModelSelectAllText = viewModel.getSelectAllText();
            }
        // Field 0 is re-registered on every view model change so it follows the current view
        // model's text. A null view model clears the registration.
        updateLiveDataRegistration(0, viewModelSelectAllText);


        if (viewModelSelectAllText != null) {
            // read viewModel.getSelectAllText().getValue()
            selectAllText = (java.lang.String) viewModelSelectAllText.getValue();
        }
    }

    // 0x32 is full rebind + viewModel + delete-enabled 0x2. A missing view model or value unboxes
    // to false, which leaves deleteHistory disabled.
    if ((dirtyFlags & 0x32L) != 0) {

            if (viewModel != null) {
                // read viewModel.getDeleteButtonEnabled()
                viewModelDeleteButtonEnabled = viewModel.getDeleteButtonEnabled();
            }
        updateLiveDataRegistration(1, viewModelDeleteButtonEnabled);


        if (viewModelDeleteButtonEnabled != null) {
            // read viewModel.getDeleteButtonEnabled().getValue()
            viewModelDeleteButtonEnabledGetValue = (java.lang.Boolean) viewModelDeleteButtonEnabled.getValue();
        }


        // read safeUnbox(viewModel.getDeleteButtonEnabled().getValue())
        deleteButtonEnabledBoolean = ViewDataBinding.safeUnbox(viewModelDeleteButtonEnabledGetValue);
    }

    if ((dirtyFlags & 0x32L) != 0) {

        this.deleteHistory.setEnabled(deleteButtonEnabledBoolean);
    }
    // Listeners are attached only on a full rebind; none of the setters touch them.
    if ((dirtyFlags & 0x20L) != 0) {

        BindingAdaptersKt.onClickFiltered(this.deleteHistory, mboundView1androidViewViewOnClickListener);
        this.selectAll.setOnClickListener(mSelectAllOnClickListener);
    }
    if ((dirtyFlags & 0x24L) != 0) {

        // For example, three items show the bar and an empty list hides it.
        BindingAdaptersKt.viewVisible(this.deleteHistoryLayout, itemsGetValueGetItemsEmptyRv);
    }
    if ((dirtyFlagsOrDeleteButtonEnabledOrItemsAndAdapter) != 0) {

        // This also runs on an adapter change, so a new adapter receives the current list.
        BindingAdaptersKt.initAdapter(this.rv, adapter, itemsGetValue);
    }
    if (dirtyFlagsOrSelectAllText != 0) {

        TextViewBindingAdapter.setText(this.selectAll, selectAllText);
    }
  }
  // Listener Stub Implementations
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0 ) {
    // adapter
    HistoryEditAdapter adapter = mAdapter;
    // adapter != null
    boolean adapterJavaLangObjectNull = false;



    // A click before an adapter is set does nothing.
    adapterJavaLangObjectNull = (adapter) != (null);
    if (adapterJavaLangObjectNull) {



        adapter.onSelectAll();
    }
  }
  public final void _internalCallbackOnAction(int sourceId ) {
    // adapter
    HistoryEditAdapter adapter = mAdapter;
    // viewModel
    HistoryLocationEditViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel != null && adapter != null
    boolean viewModelJavaLangObjectNullAdapterJavaLangObjectNull = false;
    // adapter != null
    boolean adapterJavaLangObjectNull = false;



    adapterJavaLangObjectNull = (adapter) != (null);
    viewModelJavaLangObjectNull = (viewModel) != (null);
    viewModelJavaLangObjectNullAdapterJavaLangObjectNull = (viewModelJavaLangObjectNull) && (adapterJavaLangObjectNull);
    // Deletion needs both objects. The selection is read from the adapter at click time.
    if (viewModelJavaLangObjectNullAdapterJavaLangObjectNull) {



        viewModel.delete(adapter.getSelectedHistories());
    }
  }
}
