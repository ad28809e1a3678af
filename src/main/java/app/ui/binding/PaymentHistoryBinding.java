/*
 * Data binding for the payment history screen. Each setter stores its value, sets a dirty bit and
 * requests a rebind, and executeBindings later reads the bits to refresh only the affected views.
 * Two LiveData sources are observed: the history list in slot 0 and the view model's list-empty
 * flag in slot 1. Their changes return through onFieldChange as dirty bits. The end-of-list
 * listener is attached on a full invalidation and forwards list state to the current view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.BindingAdaptersKt;
import app.binding.EndOfListListener;
import app.ride2.BindingIds;
import callback.EndOfListCallback;
import paymenthistory.PaymentHistoryAdapter;
import paymenthistory.PaymentHistoryViewModel;

public class PaymentHistoryBinding
  extends ActivityPaymentHistoryBinding
  implements EndOfListCallback.Listener
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewsWithIds = null;
  // dirty bits: 1 = list, 2 = list empty, 4 = adapter, 8 = view model, 16 = invalidate all
  private long mDirtyFlags = -1L;
  private final FrameLayout mboundView0;
  private final EndOfListListener mboundView11;
  
  public PaymentHistoryBinding(DataBindingComponent bindingComponent, View root)
  {
    // 3 is the number of views mapped into the bindings array, indexes 0 to 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
  }
  
  private PaymentHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // 2 is the count of observed LiveData slots, matching slots 0 and 1 used with
    // updateLiveDataRegistration.
    super(bindingComponent, root, 2, (RecyclerView)bindings[1], (LinearLayout)bindings[2]);
    this.historyList.setTag(null);
    this.mboundView0 = (FrameLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.noResultWrapper.setTag(null);
    setRootTag(root);
    this.mboundView11 = new EndOfListCallback(this, 1);
    invalidateAll();
  }
  
  /**
   * Only a whole-value change (BindingIds._all) marks bit 2; any other field id is ignored.
   */
  private boolean onChangeListEmpty(MutableLiveData value, int fieldId)
  {
    if (fieldId != BindingIds._all)
    {
      return false;
    }
    synchronized (this)
    {
      this.mDirtyFlags |= 0x2;
      return true;
    }
  }
  
  /**
   * Same rule for the history list, marking bit 1.
   */
  private boolean onChangePaymentHistoryList(MutableLiveData value, int fieldId)
  {
    if (fieldId != BindingIds._all)
    {
      return false;
    }
    synchronized (this)
    {
      this.mDirtyFlags |= 0x1;
      return true;
    }
  }
  
  @Override
  public final void _internalCallbackOnEndOfListStateChanged(int sourceId, boolean isEndOfList)
  {
    // The field is read once, so the null check and the call see the same view model; with none
    // set, the event is dropped.
    PaymentHistoryViewModel localPaymentHistoryViewModel = this.viewModel;
    if (localPaymentHistoryViewModel != null) {
      localPaymentHistoryViewModel.onEndOfListStateChanged(isEndOfList);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Flags are copied and cleared under the lock, so a change made while bindings run sets new
      // bits and causes another pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    LiveData localPaymentHistoryList = this.paymentHistoryList;
    PaymentHistoryAdapter localPaymentHistoryAdapter = this.paymentHistoryAdapter;
    PaymentHistoryViewModel localViewModel = this.viewModel;
    // 0x15 = list (1) + adapter (4) + invalidate all (16): a change to either the list or its
    // adapter re-initialises the adapter with the list's current value.
    long listDirty = 0x15L & dirtyFlags;
    List list = listDirty != 0L && localPaymentHistoryList != null ? (List) localPaymentHistoryList.getValue() : null;
    // 0x1a = list empty (2) + view model (8) + invalidate all (16).
    long listEmptyDirty = 0x1aL & dirtyFlags;
    boolean listEmpty;
    boolean listNotEmpty;
    if (listEmptyDirty != 0L) {
      LiveData listEmptyData;
      if (localViewModel != null) {
        listEmptyData = localViewModel.isListEmpty();
      } else {
        listEmptyData = null;
      }
      // Re-registering slot 1 moves observation to the current view model's LiveData, or drops it
      // when there is no view model.
      updateLiveDataRegistration(1, listEmptyData);
      // safeUnbox turns null into false. With no view model or no value, listEmpty is false and
      // listNotEmpty true, so the history list shows and the no-result wrapper hides.
      listEmpty = ViewDataBinding.safeUnbox(listEmptyData != null ? (Boolean) listEmptyData.getValue() : null);
      listNotEmpty = ViewDataBinding.safeUnbox(!listEmpty);
    } else {
      listEmpty = false;
      listNotEmpty = false;
    }
    if (listEmptyDirty != 0L) {
      BindingAdaptersKt.viewVisible(this.historyList, listNotEmpty);
      BindingAdaptersKt.viewVisible(this.noResultWrapper, listEmpty);
    }
    // Bit 16 is set only by invalidateAll, so the listener is attached on the first pass and after
    // each full invalidation, not on every change.
    if ((dirtyFlags & 0x10L) != 0L) {
      BindingAdaptersKt.onEndOfListStateChanged(this.historyList, this.mboundView11);
    }
    if (listDirty != 0L) {
      BindingAdaptersKt.initAdapter(this.historyList, localPaymentHistoryAdapter, list);
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 16L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Local field 0 is the history list and 1 the list-empty flag, matching the registration
    // slots; any other id reports no change.
    if (localFieldId != 0)
    {
      if (localFieldId != 1) {
        return false;
      }
      return onChangeListEmpty((MutableLiveData)object, fieldId);
    }
    return onChangePaymentHistoryList((MutableLiveData)object, fieldId);
  }
  
  @Override
  public void setPaymentHistoryAdapter(PaymentHistoryAdapter paymentHistoryAdapter)
  {
    this.paymentHistoryAdapter = paymentHistoryAdapter;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x4;
    }
    notifyPropertyChanged(BindingIds.paymentHistoryAdapter);
    super.requestRebind();
  }
  
  @Override
  public void setPaymentHistoryList(MutableLiveData paymentHistoryList)
  {
    // Registration comes before the field is stored and moves observation in slot 0 from the old
    // LiveData to the new one.
    updateLiveDataRegistration(0, paymentHistoryList);
    this.paymentHistoryList = paymentHistoryList;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(BindingIds.paymentHistoryList);
    super.requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // Returns false for ids this layout does not declare, so the caller knows the variable was not
    // taken.
    if (BindingIds.paymentHistoryList == variableId)
    {
      setPaymentHistoryList((MutableLiveData)variable);
    }
    else if (BindingIds.paymentHistoryAdapter == variableId)
    {
      setPaymentHistoryAdapter((PaymentHistoryAdapter)variable);
    }
    else
    {
      if (BindingIds.viewModel != variableId) {
        return false;
      }
      setViewModel((PaymentHistoryViewModel)variable);
    }
    return true;
  }
  
  @Override
  public void setViewModel(PaymentHistoryViewModel viewModel)
  {
    this.viewModel = viewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x8;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }
}
