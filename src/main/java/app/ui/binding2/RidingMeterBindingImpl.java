/*
 * Binds RidingViewModel's blinkAnimation LiveData to the meter container. When the value changes,
 * the view model is replaced or the whole binding is invalidated, it passes the current Boolean
 * and a listener object to RidingViewsKt.onBlinkAnimation. The listener is a BlinkAnimationHolder
 * kept in mBlinkHolder and pointed at the current view model on each pass; its startBlinkAnimation
 * forwards the animator list to that model. Dirty bits 0x1, 0x2 and 0x4 mark a new LiveData value,
 * a new view model and a full refresh, and executeBindings takes and clears them under the lock.
 */
package app.ui.binding2;

import android.animation.Animator;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.DataBindingIds;
import app.res.ViewIds;
import app.riding.BlinkAnimationListener;
import app.riding.RidingViewModel;
import app.riding.RidingViewsKt;

import java.util.ArrayList;

public class RidingMeterBindingImpl extends RidingMeterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The comma and the six meter images are found by id into slots 2 to 8; slots 0 and 1, the
        // root FrameLayout and meterContainer, come from binding tags.
        sViewsWithIds.put(ViewIds.meter_100000, 2);
        sViewsWithIds.put(ViewIds.meter_10000, 3);
        sViewsWithIds.put(ViewIds.meter_1000, 4);
        sViewsWithIds.put(ViewIds.comma, 5);
        sViewsWithIds.put(ViewIds.meter_100, 6);
        sViewsWithIds.put(ViewIds.meter_10, 7);
        sViewsWithIds.put(ViewIds.meter_1, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    private BlinkAnimationHolder mBlinkHolder;

    public RidingMeterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RidingMeterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed LiveData fields: blinkAnimation, with local id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        // The root FrameLayout has no field in the parent class, so it is kept here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.meterContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; assigning it replaces the all-ones start value
                // and any pending bits, which it already covers.
                mDirtyFlags = 0x4L;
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
        if (DataBindingIds.viewModel == variableId) {
            setViewModel((RidingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RidingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 alone is enough to re-read blinkAnimation and re-point the holder on the
            // next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBlinkAnimationChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onBlinkAnimationChanged(androidx.lifecycle.MutableLiveData ViewModelBlinkAnimation, int fieldId) {
        // Only the whole-object id counts as a change of the value; any other id returns false and
        // requests no rebind.
        if (fieldId == DataBindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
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
        RidingViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData viewModelBlinkAnimation = null;
        boolean viewModelBlinkAnimationGetValue = false;
        java.lang.Boolean viewModelBlinkAnimationGetValueJavaLangObjectNull = null;
        BlinkAnimationHolder blinkHolder = null;

        // 0x7 covers all three bits, so any of them re-reads the LiveData and refreshes the
        // holder.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.blinkAnimation
                        viewModelBlinkAnimation = viewModel.getBlinkAnimation();
                        // reuse the cached holder or create it on first use
                        blinkHolder = mBlinkHolder;
                        // Created once on first use and then reused, so onBlinkAnimation receives
                        // the same holder object on every pass; only the model it points at
                        // changes.
                        blinkHolder = (blinkHolder != null) ? blinkHolder : new BlinkAnimationHolder();
                        mBlinkHolder = blinkHolder;
                        // bind the holder to the current view model
                        blinkHolder = blinkHolder.setValue(viewModel);
                    }
                // viewModelBlinkAnimation is still null when there is no view model, which drops
                // the earlier registration.
                updateLiveDataRegistration(0, viewModelBlinkAnimation);


                    if (viewModelBlinkAnimation != null) {
                        // read viewModel.blinkAnimation.getValue()
                        viewModelBlinkAnimationGetValueJavaLangObjectNull = (java.lang.Boolean) viewModelBlinkAnimation.getValue();
                    }


                    // safeUnbox maps a null value, or a missing LiveData, to false.
                    viewModelBlinkAnimationGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBlinkAnimationGetValueJavaLangObjectNull);
        }
        // Uses the same mask as the read phase, so the container is updated on every pass that
        // read a value.
        if ((dirtyFlags & 0x7L) != 0) {

            // blinkHolder is null here when there is no view model, because the block that fetches
            // it is skipped.
            RidingViewsKt.onBlinkAnimation(this.meterContainer, viewModelBlinkAnimationGetValue, blinkHolder);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.blinkAnimation
        flag 1 (0x2L): viewModel
        flag mapping end*/

    public static class BlinkAnimationHolder implements BlinkAnimationListener {
        private RidingViewModel viewModel;

        /**
         * Returns null for a null model, so no holder is passed on; otherwise it returns this,
         * which lets the caller store the result in one step.
         */
        public BlinkAnimationHolder setValue(RidingViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void startBlinkAnimation(@NonNull ArrayList<Animator> animations) {
            // Forwards to whichever view model the last setValue call stored.
            viewModel.startBlinkAnimation( animations);
        }
    }
}
