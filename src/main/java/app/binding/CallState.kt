/*
 * Each case except Empty carries the Call or CallDetail the refresh returned, so a screen can open
 * the matching page with that data.
 */
package app.binding

import app.model3.Call
import app.model3.CallDetail

/**
 * What a refresh of the ongoing call found; the screens route on it (BaseActivity.gotoPageWithCallState).
 */
sealed class CallState {
    object Empty : CallState()
    data class OnGoing(val callDetail: CallDetail) : CallState()
    data class Completed(val call: Call) : CallState()
    data class DispatchFail(val call: Call) : CallState()
    data class WithCall(val call: Call) : CallState()
    /**
     * The only case whose detail may be null, so readers must check it.
     */
    data class WithCallDetail(val callDetail: CallDetail?) : CallState()
    data class DispatchingDetail(val callDetail: CallDetail) : CallState()
    data class DispatchingCall(val call: Call) : CallState()
    data class PostDispatchDetail(val callDetail: CallDetail) : CallState()
    data class DrivingCompleteCall(val call: Call) : CallState()
}
