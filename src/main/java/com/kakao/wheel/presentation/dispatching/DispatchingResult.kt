/*
 * Models the outcome of a dispatching attempt as either Fail, carrying only an optional
 * DispatchMessage, or Success, carrying call, fare, route, payment and retry display data. Both
 * variants expose dispatchingError through the shared interface property, so a caller can read the
 * error without first checking which variant it holds.
 */
package com.kakao.wheel.presentation.dispatching

import app.model3.CardInfo
import app.model3.Call
import app.model3.Coupon
import app.model3.ServiceItem
import com.kakao.wheel.domain.model.LocationItem

/**
 * Sealed, so a when over a DispatchingResult can cover Fail and Success with no else branch.
 */
sealed interface DispatchingResult {
  /**
   * Both variants override this nullable property, so a Success value can also carry a non-null
   * error.
   */
  val dispatchingError: DispatchMessage?

  data class Fail(override val dispatchingError: DispatchMessage?) : DispatchingResult

  /**
   * Only showRetryButton has a default (false), so every other field must be passed at
   * construction. The fares are plain Ints with no checks here, so nothing enforces minFare <=
   * currentFare <= maxFare.
   */
  data class Success(
    val callId: String?,
    val serviceType: ServiceItem.ServiceType?,
    val fixedFare: Int,
    val dispatchingTip: String?,
    val serviceTip: String?,
    val fareType: Call.FareType?,
    val startLocation: LocationItem?,
    val endLocation: LocationItem?,
    val paymentType: Call.PaymentType?,
    val card: CardInfo?,
    val coupon: Coupon?,
    val isDispatchFailed: Boolean,
    val isHighProbability: Boolean,
    val retryCount: Int,
    val fixedFareGuide: String?,
    val showRetryButton: Boolean = false,
    val retryCurrentFareText: String,
    val retryFareText: String,
    val retryPlusFareText: String,
    val showLoadingEstimatedRoute: Boolean,

    val recommendFare: Int,
    val currentFare: Int,
    val minFare: Int,
    val maxFare: Int,
    val warnUpperBoundary: Int?,
    val economyFare: Int?,
    val quoteUuid: String?,
    override val dispatchingError: DispatchMessage?,
  ) : DispatchingResult
}
