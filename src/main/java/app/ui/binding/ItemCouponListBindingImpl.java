/*
 * Binds one coupon row. It keeps a CouponViewModel and a Coupon and records which of them changed
 * in dirtyFlags, so each binding pass recomputes only the view values that depend on those inputs.
 * Texts, colors and visibility come from view-model methods that take the coupon, plus the
 * coupon's own display text and transfer flag. The give-coupon button gets its click listener on a
 * full pass, and a click comes back through _internalCallbackOnClick to viewModel.transferCoupon.
 * Flag updates and the snapshot in executeBindings both run under the instance lock, so a setter
 * racing with a pass is not lost.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon.CouponViewModel;
import app.model3.Coupon;
import app.ride2.BindingIds;
import app.ride2.ViewIds;
import app.binding.BindingAdaptersKt;
import app.callback.AgreementClickListener;

public class ItemCouponListBindingImpl extends ItemCouponListBinding implements AgreementClickListener.ClickActionCallback {

    /**
     * There are no included layouts, so mapBindings collects only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views listed here are found by their id rather than by a binding tag. The numbers are
        // their slots in the bindings array, which is why container and couponWrapper land at 7
        // and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.container, 7);
        sViewsWithIds.put(ViewIds.coupon_wrapper, 8);
    }

    // 0x1: view model, 0x2: coupon, 0x4: full rebind
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final View.OnClickListener transferCallback;

    /**
     * Nine slots: 0 is the root LinearLayout, 1 to 6 are the tagged views, and 7 and 8 are the
     * views found by id.
     */
    public ItemCouponListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemCouponListBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[7]
                , (TextView) bindings[5], (LinearLayout) bindings[8]
                , (TextView) bindings[2], (TextView) bindings[4]
                , (LinearLayout) bindings[3], (Button) bindings[6]
                , (TextView) bindings[1]);
        // Clears the lookup tags on the tagged views now that fields hold them; container and
        // couponWrapper are skipped because they were found by id.
        this.couponState.setTag(null);
        this.date.setTag(null);
        this.friendName.setTag(null);
        this.friendWrapper.setTag(null);
        this.giveCoupon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        // Stores this binding on the root view so a later bind(view) can return it instead of
        // building another one.
        setRootTag(root);
        // Source id 1 belongs to the only callback here, so _internalCallbackOnClick does not
        // branch on it.
        this.transferCallback = new AgreementClickListener(this, 1);
        // Starts with only the full-rebind bit set, so the first pass fills every view and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone selects every branch in executeBindings, because
            // every mask tested there (0x7, 0x6, 0x4) includes 0x4.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means a pass is pending; executeBindings zeroes the field under the
        // same lock.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was ignored.
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((CouponViewModel) variable);
        } else if (BindingIds.coupon == variableId) {
            setCoupon((Coupon) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCoupon(Coupon Coupon) {
        // The coupon is stored before bit 0x2 is raised, so a pass that sees the bit also reads
        // this coupon.
        this.coupon = Coupon;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of the coupon property, then schedules a pass rather than updating
        // views directly.
        notifyPropertyChanged(BindingIds.coupon);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CouponViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the local field count is 0), so no field change ever
     * marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step; a bit set after this point triggers
        // another pass instead of being dropped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Copying into locals makes every read below use one consistent viewModel and coupon.
        app.coupon.CouponViewModel viewModelObservableBoolean = this.viewModel;
        java.lang.String viewModelGetFriendNameObservableBooleanGetFriendName = null;
        boolean couponGetTransferableTakeViewVisibleCouponWrapperViewVisibleJavaLangObjectNullViewGetVisibilityViewVisible = false;
        boolean viewModelGetCouponCanUseViewVisibleJavaLangObjectNullViewGetVisibilityViewGONE = false;
        java.lang.String viewModelGetCouponStateTextObservableBooleanGetCouponStateText = null;
        boolean viewModelIsAbleToTransferViewVisibleJavaLangObjectNullViewGetVisibilityViewVISIBLE = false;
        app.model3.Coupon couponObservableBoolean = this.coupon;
        java.lang.String viewModelGetCouponExpiredDateObservableBooleanGetCouponExpiredDate = null;
        int viewModelGetCouponDateTextColorObservableBooleanGetCouponDateTextColor = 0;
        java.lang.String couponGetDisplayText = null;
        int viewModelGetCouponTextColorObservableBooleanGetCouponTextColor = 0;

        // Runs when the viewModel, the coupon or the full-rebind bit is dirty, because every
        // view-model method here takes the coupon. Example: setCoupon alone gives flags 0x2, and
        // 0x2 & 0x7 is 2, so all seven reads rerun with the new coupon.
        if ((dirtyFlags & 0x7L) != 0) {
            couponGetTransferableTakeViewVisibleCouponWrapperViewVisibleJavaLangObjectNullViewGetVisibilityViewVisible = false;

            // With a null viewModel the strings stay null, the colors stay 0 and the usable flag
            // stays false, so the negation below yields true.
            if (viewModelObservableBoolean != null) {
                // read viewModel.isAbleToTransfer(coupon)
                viewModelIsAbleToTransferViewVisibleJavaLangObjectNullViewGetVisibilityViewVISIBLE = viewModelObservableBoolean.isAbleToTransfer(couponObservableBoolean);
                // read viewModel.getFriendName(coupon)
                viewModelGetFriendNameObservableBooleanGetFriendName = viewModelObservableBoolean.getFriendName(couponObservableBoolean);
                // read viewModel.getCouponStateText(coupon)
                viewModelGetCouponStateTextObservableBooleanGetCouponStateText = viewModelObservableBoolean.getCouponStateText(couponObservableBoolean);
                // read viewModel.isUsableCoupon(coupon)
                viewModelGetCouponCanUseViewVisibleJavaLangObjectNullViewGetVisibilityViewGONE = viewModelObservableBoolean.isUsableCoupon(couponObservableBoolean);
                // read viewModel.getCouponDateTextColor(coupon)
                viewModelGetCouponDateTextColorObservableBooleanGetCouponDateTextColor = viewModelObservableBoolean.getCouponDateTextColor(couponObservableBoolean);
                // read viewModel.getCouponTextColor(coupon)
                viewModelGetCouponTextColorObservableBooleanGetCouponTextColor = viewModelObservableBoolean.getCouponTextColor(couponObservableBoolean);
                // read viewModel.getCouponExpiredDate(coupon)
                viewModelGetCouponExpiredDateObservableBooleanGetCouponExpiredDate = viewModelObservableBoolean.getCouponExpiredDate(couponObservableBoolean);
            }

            // the state label is shown only for coupons that can no longer be used
            viewModelGetCouponCanUseViewVisibleJavaLangObjectNullViewGetVisibilityViewGONE = !viewModelGetCouponCanUseViewVisibleJavaLangObjectNullViewGetVisibilityViewGONE;
        }
        // Only the coupon or a full rebind matters here. With flags 0x1 from setViewModel alone,
        // 0x1 & 0x6 is 0, so the name text and the friend row keep their current state.
        if ((dirtyFlags & 0x6L) != 0) {

            // A null coupon leaves the display text null and the transfer flag false.
            if (couponObservableBoolean != null) {
                // read coupon.getTransferableTake()
                couponGetTransferableTakeViewVisibleCouponWrapperViewVisibleJavaLangObjectNullViewGetVisibilityViewVisible = couponObservableBoolean.getTransferableTake();
                // read coupon.getDisplayText()
                couponGetDisplayText = couponObservableBoolean.getDisplayText();
            }
        }
        // Applies the values computed under the matching 0x7 branch above, so a pass that skipped
        // that branch leaves these views as they are.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponState, viewModelGetCouponStateTextObservableBooleanGetCouponStateText);
            BindingAdaptersKt.viewVisible(this.couponState, viewModelGetCouponCanUseViewVisibleJavaLangObjectNullViewGetVisibilityViewGONE);
            // When no viewModel is bound, the color passed here is 0, which is a fully transparent
            // color int.
            this.date.setTextColor(viewModelGetCouponDateTextColorObservableBooleanGetCouponDateTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, viewModelGetCouponExpiredDateObservableBooleanGetCouponExpiredDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.friendName, viewModelGetFriendNameObservableBooleanGetFriendName);
            BindingAdaptersKt.viewVisible(this.giveCoupon, viewModelIsAbleToTransferViewVisibleJavaLangObjectNullViewGetVisibilityViewVISIBLE);
            this.name.setTextColor(viewModelGetCouponTextColorObservableBooleanGetCouponTextColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdaptersKt.viewVisible(this.friendWrapper, couponGetTransferableTakeViewVisibleCouponWrapperViewVisibleJavaLangObjectNullViewGetVisibilityViewVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, couponGetDisplayText);
        }
        // The listener is attached only on a full rebind; passes driven by setters leave it in
        // place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.giveCoupon.setOnClickListener(this.transferCallback);
        }
    }

    /**
     * Click entry point for transferCallback; sourceId is not inspected.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId  , android.view.View view) {
        // localize variables for thread safety
        CouponViewModel viewModel = this.viewModel;
        // The coupon is read at click time, so the click transfers whatever coupon is bound now,
        // which may be null if none was set.
        Coupon coupon = this.coupon;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Without a viewModel the click does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.transferCoupon(coupon);
        }
    }
}
