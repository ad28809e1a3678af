package wheel.api;

import java.util.List;

import app.model3.Coupon;
import app.model3.DefaultCouponContainer;
import app.model3.RegisteredCouponContainer;

import kotlin.coroutines.Continuation;

public interface CouponApi {

    /**
     * Resolves to the coupon now tied to the given call.
     */
    Object changeCoupon(String callId, String couponId, Continuation<? super Coupon> continuation);

    /**
     * Page is a primitive int. Type is passed as a plain string, and usableOnly narrows the list.
     */
    Object getCouponList(String type, int page, boolean usableOnly, Continuation<? super List<Coupon>> continuation);

    Object getDefaultCoupon(Continuation<? super DefaultCouponContainer> continuation);

    Object registerCoupon(String couponCode, Continuation<? super RegisteredCouponContainer> continuation);
}
