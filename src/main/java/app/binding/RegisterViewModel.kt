package app.binding

import app.model3.Call
import app.model3.CallDetail

/** The actions OngoingCallViewModel sends to OngoingCallBaseActivity: home, or the page for the call's status. */
sealed interface RegisterViewModel {
    object GoToMain : RegisterViewModel
    class GoToCallStatus(val callDetail: CallDetail? = null, val call: Call? = null) : RegisterViewModel
}
