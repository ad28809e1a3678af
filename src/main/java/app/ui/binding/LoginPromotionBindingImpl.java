/*
 * Binds the promotion login layout to a PromotionSplashViewModel. Whenever the model or its
 * observed shouldShowPromotionSplash LiveData changes, executeBindings loads the background image
 * through SplashImageLoader.picasso with the flag's value. Whenever the model itself changes, it
 * installs a layout-change listener on the root that calls the model's redrawBackground. The
 * listener object is cached in a field and re-pointed at each new model, and a null model installs
 * a null listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.ride2.BindingIds;
import app.ride2.ViewIds;
import app.splash.PromotionSplashViewModel;
import app.splash.SplashImageLoader;

public class LoginPromotionBindingImpl extends LoginPromotionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        // The login button is mapped by its view id to slot 2; the root and background fill slots
        // 0 and 1.
        VIEW_IDS.put(ViewIds.com_kakao_login, 2);
    }

    // 0x1 vm.shouldShowPromotionSplash, 0x2 vm, 0x4 everything
    private long dirtyFlags = -1L;

    public LoginPromotionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root RelativeLayout, 1 the background ImageView, 2 the login button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private LoginPromotionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the shouldShowPromotionSplash LiveData at slot 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (Button) bindings[2]
        );
        this.background.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first full pass loads the background and installs the listener, both with null or
        // false until a model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both masks 0x7 and 0x6, so a full refresh reloads the image and
            // reinstalls the listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BindingIds.vm is accepted; any other id returns false without changing state.
        boolean isVariableSet = true;
        if (BindingIds.vm == variableId) {
            setVm((PromotionSplashViewModel) variable);
        }
        else {
            isVariableSet = false;
        }
            return isVariableSet;
    }

    @Override
    public void setVm(@Nullable PromotionSplashViewModel Vm) {
        this.vm = Vm;
        synchronized(this) {
            // 0x2 lies in both masks, so a new model re-reads the flag and replaces the layout
            // listener.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShouldShowPromotionSplash((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShouldShowPromotionSplash(androidx.lifecycle.MutableLiveData shouldShowPromotionSplash, int fieldId) {
        // Only the catch-all id marks 0x1, which is in mask 0x7 but not in 0x6, so a flag change
        // reloads the image without touching the listener.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes made during the pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean shouldShowPromotionSplashGet = null;
        BackgroundRedrawListener vmRedrawBackgroundAndroidxDatabindingAdapter = null;
        androidx.lifecycle.LiveData shouldShowPromotionSplash = null;
        boolean shouldShowPromotionSplashValue = false;
        PromotionSplashViewModel vm = this.vm;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {
                    // read vm.getShouldShowPromotionSplash()
                if (vm != null) {
                    shouldShowPromotionSplash = vm.getShouldShowPromotionSplash();
                }
                // Re-registering on each pass keeps slot 0 on the current model's LiveData; a null
                // model registers null and drops the old observation.
                updateLiveDataRegistration(0, shouldShowPromotionSplash);


                if (shouldShowPromotionSplash != null) {
                    // read vm.getShouldShowPromotionSplash().getValue()
                    shouldShowPromotionSplashGet = (Boolean) shouldShowPromotionSplash.getValue();
                }

                // A null model, a null LiveData or an unset value all become false here.
                shouldShowPromotionSplashValue = ViewDataBinding.safeUnbox(shouldShowPromotionSplashGet);
            }
            // 0x6 is vm or everything. The cached listener is created once and reused; setValue
            // returns null for a null model, so the root then gets a null listener.
            if ((dirtyFlags & 0x6L) != 0) {

                    // read vm::redrawBackground
                vmRedrawBackgroundAndroidxDatabindingAdapter = (((vm) == (null)) ? (BackgroundRedrawListener) (null) : (((this.mVmRedrawBackgroundAndroidxDatabindingAdapter == null) ? (this.mVmRedrawBackgroundAndroidxDatabindingAdapter = new BackgroundRedrawListener()) : this.mVmRedrawBackgroundAndroidxDatabindingAdapter).setValue(vm)));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a flag value of true passes true to picasso, while a null model or unset
            // value passes false.
            SplashImageLoader.picasso(this.background, shouldShowPromotionSplashValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // BackgroundRedrawListener already implements ClickListener, so the cast only fixes
            // the static type handed to setOnLayoutChange.
            BindingAdaptersKt.setOnLayoutChange(this.rootLayout, (app.binding.ClickListener) vmRedrawBackgroundAndroidxDatabindingAdapter);
        }
    }
    // Listener Stub Implementations
    public static class BackgroundRedrawListener implements app.binding.ClickListener {
        /**
         * Model the listener forwards to; replaced on each setValue call from executeBindings.
         */
        private PromotionSplashViewModel value;
        @Override
        public void onAction() {
            // Forwards to the model stored by the most recent setValue.
            value.redrawBackground();
        }
        public BackgroundRedrawListener setValue(PromotionSplashViewModel value) {
            this.value = value;
            // Returning null for a null model lets executeBindings chain this call and get null in
            // the same expression, so no listener wraps a missing model.
            return ((value == null) ? null : this);
        }
    }
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Cached listener, created for the first non-null model and reused for later ones.
     */
    private BackgroundRedrawListener mVmRedrawBackgroundAndroidxDatabindingAdapter;
}
