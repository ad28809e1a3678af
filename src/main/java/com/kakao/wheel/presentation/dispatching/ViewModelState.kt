/*
 * Holds the dispatching screen's state as one immutable snapshot and maps it to a
 * DispatchingResult for the UI. Every field has a default, so a state can be built empty and
 * updated through copy. toUIModel yields Success only when both call and properties are present,
 * and Fail otherwise.
 */
package com.kakao.wheel.presentation.dispatching

import app.model3.Call
import app.model3.CardInfo
import app.model3.Coupon
import app.model3.Properties
import app.model3.ServiceItem

/**
 * Most fields are nullable and default to null. The three retry fare texts default to empty
 * strings and recommendFare to 0, so they reach Success as non-null values even before they are
 * set.
 */
data class ViewModelState(
    val call: Call? = null,
    val card: CardInfo? = null,
    val coupon: Coupon? = null,
    val dispatchingTip: String? = null,
    val serviceTip: String? = null,
    val dispatchFailed: Boolean? = null,
    val properties: Properties? = null,
    val showRetryButton: Boolean = false,
    val dispatchingError: DispatchMessage? = null,
    val retryCurrentFareText: String = "",
    val retryFareText: String = "",
    val retryPlusFareText: String = "",
    val showLoadingEstimatedRoute: Boolean = false,
    val serviceItem: ServiceItem? = null,
    val recommendFare: Int = 0,
    val economyFare: Int? = null
) {
    fun toUIModel(): DispatchingResult {
        // Both are required because properties feeds the high-probability check and the fixed-fare
        // guide. A state with a loaded call but null properties therefore still becomes Fail.
        return if (call == null || properties == null) {
            // Fail carries only dispatchingError, which may itself be null; card, coupon and every
            // other field are dropped here.
            DispatchingResult.Fail(dispatchingError)
        } else {
            // A non-null dispatchFailed overrides the call status, which is checked only when it
            // is null. Retry calls never get the high-probability flag. Without serviceItem fare
            // info, the additional fare range falls back to 10000–300000 and currentFare to 0.
            DispatchingResult.Success(
                call.id,
                call.serviceType,
                call.fixedFare,
                dispatchingTip,
                serviceTip,
                call.fareType,
                call.origin,
                call.destination,
                call.paymentType,
                card,
                coupon,
                dispatchFailed ?: (call.status == Call.CallStatus.DISPATCHING_FAILED),
                call.isHighProbabilityCall(properties) && !call.isRetryCall(),
                call.retryCount,
                properties.paymentConfig.fixedFareGuide,
                showRetryButton,
                retryCurrentFareText,
                retryFareText,
                retryPlusFareText,
                showLoadingEstimatedRoute,
                recommendFare,
                currentFare = call.retryFare?.currentFare ?: 0,
                minFare = serviceItem?.fareInfo?.minFare ?: 10000,
                maxFare = serviceItem?.fareInfo?.maxFare ?: 300000,
                warnUpperBoundary = serviceItem?.fareInfo?.warnUpperBoundary,
                economyFare = economyFare,
                quoteUuid = serviceItem?.fareInfo?.quoteUuid,
                dispatchingError = dispatchingError
            )
        }
    }

}
