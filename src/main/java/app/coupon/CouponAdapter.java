/*
 * Shows coupons in a RecyclerView, one row per coupon, each row an ItemCouponListBinding that gets
 * the adapter's single view model and its own coupon. The list sits behind a delegated property
 * built by diffObservable from this adapter, an empty starting list and CouponIdComparator. Every
 * read of the list, whether for binding or counting, goes through that delegate. updateItems
 * replaces the whole list, and dataChanged refreshes a single row by position.
 */
package app.coupon;

import app.dialog3.UiExtensionsKt;

import app.ui.binding.ItemCouponListBinding;

import kotlin.collections.CollectionsKt;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.List;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

public final class CouponAdapter extends app.binding.BaseChatAdapter {
    private final app.coupon.CouponViewModel viewModel;
    private final ReadWriteProperty coupons$delegate;
    // Property reference handed to the couponList delegate.
    static final KProperty[] delegatedProperties = {((KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(app.coupon.CouponAdapter.class, "couponList", "getCouponList()Ljava/util/List;", 0)))};
    public static final int $stable = 8;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The generic holder is cast to CouponViewHolder, which is the only holder type
        // onCreateViewHolder returns.
        this.onBindViewHolder((app.coupon.CouponAdapter.CouponViewHolder)holder, position);
    }

    public void onBindViewHolder(app.coupon.CouponAdapter.CouponViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position indexes the list as the delegate holds it at this moment.
        final app.model3.Coupon coupon = this.getCoupons().get(position);
        final ItemCouponListBinding binding = holder.getBinding();
        binding.setViewModel(this.viewModel);
        binding.setCoupon(coupon);
        // Applies the pending binding values at once, so the row shows this coupon before it is
        // drawn and not one frame later.
        binding.executePendingBindings();
    }

    @Override
    public app.coupon.CouponAdapter.CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passes false for attachToParent because RecyclerView attaches the row view itself.
        final ItemCouponListBinding view = ItemCouponListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue((Object)view, "inflate(...)");
        return new app.coupon.CouponAdapter.CouponViewHolder(view);
    }

    public CouponAdapter(app.coupon.CouponViewModel couponViewModel) {
        super();
        Intrinsics.checkNotNullParameter(couponViewModel, "couponViewModel");
        this.viewModel = couponViewModel;
        // The list starts empty, so getItemCount reports 0 until updateItems is first called.
        this.coupons$delegate = UiExtensionsKt.diffObservable(this, CollectionsKt.emptyList(), app.coupon.CouponIdComparator.INSTANCE);
    }

    private final List<app.model3.Coupon> getCoupons() {
        // delegatedProperties[0] is the couponList reference that the delegate is handed on every
        // get and set.
        return (List)this.coupons$delegate.getValue(this, delegatedProperties[0]);
    }

    private final void setCoupons(List<app.model3.Coupon> list) {
        this.coupons$delegate.setValue(this, delegatedProperties[0], (Object)list);
    }

    public final void dataChanged(Integer position) {
        // A null position means there is no row to refresh, so no change is signalled.
        if (position == null) {
            return;
        }
        this.notifyItemChanged(position.intValue());
    }

    @Override
    public int getItemCount() {
        return this.getCoupons().size();
    }

    @Override
    public void updateItems(List list) {
        // A null list is stored as an empty list, so the item count drops to 0 and does not fail.
        this.setCoupons(list != null ? list : CollectionsKt.emptyList());
    }

    public static final class CouponViewHolder extends RecyclerView.ViewHolder {
        private final ItemCouponListBinding binding;
        public static final int $stable = 8;

        public CouponViewHolder(ItemCouponListBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter((Object)binding, "binding");
            this.binding = binding;
        }

        public final ItemCouponListBinding getBinding() {
            return this.binding;
        }
    }
}
