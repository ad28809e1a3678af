/*
 * Binds the login screen root, which holds a promotion layout and a default login layout, to a
 * PromotionSplashViewModel. Setters and change callbacks only OR bits into dirtyFlags and request
 * a rebind. executeBindings later takes a snapshot of those bits, reads the model's
 * shouldShowPromotionSplash LiveData, shows exactly one of the two included roots and hands the
 * same model to both child bindings. invalidateAll, hasPendingBindings and setLifecycleOwner all
 * reach into the children, so this binding and its includes refresh together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ride2.BindingIds;
import app.ride2.LayoutIds;
import app.splash.PromotionSplashViewModel;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    static {
        // Include table for the root view at index 0: slot 1 is the promotion layout and slot 2
        // the default login layout, which is why the private constructor reads bindings[1] and
        // bindings[2].
        INCLUDES = new ViewDataBinding.IncludedLayouts(3);
        INCLUDES.setIncludes(0, 
            new String[] {"login_promotion", "login_default"},
            new int[] {1, 2},
            new int[] {LayoutIds.login_promotion,
        LayoutIds.login_default});
    }

    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        // No id-based view lookups are needed, since the root and the two includes fill all three
        // slots.
        VIEW_IDS = null;
    }

    // 0x1 loginDefault, 0x2 vm.shouldShowPromotionSplash, 0x4 loginPromotion, 0x8 vm,
    // 0x10 everything, 0x20-0x100 visibility branches
    private long dirtyFlags = -1L;

    public ActivityLoginBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns three slots: the root plus the two
        // includes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields are 0 loginDefault, 1 shouldShowPromotionSplash and 2 loginPromotion, as
        // routed in onFieldChange.
        super(bindingComponent, root, 3
            , (LoginActivityBinding) bindings[2]
            , (LoginPromotionBinding) bindings[1]
        );
        // Ties both included bindings to this one as their containing binding before the first
        // invalidateAll, so the first pass already covers them.
        setContainedBinding(this.loginDefault);
        setContainedBinding(this.loginPromotion);
        // rootLayout is final, so it must be assigned here from slot 0; its tag is cleared once
        // the view is mapped.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the everything bit so the first executeBindings applies visibility and the model
        // even if setVm is never called; in that case the flag reads as false and the default
        // layout shows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x10 instead of ORing drops any pending bits, but 0x10 lies inside both
            // masks 0x1a and 0x18, so nothing is skipped.
            dirtyFlags = 0x10L;
        }
        // The includes are invalidated too, so a full refresh here also rebinds every view inside
        // them.
        loginPromotion.invalidateAll();
        loginDefault.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work counts as pending if this binding or either include still has dirty bits.
        if (loginPromotion.hasPendingBindings()) {
            return true;
        }
        if (loginDefault.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner goes to both includes, so their LiveData observations follow this
        // binding's lifecycle.
        loginPromotion.setLifecycleOwner(lifecycleOwner);
        loginDefault.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BindingIds.vm; any other id changes nothing and reports false, and
        // a value of another type fails the cast.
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
            // Bit 0x8 lies in both masks 0x1a and 0x18, so a new model both re-reads the flag and
            // is forwarded to the children.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 and 2 are the include bindings and 1 is the LiveData registered in
        // executeBindings; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginDefault((LoginActivityBinding) object, fieldId);
            case 1 :
                return onChangeShouldShowPromotionSplash((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeLoginPromotion((LoginPromotionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginDefault(LoginActivityBinding loginDefault, int fieldId) {
        // Only the catch-all field id marks a change; other field ids return false and leave the
        // flags alone.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShouldShowPromotionSplash(androidx.lifecycle.MutableLiveData shouldShowPromotionSplash, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginPromotion(LoginPromotionBinding loginPromotion, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean shouldShowPromotionSplashGet = null;
        int shouldShowPromotionSplashViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData shouldShowPromotionSplash = null;
        boolean shouldShowPromotionSplashValue = false;
        int shouldShowPromotionSplashViewVISIBLEViewGONE = 0;
        PromotionSplashViewModel vm = this.vm;

        if ((dirtyFlags & 0x1aL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {
                    // read vm.getShouldShowPromotionSplash()
                if (vm != null) {
                    // With a null vm the holder stays null, and registering null at slot 1 drops
                    // any earlier observation for that slot.
                    shouldShowPromotionSplash = vm.getShouldShowPromotionSplash();
                }
                // Re-registering on each pass keeps slot 1 on the current model's LiveData, so a
                // later value change comes back through onFieldChange case 1 and sets 0x2.
                updateLiveDataRegistration(1, shouldShowPromotionSplash);


                if (shouldShowPromotionSplash != null) {
                    // read vm.getShouldShowPromotionSplash().getValue()
                    shouldShowPromotionSplashGet = (Boolean) shouldShowPromotionSplash.getValue();
                }

                // safeUnbox turns a null Boolean into false, so a missing model, a missing
                // LiveData or an unset value all act like false.
                shouldShowPromotionSplashValue = ViewDataBinding.safeUnbox(shouldShowPromotionSplashGet);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(shouldShowPromotionSplashValue) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read vm.getShouldShowPromotionSplash() ? View.GONE : View.VISIBLE
                shouldShowPromotionSplashViewGONEViewVISIBLE = ((shouldShowPromotionSplashValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                    // read vm.getShouldShowPromotionSplash() ? View.VISIBLE : View.GONE
                shouldShowPromotionSplashViewVISIBLEViewGONE = ((shouldShowPromotionSplashValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Example: a value of true makes the default root GONE and the promotion root VISIBLE;
        // false or null gives the reverse, so exactly one is visible.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.loginDefault.getRoot().setVisibility(shouldShowPromotionSplashViewGONEViewVISIBLE);
            this.loginPromotion.getRoot().setVisibility(shouldShowPromotionSplashViewVISIBLEViewGONE);
        }
        // 0x18 is everything or vm: the model is forwarded to the includes on a full refresh or a
        // new vm, not when only the flag value changes.
        if ((dirtyFlags & 0x18L) != 0) {

            this.loginDefault.setVm(vm);
            this.loginPromotion.setVm(vm);
        }
        // The children run their pending bindings after receiving the model, so their views
        // reflect it within this same pass.
        ViewDataBinding.executeBindingsOn(this.loginPromotion);
        ViewDataBinding.executeBindingsOn(this.loginDefault);
    }
    /**
     * Root RelativeLayout from binding slot 0; in this class it is used only in the constructor to
     * clear its tag.
     */
    @NonNull
    private final RelativeLayout rootLayout;
}
