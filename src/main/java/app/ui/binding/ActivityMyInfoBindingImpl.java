/*
 * Keeps the my-info views in step with a MyInfoViewModel and sends taps back to it. setViewModel,
 * invalidateAll and five observed LiveData values each set their own bit in dirtyFlags. A later
 * executeBindings takes and clears those bits under the lock and updates only the views whose
 * masks they hit. Clicks and switch toggles reach the model through ClickHandler and SwitchHandler
 * objects that carry a numeric source id, which the two callback methods switch on. With no model
 * set, each tap does nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.callback.ClickHandler;
import app.callback.SwitchHandler;
import app.model3.Owner;
import app.ride2.BindingIds;
import app.ride2.ViewIds;
import app.switches.SwitchBindingAdapter;
import app.switches.SwitchListener;
import com.kakao.wheel.presentation.myinfo.MyInfoViewModel;

public class ActivityMyInfoBindingImpl extends ActivityMyInfoBinding implements ClickHandler.ActionCallback, SwitchHandler.SwitchCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // No included layouts, so mapBindings resolves only views of this layout itself.
        includedLayouts = null;
    }
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Views found by id take slots 10 to 15 of the 16-slot bindings array; slots 0 to 9 hold
        // the tagged views whose tags the constructor later clears.
        viewsWithIds.put(ViewIds.name_container, 10);
        viewsWithIds.put(ViewIds.id_container, 11);
        viewsWithIds.put(ViewIds.phone_container, 12);
        viewsWithIds.put(ViewIds.push_container, 13);
        viewsWithIds.put(ViewIds.night_push_container, 14);
        viewsWithIds.put(ViewIds.marketing_push_container, 15);
    }
    /**
     * Built once in the constructor and attached only on a full invalidation; the number given to
     * each is the sourceId its callback switch tests.
     */
    private final ClickListener signOutCallback;
    private final ClickListener marketingLinkCallback;
    private final SwitchListener pushControllerListener;
    private final SwitchListener marketingPushControllerListener;
    private final SwitchListener nightPushControllerListener;
    private final ClickListener phoneChangeCallback;

    public ActivityMyInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 is the number of binding slots, indices 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewsWithIds));
    }

    private ActivityMyInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed LiveData fields, ids 0 to 4, matching the cases of
        // onFieldChange and the first argument of each updateLiveDataRegistration call.
        super(bindingComponent, root, 5, (android.widget.TextView)bindings[2]
                , (android.widget.LinearLayout)bindings[11]
                , (android.widget.TextView)bindings[7]
                , (android.widget.LinearLayout)bindings[15]
                , (androidx.appcompat.widget.SwitchCompat)bindings[8]
                , (android.widget.TextView)bindings[1]
                , (android.widget.LinearLayout)bindings[10]
                , (android.widget.LinearLayout)bindings[14]
                , (androidx.appcompat.widget.SwitchCompat)bindings[6]
                , (android.widget.TextView)bindings[3]
                , (android.widget.TextView)bindings[4]
                , (android.widget.LinearLayout)bindings[12]
                , (android.widget.LinearLayout)bindings[13]
                , (androidx.appcompat.widget.SwitchCompat)bindings[5]
                , (androidx.core.widget.NestedScrollView)bindings[0]
                , (android.widget.Button)bindings[9]
        );
        // The found views no longer need their binding tags now that fields hold them; setRootTag
        // then marks the root with this binding.
        this.id.setTag(null);
        this.marketingLink.setTag(null);
        this.marketingPushController.setTag(null);
        this.name.setTag(null);
        this.nightPushController.setTag(null);
        this.phone.setTag(null);
        this.phoneChange.setTag(null);
        this.pushController.setTag(null);
        this.scrollView.setTag(null);
        this.signOutButton.setTag(null);
        setRootTag(root);
        // Source ids: 6 sign out, 4 marketing link and 1 phone change for clicks; 2 push, 5
        // marketing push and 3 night push for switches.
        signOutCallback = new ClickHandler(this, 6);
        marketingLinkCallback = new ClickHandler(this, 4);
        pushControllerListener = new SwitchHandler(this, 2);
        marketingPushControllerListener = new SwitchHandler(this, 5);
        nightPushControllerListener = new SwitchHandler(this, 3);
        phoneChangeCallback = new ClickHandler(this, 1);
        // Leaves 0x40 as the only set bit, which makes the first executeBindings attach every
        // listener and read every LiveData.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the 0x40 full-refresh bit, means executeBindings still has work
        // to do.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x40 is inside every mask used by executeBindings (0x61,
            // 0x62, 0x64, 0x68, 0x70, 0x7f), so this one bit refreshes every view and also
            // reattaches the listeners.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingIds) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 night push, 1 user, 2
        // push, 3 marketing push and 4 marketing URL. Any other id reports no change.
        switch (localFieldId) {
            case 0: {
                return onNightPushChanged((MutableLiveData) variable, bindingIds);
            }
            case 1: {
                return onUserChanged((MutableLiveData) variable, bindingIds);
            }
            case 2: {
                return onPushChanged((MutableLiveData) variable, bindingIds);
            }
            case 3: {
                return onMarketingPushChanged((MutableLiveData) variable, bindingIds);
            }
            case 4: {
                return onMarketingUrlChanged((MutableLiveData) variable, bindingIds);
            }
        }
        return false;
    }

    private boolean onNightPushChanged(MutableLiveData ComponentLifecycleOwner, int bindingIds) {
        // Only a whole-value change, BindingIds._all, sets flag 0x1. Returning true tells the base
        // class a rebind is needed; any other property id returns false.
        if (bindingIds == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onUserChanged(MutableLiveData ComponentLifecycleOwner, int bindingIds) {
        // Flag 0x2 drives the id, name and phone texts together, since all three come from the
        // same Owner value.
        if (bindingIds == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onPushChanged(MutableLiveData ComponentLifecycleOwner, int bindingIds) {
        // Flag 0x4 feeds only the push switch's checked state.
        if (bindingIds == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onMarketingPushChanged(MutableLiveData ComponentLifecycleOwner, int bindingIds) {
        // Flag 0x8 feeds only the marketing switch's checked state.
        if (bindingIds == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onMarketingUrlChanged(MutableLiveData ComponentLifecycleOwner, int bindingIds) {
        // Flag 0x10 feeds only the marketing link's visibility.
        if (bindingIds == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the viewModel id, so a caller setting variables by id learns which
        // ones this layout accepts.
        if (BindingIds.viewModel == variableId) {
            setViewModel((MyInfoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(MyInfoViewModel viewModel) {
        // The model is stored before flag 0x20 is set, so the scheduled pass reads the new model.
        // 0x20 is in every LiveData mask, so all five LiveData are fetched and registered again
        // from the new model. The listener block, which needs 0x40, does not run.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a change that arrives while
        // views are updating sets a fresh bit for the next pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        MyInfoViewModel viewModel = this.viewModel;
        // Defaults used when the model, a LiveData or its value is null: switches unchecked and
        // texts null. The visibility int is only a placeholder, because the link's visibility is
        // written only after the 0x70 block has computed it.
        boolean viewModelNightPushControlCheckedBoolean = false;
        boolean viewModelMarketingPushControlCheckedBoolean = false;
        boolean viewModelPushControlCheckedBoolean = false;
        java.lang.String viewModelUserName = null;
        java.lang.String viewModelUserId = null;
        java.lang.String viewModelUserPhone = null;
        int viewModelMarketingUrlGetValueVISIBLEViewGONE = 0;

        // 0x7f is the union of the seven input bits, so a pass with no pending bit skips every
        // LiveData read.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Example: a change to the night-push LiveData sets only 0x1, so of the five read
            // blocks only this one (0x61) runs, and later only the night switch is written.
            if ((dirtyFlags & 0x61L) != 0) {
                // read viewModel.getNightPushControlChecked()
                androidx.lifecycle.LiveData viewModelNightPushControlChecked = (viewModel != null) ? viewModel.getNightPushControlChecked() : null;
                // Registering again on each pass moves the observer to whatever LiveData the
                // current model returns, and with null it drops the registration, so a replaced
                // model's old LiveData no longer triggers field 0.
                updateLiveDataRegistration(0, viewModelNightPushControlChecked);
                // safeUnbox turns a null Boolean into false, so a LiveData with no value shows the
                // switch off.
                viewModelNightPushControlCheckedBoolean = androidx.databinding.ViewDataBinding.safeUnbox((viewModelNightPushControlChecked != null) ?
                        (java.lang.Boolean) viewModelNightPushControlChecked.getValue() : null);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // read viewModel.getUser()
                androidx.lifecycle.LiveData viewModelUser = (viewModel != null) ? viewModel.getUser() : null;
                updateLiveDataRegistration(1, viewModelUser);
                // viewModel.getUser().getValue()
                Owner viewModelUserValue = (viewModelUser != null) ? (Owner) viewModelUser.getValue() : null;
                // A null Owner leaves all three strings null, which clears the id, name and phone
                // texts.
                if (viewModelUserValue != null) {
                    viewModelUserName = viewModelUserValue.getName();
                    viewModelUserId = viewModelUserValue.getId();
                    viewModelUserPhone = viewModelUserValue.getPhone();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read viewModel.getPushControlChecked()
                androidx.lifecycle.LiveData viewModelPushControlChecked = (viewModel != null) ? viewModel.getPushControlChecked() : null;
                updateLiveDataRegistration(2, viewModelPushControlChecked);
                viewModelPushControlCheckedBoolean = androidx.databinding.ViewDataBinding.safeUnbox((viewModelPushControlChecked != null) ?
                        (java.lang.Boolean) viewModelPushControlChecked.getValue() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                // read viewModel.getMarketingPushControlChecked()
                androidx.lifecycle.LiveData viewModelMarketingPushControlChecked = (viewModel != null) ? viewModel.getMarketingPushControlChecked() : null;
                updateLiveDataRegistration(3, viewModelMarketingPushControlChecked);
                viewModelMarketingPushControlCheckedBoolean = androidx.databinding.ViewDataBinding.safeUnbox((viewModelMarketingPushControlChecked != null) ?
                        (java.lang.Boolean) viewModelMarketingPushControlChecked.getValue() : null);
            }
            long andLocal4 = dirtyFlags & 0x70L;
            if (andLocal4 != 0) {
                // read viewModel.getMarketingUrl()
                androidx.lifecycle.LiveData viewModelMarketingUrl = (viewModel != null) ? viewModel.getMarketingUrl() : null;
                updateLiveDataRegistration(4, viewModelMarketingUrl);
                // viewModel.getMarketingUrl().getValue() != null
                boolean viewModelMarketingUrlGetValueJavaLangObjectNull = ((viewModelMarketingUrl != null) ?
                        (java.lang.String) viewModelMarketingUrl.getValue() : null) != null;
                // viewModel.getMarketingUrl().getValue() != null ? View.VISIBLE : View.GONE
                if (viewModelMarketingUrlGetValueJavaLangObjectNull) {

                    if ((dirtyFlags & 0x70L) != 0) {
                        dirtyFlags |= 0x100L;
                    }
                    viewModelMarketingUrlGetValueVISIBLEViewGONE = android.view.View.VISIBLE;
                } else {

                    if ((dirtyFlags & 0x70L) != 0) {
                        dirtyFlags |= 0x80L;
                    }
                    viewModelMarketingUrlGetValueVISIBLEViewGONE = android.view.View.GONE;
                }
            }
        }
        // The three texts share flag 0x2 and are written together.
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.id, viewModelUserId);
            TextViewBindingAdapter.setText(this.name, viewModelUserName);
            TextViewBindingAdapter.setText(this.phone, viewModelUserPhone);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.marketingLink.setVisibility(viewModelMarketingUrlGetValueVISIBLEViewGONE);
        }
        // Listeners are attached only when 0x40 is set, that is after invalidateAll. They are
        // final, so neither a new model nor a LiveData change needs to reattach them.
        if ((dirtyFlags & 0x40L) != 0) {
            BindingAdaptersKt.onClickFiltered(this.marketingLink, marketingLinkCallback);
            SwitchBindingAdapter.onClickSwitchListener(this.marketingPushController, marketingPushControllerListener);
            SwitchBindingAdapter.onClickSwitchListener(this.nightPushController, nightPushControllerListener);
            BindingAdaptersKt.onClickFiltered(this.phoneChange, phoneChangeCallback);
            SwitchBindingAdapter.onClickSwitchListener(this.pushController, pushControllerListener);
            BindingAdaptersKt.onClickFiltered(this.signOutButton, signOutCallback);
        }
        // Each switch is written only when its own bit, the model bit or the full-refresh bit is
        // set: 0x68 for marketing, 0x61 for night and 0x64 for push.
        if ((dirtyFlags & 0x68L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.marketingPushController, viewModelMarketingPushControlCheckedBoolean);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.nightPushController, viewModelNightPushControlCheckedBoolean);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.pushController, viewModelPushControlCheckedBoolean);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // localize variables for thread safety
        // viewModel
        MyInfoViewModel viewModel = this.viewModel;


        // The model is read once into a local, so the null check and the call see the same object
        // even if setViewModel runs meanwhile. Sign out, marketing link and phone change are ids
        // 6, 4 and 1.
        switch (sourceId) {
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.signOut();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showMarketingLink();
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.modifyPhoneNumber();
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnClickSwitch(int sourceId, boolean callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        MyInfoViewModel viewModel = this.viewModel;


        // callbackArg_0 is the boolean SwitchHandler reports, passed on unchanged. Case 2 is push,
        // 5 is marketing and 3 is night, and each does nothing without a model.
        switch (sourceId) {
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickSwitch(callbackArg_0);
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.clickMarketingSwitch(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.clickNightSwitch(callbackArg_0);
                }
                break;
            }
        }
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.nightPushControlChecked
        flag 1 (0x2L): viewModel.user
        flag 2 (0x4L): viewModel.pushControlChecked
        flag 3 (0x8L): viewModel.marketingPushControlChecked
        flag 4 (0x10L): viewModel.marketingUrl
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.marketingUrl != null ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.marketingUrl != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
