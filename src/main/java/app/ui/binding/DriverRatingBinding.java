/*
 * Binds the driver rating dialog's views to a RatingViewModel and tracks what needs refreshing in
 * the dirtyFlags bit mask. setViewModel and changes to the model's userNeedVisible LiveData set
 * bits and request a rebind; executeBindings later takes and clears the mask and applies only the
 * sections whose bits are set. Bit 0x1 stands for the LiveData value, 0x2 for a new model and 0x4
 * for a full invalidation. Callbacks from the rating bar, block checkbox and category views reach
 * the model through three small listener classes that forward to the model last bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.rating.RatingViewModel;
import app.rating.ViewBindingsKt;
import app.ratedriver.BlockDriverCallback;
import app.ratedriver.CategoryCallback;
import app.ratedriver.RatingCallback;
import app.ride2.BindingIds;

public class DriverRatingBinding extends LegacyRatingDriverDialogBinding  {

    /**
     * Both tables are null because this layout has no included layouts and no extra id-to-slot
     * table for mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout rootLayout;

    //listeners
    private RatingChangeListener ratingChangeListener;

    /**
     * Each listener is created once in executeBindings and then reused; a later rebind only swaps
     * the model it forwards to.
     */
    private BlockDriverListener blockDriverListener;

    private CategoryClickListener categoryClickListener;
    // runtime
    private long dirtyFlags = -1L;

    public DriverRatingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are mapped from the view tree; slot 0 is the root LinearLayout and slots 1 to
        // 9 go to the superclass in the order its constructor expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, sViewsWithIds));
    }
    private DriverRatingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single userNeedVisible
        // LiveData registered at slot 0.
        super(bindingComponent, root, 1
                , (CheckBox) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (EditText) bindings[9]
                , (TextView) bindings[1]
                , (AppCompatRatingBar) bindings[2]
                , (LinearLayout) bindings[3]
                );
        // The binding tags were only needed to locate these views while mapping, so each one is
        // cleared to null.
        this.blockDriver.setTag(null);
        this.category0.setTag(null);
        this.category1.setTag(null);
        this.category2.setTag(null);
        this.category3.setTag(null);
        this.content.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        this.rating.setTag(null);
        this.userNeedWrapper.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit so the first executeBindings pass applies every section.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1 left in place before
            // invalidateAll runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs: 0x4 alone is enough because every mask tested in
                // executeBindings includes it.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is recognised; any other id returns false, so the caller can tell
        // that the variable does not belong to this layout.
        if (BindingIds.viewModel == variableId) {
            setViewModel((RatingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RatingViewModel viewModel) {
        // The model is stored first, then 0x2 marks the listener, name and visibility sections for
        // refresh.
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the userNeedVisible LiveData registered in executeBindings; no other
                // slot is observed.
                return onUserNeedVisibleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onUserNeedVisibleChanged(androidx.lifecycle.MutableLiveData userNeedVisible, int fieldId) {
        // Only whole-value changes (the _all id) mark the binding dirty; returning true tells the
        // base class that a rebind is needed.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and reset under the lock, so bits set by changes that arrive during
        // this pass survive for the next rebind.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so that the whole pass uses one model.
        final RatingViewModel dynViewModel = mViewModel;
        // viewModel != null ? viewModel.getUserNeedVisible() : null
        androidx.lifecycle.LiveData viewModelUserNeedVisible = null;
        // viewModel != null ? viewModel.getDriverName() : null
        java.lang.String viewModelDriverName = null;
        // safeUnbox(viewModel.getUserNeedVisible().getValue())
        boolean androidXDatabindingVacViewModelUserNeedVisible = false;
        // listener objects bound to the view model
        RatingChangeListener viewModelObjectsOnRatingBarChange = null;
        BlockDriverListener viewModelOnBlockDriverChecked = null;
        CategoryClickListener viewModelOnClickCategory = null;

        // Example: after only a LiveData change the mask is 0x1, so this block runs but its nested
        // 0x6 test fails; listeners and name stay null, and the 0x6 branch below is skipped too,
        // so the views keep their current values.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0 && dynViewModel != null) {
                if (ratingChangeListener == null) {
                    ratingChangeListener = new RatingChangeListener();
                }
                // Points the shared listener at the current model; the returned instance is what
                // the rating bar adapter receives.
                viewModelObjectsOnRatingBarChange = ratingChangeListener.setValue(dynViewModel);
                if (blockDriverListener == null) {
                    blockDriverListener = new BlockDriverListener();
                }
                viewModelOnBlockDriverChecked = blockDriverListener.setValue(dynViewModel);
                if (categoryClickListener == null) {
                    categoryClickListener = new CategoryClickListener();
                }
                viewModelOnClickCategory = categoryClickListener.setValue(dynViewModel);
                // read viewModel.getDriverName()
                viewModelDriverName = dynViewModel.getDriverName();
            }
                if (dynViewModel != null) {
                    // read viewModel.getUserNeedVisible()
                    viewModelUserNeedVisible = dynViewModel.getUserNeedVisible();
                }
                // Runs on each pass through this block, moving slot 0 to the current model's
                // LiveData, or clearing it when the model is null, so a replaced model no longer
                // drives visibility.
                updateLiveDataRegistration(0, viewModelUserNeedVisible);
                    // read safeUnbox(viewModel.getUserNeedVisible().getValue())
                    androidXDatabindingVacViewModelUserNeedVisible = safeUnbox(
                            viewModelUserNeedVisible != null ? (Boolean) viewModelUserNeedVisible.getValue() : null);
        }
        // With a null model the listeners and the name are still null here, so each adapter
        // receives null.
        if ((dirtyFlags & 0x6L) != 0) {

            ViewBindingsKt.onBlockDriverChecked(this.blockDriver, viewModelOnBlockDriverChecked);
            // Each category view gets its fixed index, 0 to 3, which the shared listener forwards
            // with the checked state.
            ViewBindingsKt.onClickCategory(this.category0, 0, viewModelOnClickCategory);
            ViewBindingsKt.onClickCategory(this.category1, 1, viewModelOnClickCategory);
            ViewBindingsKt.onClickCategory(this.category2, 2, viewModelOnClickCategory);
            ViewBindingsKt.onClickCategory(this.category3, 3, viewModelOnClickCategory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelDriverName);
            ViewBindingsKt.onRatingBarChange(this.rating, viewModelObjectsOnRatingBarChange);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full invalidation, so the focus handling is applied once per
            // invalidateAll rather than on each model change.
            ViewBindingsKt.onRatingContentFocusChange(this.content, true);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A missing model, missing LiveData or null value unboxes to false.
            BindingAdaptersKt.viewVisible(this.userNeedWrapper, androidXDatabindingVacViewModelUserNeedVisible);
        }
    }
    /**
     * Calls the model without a null check, so it must only be installed after setValue with a
     * non-null model, which executeBindings ensures.
     */
    public static class RatingChangeListener implements RatingCallback {
        private RatingViewModel value;

        @Override
        public void onRatingBarChange(float rating) {
            this.value.onRatingBarChange(rating);
        }

        public RatingChangeListener setValue(RatingViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller installs no listener rather than one
            // with nothing to forward to.
            return value == null ? null : this;
        }
    }
    /**
     * Forwards checkbox state changes to the model set by setValue; same null rule as
     * RatingChangeListener.
     */
    public static class BlockDriverListener implements BlockDriverCallback {
        private RatingViewModel value;

        @Override
        public void onBlockDriverChecked(boolean checked) {
            this.value.onBlockDriverChecked(checked);
        }

        public BlockDriverListener setValue(RatingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Forwards a category index and checked state to the model set by setValue; same null rule as
     * RatingChangeListener.
     */
    public static class CategoryClickListener implements CategoryCallback {
        private RatingViewModel value;

        @Override
        public void onClickCategory(int index, boolean checked) {
            this.value.onClickCategory(index, checked);
        }

        public CategoryClickListener setValue(RatingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
