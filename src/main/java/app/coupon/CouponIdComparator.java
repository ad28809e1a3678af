/*
 * Compares two coupons by id as a Kotlin two-argument function, used through one shared INSTANCE.
 */
package app.coupon;

import app.model3.Coupon;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Treats two coupons as the same item when their ids match.
final class CouponIdComparator extends Lambda implements Function2 {
    final public static app.coupon.CouponIdComparator INSTANCE;

    CouponIdComparator() {
        super(2);
    }

    @Override
    public Object invoke(Object oldItem, Object newItem) {
        // The generic entry point casts both arguments to Coupon and forwards them to the typed
        // overload.
        return this.invoke((Coupon)oldItem, (Coupon)newItem);
    }

    public final Boolean invoke(Coupon old, Coupon newCoupon) {
        Intrinsics.checkNotNullParameter(old, "old");
        Intrinsics.checkNotNullParameter(newCoupon, "new");
        // areEqual tolerates null, so two null ids count as equal, while a null id and a non-null
        // id do not.
        return Boolean.valueOf(Intrinsics.areEqual(old.getId(), newCoupon.getId()));
    }

    static {
        app.coupon.CouponIdComparator couponIdComparator = new app.coupon.CouponIdComparator();
        INSTANCE = couponIdComparator;
    }
}
