package app.data;

import app.wheel.network.WheelApi;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import wheel.data.dto.CouponContainerDto;
import wheel.data.dto.CouponDto;
import wheel.data.dto.RegisteredCouponContainerDto;

// CouponService wraps coupon network calls.
public final class CouponService {
  private final WheelApi apiService;

  // Constructs a coupon service with a network client.
  public CouponService(WheelApi apiService) {
    // Throws at construction if the client is null, so the calls below never need a null check.
    Intrinsics.checkNotNullParameter(apiService, "apiService");
    this.apiService = apiService;
  }

  // Loads a page of coupons; unless showAll is set, only usable ones are requested.
  public final Object getCouponList(String consumerId, int page, boolean showAll, Continuation<? super List<CouponDto>> continuation) {
    // With showAll set, the filter argument is null rather than an empty string.
    return apiService.getCouponList(consumerId, page, showAll ? null : "usable", continuation);
  }

  // Loads the default selected coupon.
  public final Object getDefaultCoupon(Continuation<? super CouponContainerDto> continuation) {
    // Each call hands back the coroutine suspension marker or the finished result, unchanged.
    return apiService.getDefaultCoupon(continuation);
  }

  // Registers a coupon by code.
  public final Object registerCoupon(String code, Continuation<? super RegisteredCouponContainerDto> continuation) {
    return apiService.registerCoupon(code, continuation);
  }

  // Changes the selected coupon.
  public final Object changeCoupon(String callId, String couponId, Continuation<? super CouponDto> continuation) {
    return apiService.changeCoupon(callId, couponId, continuation);
  }
}
