package com.kakao.wheel.presentation.home.route

import app.model3.Call
import app.model3.CallDetail

/**
 * Events for the route screen. Several share the same payload shape, so a handler must keep one
 * case per class.
 */
sealed interface RouteEvent {

    /** Unlike the other payload events, callDetail may be null. */
    data class ShowCallDetail(val callDetail: CallDetail?) : RouteEvent

    data class PayConnection(val isConnectedToPay: Boolean) : RouteEvent

    object Back : RouteEvent

    object Refresh : RouteEvent

    data class ShowContent(val content: String) : RouteEvent

    /**
     * ShowMessage, ShowToast and ShowDialog each carry one non-null String; only the class tells
     * them apart.
     */
    data class ShowMessage(val message: String) : RouteEvent

    data class ShowReason(val reason: String) : RouteEvent

    object Logout : RouteEvent

    object Finish : RouteEvent

    data class ShowToast(val message: String) : RouteEvent

    object Retry : RouteEvent

    data class ShowCall(val call: Call) : RouteEvent

    /** The message may be null, unlike ShowMessage, ShowToast and ShowDialog. */
    data class ShowError(val message: String?) : RouteEvent

    data class ShowDialog(val message: String) : RouteEvent

    object Done : RouteEvent
}
