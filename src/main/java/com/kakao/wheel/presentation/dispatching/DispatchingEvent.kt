/*
 * A closed set of dispatching events, so a when over them needs no else branch. Reset carries
 * nothing, and each other case carries one payload and compares by identity.
 */
package com.kakao.wheel.presentation.dispatching

import app.model3.Call
import app.model3.CallDetail

/** One-shot actions DispatchingViewModel sends to DispatchingActivity. */
sealed interface DispatchingEvent {
    object Reset : DispatchingEvent
    class ShowToast(val toastMessage: String) : DispatchingEvent
    class ShowRejection(val reason: String) : DispatchingEvent
    class ShowCall(val call: Call) : DispatchingEvent
    class ShowCallDetail(val callDetail: CallDetail) : DispatchingEvent
}
