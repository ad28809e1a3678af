/*
 * Connects the customer center views to their data. Each setter stores a variable, sets its bit in
 * a dirty mask and requests a rebind. executeBindings later consumes that mask: it passes the
 * agreement list and adapter to the RecyclerView, and on full invalidation it attaches click
 * listeners to the two buttons. The agreement list LiveData is observed in slot 0, so a new value
 * sets the same bit as replacing the list itself. Button clicks return through
 * _internalCallbackOnAction with a source id, which reads the view model current at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.agreement2.AgreementAdapter;
import app.agreement2.AgreementViewModel;
import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.ride2.BindingIds;
import callback.ClickHandler;

public class CustomerCenterBindingImpl extends CustomerCenterBinding implements ClickHandler.ActionCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final ClickListener mboundView1androidViewViewOnClickListener;

  private final ClickListener mboundView2androidViewViewOnClickListener;

  /**
   * Bit layout: 0x1 agreement list, 0x2 adapter, 0x4 view model, 0x8 full invalidation. The
   * initial -1 is overwritten by invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;

  public CustomerCenterBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The layout has four views to map, which arrive at indexes 0 to 3 of the array passed to the
    // private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CustomerCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is reserved, slot 0, for the agreement list LiveData. Note the order:
    // bindings[1] is the inquiry button and bindings[2] the emergency button.
    super(bindingComponent, root, 1
        , (Button) bindings[2]
        , (Button) bindings[1]
        , (NestedScrollView) bindings[0]
        , (RecyclerView) bindings[3]
        );
    this.emergency.setTag(null);
    this.inquiry.setTag(null);
    this.scrollView.setTag(null);
    this.termList.setTag(null);
    setRootTag(root);
    // Source id 1 routes to the inquiry branch and id 2 to the emergency branch of
    // _internalCallbackOnAction; these ids must match that switch.
    this.mboundView1androidViewViewOnClickListener = new ClickHandler(this, 1);
    this.mboundView2androidViewViewOnClickListener = new ClickHandler(this, 2);
    // Makes the first executeBindings see the full-invalidation bit, which is the only path that
    // attaches the click listeners.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing is enough, because 0x8 is part of every mask that
        // executeBindings tests.
        mDirtyFlags = 8L;
    }
    requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means work is pending, including bits raised by a LiveData change that
        // executeBindings has not consumed yet.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Returns false for ids this layout does not declare, so the caller can tell the variable was
   * ignored.
   */
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BindingIds.agreementAdapter == variableId) {
      setAgreementAdapter((AgreementAdapter) variable);
    }
    else if (BindingIds.viewModel == variableId) {
      setViewModel((AgreementViewModel) variable);
    }
    else if (BindingIds.agreementList == variableId) {
      setAgreementList((MutableLiveData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAgreementAdapter(@Nullable AgreementAdapter AgreementAdapter) {
    this.mAgreementAdapter = AgreementAdapter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.agreementAdapter);
    super.requestRebind();
  }

  public void setAgreementList(@Nullable MutableLiveData AgreementList) {
    // Moves observation from the previous LiveData to the new one before storing it, so only the
    // current list can trigger rebinds.
    updateLiveDataRegistration(0, AgreementList);
    this.mAgreementList = AgreementList;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingIds.agreementList);
    super.requestRebind();
  }

  public void setViewModel(@Nullable AgreementViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  /**
   * The base class calls this when an observed object changes. Returning true makes it schedule a
   * rebind; slot 0 is the only registered slot.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAgreementList((MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAgreementList(MutableLiveData AgreementList, int fieldId) {
    // Only the whole-object change id marks the list dirty. Any other field id returns false and
    // causes no rebind.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means any flag raised while this pass runs is kept for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AgreementAdapter adapter = mAgreementAdapter;
    List agreementListJava = null;
    androidx.lifecycle.LiveData agreementList = mAgreementList;

    // 0xb combines list, adapter and full invalidation. View model changes are excluded because
    // the view model is only read on click. Example: after setAgreementAdapter the flags are 0x2;
    // 0x2 & 0xb is nonzero, so the adapter is reinitialised, while 0x2 & 0x8 is zero, so the
    // listeners are not reattached.
    long dirtyFlagsOrAgreementList = dirtyFlags & 0xbL;

    // A null LiveData yields a null list, which is still passed to initAdapter together with the
    // adapter.
    if ((dirtyFlagsOrAgreementList) != 0) {


        // read agreementList != null ? agreementList.getValue() : null
        agreementListJava = ((agreementList) != (null)) ? (List) (agreementList).getValue() : (null);
    }
    // Listeners are attached only on full invalidation because they are final and never change
    // after construction.
    if ((dirtyFlags & 0x8L) != 0) {

        BindingAdaptersKt.onClickFiltered(this.emergency, mboundView2androidViewViewOnClickListener);
        BindingAdaptersKt.onClickFiltered(this.inquiry, mboundView1androidViewViewOnClickListener);
    }
    if ((dirtyFlagsOrAgreementList) != 0) {

        BindingAdaptersKt.initAdapter(this.termList, adapter, agreementListJava);
    }
  }
  // Listener Stub Implementations
  public final void _internalCallbackOnAction(int sourceId ) {
    // Ids match those given to ClickHandler in the constructor. Any other id falls through and
    // does nothing.
    switch(sourceId) {
        case 1: {
            // viewModel
            AgreementViewModel viewModel1 = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull1 = false;



            // The view model may be unset when the user taps; in that case the click is silently
            // dropped.
            viewModelJavaLangObjectNull1 = (viewModel1) != (null);
            if (viewModelJavaLangObjectNull1) {



                viewModel1.onClickInquiry();
            }
            break;
        }
        case 2: {
            // viewModel
            AgreementViewModel viewModel2 = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull2 = false;



            // Same guard for the emergency button: without a view model the tap has no effect.
            viewModelJavaLangObjectNull2 = (viewModel2) != (null);
            if (viewModelJavaLangObjectNull2) {



                viewModel2.onClickEmergency();
            }
            break;
        }
    }
  }
}
