/*
 * Binds a single "more" text view in search results to three variables: its text depends on
 * isAddress, its text color on isPrevViewExpanded, and a click calls the search view model's
 * onLoadMore. Setters record a bit and request a rebind, and executeBindings resolves the string
 * and color resources only for the bits that changed. Nothing is observed, so onFieldChange never
 * reports a change.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.callback.ClickHandler;
import app.history.ui.LocationSearchViewModel;
import app.resources.ColorRes;
import app.resources.StringResourceIds;
import app.ride2.BindingIds;

public class SearchMoreBinding extends SearchResultMoreBinding implements ClickHandler.ActionCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // bits 0x1-0x4: variables, 0x8: first binding
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final ClickListener mTvMoreCallback;

    public SearchMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has one bound view at slot 0 and no id-only views, so sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SearchMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields; every update comes from the three setters.
        super(bindingComponent, root, 0
                , (TextView) bindings[0]
        );
        this.tvMore.setTag(null);
        setRootTag(root);
        // listeners
        mTvMoreCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks 0xa and 0xc, and on its own it triggers the click listener
                // setup.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Both Booleans are boxed and may be null; executeBindings treats null as false.
            if (BindingIds.searchViewModel == variableId) {
                setSearchViewModel((LocationSearchViewModel) variable);
            }
            else if (BindingIds.isAddress == variableId) {
                setIsAddress((Boolean) variable);
            }
            else if (BindingIds.isPrevViewExpanded == variableId) {
                setIsPrevViewExpanded((Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setSearchViewModel(@Nullable LocationSearchViewModel SearchViewModel) {
        this.searchViewModel = SearchViewModel;
        synchronized(this) {
            // Bit 0x1 is in no mask, so a new search view model triggers a pass but changes no
            // view; it is read only when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.searchViewModel);
        super.requestRebind();
    }
    @Override
    public void setIsAddress(@Nullable Boolean IsAddress) {
        this.isAddress = IsAddress;
        synchronized(this) {
            // 0x2 shares mask 0xa with 0x8, so only the text is refreshed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.isAddress);
        super.requestRebind();
    }
    @Override
    public void setIsPrevViewExpanded(@Nullable Boolean IsPrevViewExpanded) {
        this.isPrevViewExpanded = IsPrevViewExpanded;
        synchronized(this) {
            // 0x4 shares mask 0xc with 0x8, so only the text color is refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.isPrevViewExpanded);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
 {
        // No LiveData is registered, so there is nothing to handle here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter running mid-pass marks a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isAddress = this.isAddress;
        Boolean isPrevViewExpanded = this.isPrevViewExpanded;
        java.lang.String tvMoreJavaLangStringGetInt0 = null;
        boolean isAddressBoolean = false;
        int tvMoreJavaLangIntegerObjectTvMoreGetColorInt1Int0 = 0;
        boolean isPrevViewExpandedBoolean = false;

        if ((dirtyFlags & 0xaL) != 0) {
                // read isAddress, null unboxed to false
                isAddressBoolean = ViewDataBinding.safeUnbox(isAddress);
                if((dirtyFlags & 0xaL) != 0) {
                    if(isAddressBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // Resources come from the view itself. A null isAddress unboxes to false, so the
                // location string is shown.
                Resources resources = this.tvMore.getResources();
                // read isAddress ? search_adapter_see_more_address : search_adapter_see_more_location
                tvMoreJavaLangStringGetInt0 = resources.getString(isAddressBoolean ? StringResourceIds.search_adapter_see_more_address : StringResourceIds.search_adapter_see_more_location);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // read isPrevViewExpanded, null unboxed to false
                isPrevViewExpandedBoolean = ViewDataBinding.safeUnbox(isPrevViewExpanded);
                if((dirtyFlags & 0xcL) != 0) {
                    if(isPrevViewExpandedBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read isPrevViewExpanded ? gray_700 : gray_500
                tvMoreJavaLangIntegerObjectTvMoreGetColorInt1Int0 = ViewDataBinding.getColorFromResource(this.tvMore, isPrevViewExpandedBoolean ? ColorRes.gray_700 : ColorRes.gray_500);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMore, tvMoreJavaLangStringGetInt0);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.tvMore.setTextColor(tvMoreJavaLangIntegerObjectTvMoreGetColorInt1Int0);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on the first pass; the callback reads its variables at click time.
            BindingAdaptersKt.onClickFiltered(this.tvMore, mTvMoreCallback);
        }
    }
    /**
     * Reads both fields when clicked, so onLoadMore gets the latest isAddress set, not the one
     * from the last rebind. Nothing happens without a search view model.
     */
    @Override
    public final void _internalCallbackOnAction(int sourceId ) {
        // searchViewModel
        LocationSearchViewModel searchViewModel = this.searchViewModel;
        // isAddress
        Boolean isAddress = this.isAddress;

        // callback: searchViewModel::onLoadMore
        // null checks for subexpressions
        if(searchViewModel != null) {
            searchViewModel.onLoadMore(isAddress);
        }
    }

}
