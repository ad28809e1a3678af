/*
 * Backs an emergency screen for one call: init stores the call detail in call and preloads police
 * response types and the emergency-service flag, which later steer onClickEmergency and
 * getAndShowPoliceType. Results reach the UI only as one-shot Event values on the LiveData fields.
 * getAndShow112Message fetches message text for a chosen type and the last known location and
 * emits it through sendSMSMessage. Both fetches need a call id, so nothing loads before a detail
 * with one is set.
 */
package app.emergency

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calls.EmergencyMessageFetcher
import app.calls.PoliceResponseFetcher
import app.core.LocationManager2
import app.model3.Call
import app.model3.CallDetail
import app.model3.Driver
import app.model3.TypedValue2
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import kotlinx.coroutines.launch

class PoliceCallViewModel(
    private val policeResponseUseCase: PoliceResponseFetcher,
    private val emergencyMessageUseCase: EmergencyMessageFetcher,
    private val locationManager: LocationManager2,
) : KoinViewModel() {
    val showEmergency = MutableLiveData<Event<Unit>>()
    val showEmergencyList = MutableLiveData<Event<Unit>>()

    val showToast = MutableLiveData<Event<String>>()

    val showLoading = MutableLiveData<Event<Boolean>>()

    val showPoliceTypeDialog = MutableLiveData<Event<List<TypedValue2>>>()

    val sendSMSMessage = MutableLiveData<Event<String>>()

    private var policeTypes: List<TypedValue2> = emptyList()

    private var emergencyServiceOn: Boolean = false

    /**
     * Returns without fetching when there is no call id. onLoaded runs before emergencyServiceOn
     * is updated, so the callback still sees the previous flag.
     */
    private fun loadPoliceTypes(onLoaded: ((List<TypedValue2>) -> Unit)? = null) {
        val callId = callDetail?.call?.id ?: return
        viewModelScope.launch {
            val result = policeResponseUseCase(callId)
            result.onSuccess { response ->
                policeTypes = response.types
                onLoaded?.invoke(response.types)
                emergencyServiceOn = response.emergencyServiceOn
            }
            result.onFailure { error ->
                error.checkErrorOr({ true }, { true }, { true })
            }
        }
    }

    fun getAndShow112Message(type: TypedValue2) {
        val position = locationManager.getLastKnownLocation()
        val callId = callDetail?.call?.id ?: return
        viewModelScope.launch {
            // With no known location an empty string is sent; a fix at 52.1, 4.3 becomes
            // "52.1,4.3".
            val myPosition = if (position != null) "${position.latitude},${position.longitude}" else ""
            val params = EmergencyMessageFetcher.Params(callId, type.type, myPosition)
            val result = emergencyMessageUseCase(params)

            result.onSuccess { message ->
                sendSMSMessage.value = Event(message.message)
            }
            result.onFailure { error ->
                error.checkErrorOr()
            }
        }
    }

    fun onClickEmergency() {
        when {
            // The flag stays false until a load succeeds, so a click before then emits
            // showEmergency.
            emergencyServiceOn -> showEmergencyList.value = Event(Unit)
            else -> showEmergency.value = Event(Unit)
        }
    }

    fun getAndShowPoliceType() {
        // An empty cache, including a successful load that returned no types, triggers a fresh
        // fetch on every call.
        if (policeTypes.isNotEmpty()) {
            showPoliceTypeDialog.value = Event(policeTypes)
            return
        }
        loadPoliceTypes { types ->
            showPoliceTypeDialog.value = Event(types)
        }
    }

    val call = MutableLiveData<CallDetail?>()
    /**
     * Read from call on every access, so any later value posted to call changes the id the fetches
     * use.
     */
    val callDetail: CallDetail?
        get() = call.value

    fun getDriver(): Driver? {
        return callDetail?.call?.driver
    }

    fun getDriverName(): String {
        // A missing driver or name formats an empty string into the text.
        return getString(StringResourceIds.riding_driver_driving, getDriver()?.name ?: "")
    }

    fun getTip(): String {
        return getString(
            if (callDetail?.call?.paymentType == Call.PaymentType.CASH) {
                StringResourceIds.forced_riding_cash_msg
            } else {
                StringResourceIds.forced_riding_msg
            },
        )
    }

    fun init(detail: CallDetail?) {
        this.call.value = detail
        loadPoliceTypes()
    }
}
