/*
 * A closed set of completion-screen actions, so a when over them can cover every case with no else
 * branch. Dismiss, Back and Finish carry nothing, and each other case carries one Call or one
 * message.
 */
package com.kakao.wheel.presentation.complete

import app.model3.Call

/** One-shot actions DrivingCompleteViewModel sends to DrivingCompleteActivity. */
sealed interface DrivingCompleteRouteAction {
    object Dismiss : DrivingCompleteRouteAction
    object Back : DrivingCompleteRouteAction
    object Finish : DrivingCompleteRouteAction
    class ShowFragmentByCallStatus(val call: Call) : DrivingCompleteRouteAction
    class CallEvent(val call: Call) : DrivingCompleteRouteAction
    /**
     * ShowWarning, ShowAlert, ShowToast and ShowError share one String shape, so only the class
     * tells them apart. They are plain classes, so two with the same message are still not equal.
     */
    class ShowWarning(val message: String) : DrivingCompleteRouteAction
    class ShowAlert(val message: String) : DrivingCompleteRouteAction
    class ShowToast(val message: String) : DrivingCompleteRouteAction
    class ShowError(val message: String) : DrivingCompleteRouteAction
}
