/*
 * Binds one current-location row in the search results. It sets the title text from titleString
 * and makes the whole row clickable, forwarding the click to
 * locationViewModel.onSelectCurrentLocation(). The fragment view model is stored but never changes
 * a dirty bit or any view. No LiveData is observed, so rebinding is driven only by setTitleString,
 * setLocationViewModel and invalidateAll, each of which sets bits in mDirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kakao.wheel.BR;
import app.ride2.ViewIds;
import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.resources3.KoinViewModel;
import com.kakao.wheel.presentation.location.LocationSearchViewModel;

public class SearchResultCurrentBindingImpl extends SearchResultCurrentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to indices 2 to 4, so mapBindings
     * locates them by id; indices 0 and 1 are the tagged row root and title.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.container, 2);
        sViewsWithIds.put(ViewIds.icon, 3);
        sViewsWithIds.put(ViewIds.divider, 4);
    }
    // listeners
    private CurrentLocationListener mLocationViewModelOnSelectCurrentLocationAndroidViewViewOnClickListener;

    public SearchResultCurrentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchResultCurrentBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Zero observer slots, because no input here is LiveData.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root and title carry binding tags to clear; the id-mapped views have none.
        this.itemRoot.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which appears in both masks used in executeBindings (0x9 and
                // 0xc).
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
        // Returns false for any id other than the three variables handled here.
        if (BR.titleString == variableId) {
            setTitleString((java.lang.CharSequence) variable);
        }
        else if (BR.fragmentViewModel == variableId) {
            setFragmentViewModel((KoinViewModel) variable);
        }
        else if (BR.locationViewModel == variableId) {
            setLocationViewModel((LocationSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleString(@Nullable java.lang.CharSequence TitleString) {
        this.mTitleString = TitleString;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleString);
        super.requestRebind();
    }
    @Override
    public void setFragmentViewModel(@Nullable KoinViewModel FragmentViewModel) {
        // No dirty bit or rebind follows, so a new fragment view model never refreshes the views;
        // bit 0x2 is never set.
        this.mFragmentViewModel = FragmentViewModel;
    }
    @Override
    public void setLocationViewModel(@Nullable LocationSearchViewModel LocationViewModel) {
        this.mLocationViewModel = LocationViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.locationViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setter running during the pass schedules
            // another one.
            mDirtyFlags = 0;
        }
        java.lang.CharSequence titleString = mTitleString;
        CurrentLocationListener androidViewViewOnClickListenerLocationViewModelOnSelectCurrentLocation = null;
        LocationSearchViewModel locationViewModel = mLocationViewModel;
        // 0xc is locationViewModel (0x4) plus invalidate (0x8); a null view model leaves the
        // listener null.
        if ((dirtyFlags & 0xcL) != 0) {

            if (locationViewModel != null) {
                // read (methodRef) locationViewModel::onSelectCurrentLocation
                androidViewViewOnClickListenerLocationViewModelOnSelectCurrentLocation = ((mLocationViewModelOnSelectCurrentLocationAndroidViewViewOnClickListener == null) ? (mLocationViewModelOnSelectCurrentLocationAndroidViewViewOnClickListener = new CurrentLocationListener()) : mLocationViewModelOnSelectCurrentLocationAndroidViewViewOnClickListener).setValue(locationViewModel);
            }
        }
        // 0x9 is titleString (0x1) plus invalidate (0x8).
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleString);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // When the view model is null, onClickFiltered receives a null listener.
            BindingAdaptersKt.onClickFiltered(this.itemRoot, androidViewViewOnClickListenerLocationViewModelOnSelectCurrentLocation);
        }
    }
    /**
     * Holds the view model to forward clicks to; one instance per binding is reused across
     * rebinds.
     */
    public static class CurrentLocationListener implements ClickListener{
        private LocationSearchViewModel value;
        public CurrentLocationListener setValue(LocationSearchViewModel value) {
            this.value = value;
            // Returning null for a null view model makes the caller install no listener rather
            // than one that would call through null.
            return (value == null) ? null : this;
        }
        @Override
        public void onAction() {
            // Uses whichever view model was stored by the most recent setValue.
            this.value.onSelectCurrentLocation();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleString
        flag 1 (0x2L): fragmentViewModel
        flag 2 (0x4L): locationViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
