/*
 * Binds one suggestion row. A click on the row container reports the stored suggest string to the
 * location search view model, and the title shows the separate suggestText value. The setters
 * store values in fields inherited from ItemSuggestResultBinding, set one dirty bit each and
 * request a rebind. executeBindings then sets the title text and, on full invalidation only,
 * attaches the click listener. No LiveData is observed, so only the setters and invalidateAll can
 * trigger a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.ride2.BindingIds;
import com.kakao.wheel.presentation.location.LocationSearchViewModel;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SuggestItemBinding extends ItemSuggestResultBinding implements ClickHandler.ActionCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Attached to the row container with source id 1. Its clicks arrive in
   * _internalCallbackOnAction.
   */
  private final ClickListener mboundView0androidViewViewOnClickListener;

  /**
   * Bits: 0x1 suggest, 0x2 view model, 0x4 suggest text, 0x8 full invalidation.
   */
  private long mDirtyFlags = -1L;

  public SuggestItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two views are mapped: index 0 is the container and index 1 the title.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SuggestItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are reserved, which matches onFieldChange never handling a slot.
    super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[1]);
    this.container.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    this.mboundView0androidViewViewOnClickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 8L;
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

  /**
   * The suggest value is cast to String and suggestText to CharSequence; any other id returns
   * false.
   */
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BindingIds.suggest == variableId) {
      setSuggest((String) variable);
    }
    else if (BindingIds.viewModel == variableId) {
      setViewModel((LocationSearchViewModel) variable);
    }
    else if (BindingIds.suggestText == variableId) {
      setSuggestText((CharSequence) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSuggest(@Nullable String Suggest) {
    this.suggest = Suggest;
    synchronized(this) {
      // This bit is not part of the 0xc mask, so a new suggest value only changes what a later
      // click reports.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingIds.suggest);
    super.requestRebind();
  }

  public void setViewModel(@Nullable LocationSearchViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Like suggest, the view model is read only when the row is clicked, so its bit does not
      // refresh any view.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  public void setSuggestText(@Nullable CharSequence SuggestText) {
    this.suggestText = SuggestText;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingIds.suggestText);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // No observable fields are registered, so every change notification is ignored and none
      // causes a rebind.
      default: return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.CharSequence suggestText = this.suggestText;
    // 0xc combines suggest text and full invalidation. Example: after setSuggestText the flags are
    // 0x4, so the title updates, while 0x4 & 0x8 is zero, so the listener is not reattached.
    long dirtyFlagsOrSuggestText = dirtyFlags & 0xcL;

    // The listener is final, so attaching it once on full invalidation is enough.
    if ((dirtyFlags & 0x8L) != 0) {
      BindingAdaptersKt.onClickFiltered(this.container, mboundView0androidViewViewOnClickListener);
    }
    if (dirtyFlagsOrSuggestText != 0) {
      TextViewBindingAdapter.setText(this.title, suggestText);
    }
  }
  // Listener Stub Implementations
  public final void _internalCallbackOnAction(int sourceId ) {
    // suggest
    java.lang.String suggest = this.suggest;
    // viewModel
    com.kakao.wheel.presentation.location.LocationSearchViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    // Without a view model the click is dropped. A null suggest is still passed on.
    if (viewModelJavaLangObjectNull) {



      viewModel.onSelectSuggest(suggest);
    }
  }
}
