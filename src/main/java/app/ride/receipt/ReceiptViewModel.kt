package app.ride.receipt

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logScreenName
import app.model3.Call
import com.kakao.wheel.R
import app.resources3.KoinViewModel
import app.ride.ClearOnGoingCallUseCase
import app.time3.MoneyFormatter
import app.time3.atCurentZone
import app.ui.state.Event
import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

/**
 * Holds the finished call in LiveData; every text getter below is recomputed from call.value on
 * each read, with missing parts of the call shown as 0, "-" or an empty string.
 */
class ReceiptViewModel(
    private val removeOngoingCallUseCase: ClearOnGoingCallUseCase
) : KoinViewModel() {
    val showToast = MutableLiveData<Event<Int>>()
    val showLoading = MutableLiveData<Event<Boolean>>()

    val finishCallProcess = MutableLiveData<Event<Call?>>()

    val call = MutableLiveData<Call?>()

    val isCashCall = MutableLiveData<Boolean>()

    /**
     * Resolves a resource id through getString with receiver syntax; the JVM name gives this
     * extension its own method name.
     */
    @JvmName("resString")
    private fun Int.getString(vararg args: String) = getString(this, *args)

    fun init() {
        logScreenName(R.string.kin_screen_flow_complete_riding.getString())
    }

    val timeFormat: DateTimeFormatter =
        DateTimeFormatter.ofPattern("HH:mm")

    fun updateCall(newCall: Call?) {
        // A null call is ignored, so the previously shown call and cash flag stay in place.
        newCall ?: return
        call.value = newCall
        isCashCall.value = newCall.paymentType == Call.PaymentType.CASH
    }

    fun onClickConfirm() {
        // Clearing runs in viewModelScope and is not awaited, so the finish event carries the
        // current call right away, before the clearing completes.
        viewModelScope.launch { removeOngoingCallUseCase() }
        finishCallProcess.value = Event(call.value)

    }

    val drivingFare: String
        get() {
            return R.string.fare_format.getString(
                app.time3.MoneyFormatter.formatMoney(call.value?.payment?.fare ?: 0)
            )
        }

    val finalFareTitle: String
        get() {
            return if (call.value?.paymentType == Call.PaymentType.CASH) {
                R.string.receipt_final_fare_cash.getString()
            } else {
                R.string.receipt_final_fare.getString()
            }
        }

    val finalFare: String
        get() {
            // A missing surge, fare or discount counts as 0; for example, fare 10000, discount
            // 2000 and surge 1500 give 9500.
            val surge = call.value?.surge?.amount ?: 0
            val fare = call.value?.payment?.fare ?: 0
            val discount = call.value?.payment?.discount ?: 0
            return R.string.fare_format.getString(
                app.time3.MoneyFormatter.formatMoney(fare - discount + surge)
            )

        }
    val surgeFare: String
        get() {
            return R.string.surge_fare_format.getString(
                app.time3.MoneyFormatter.formatMoney(call.value?.surge?.amount ?: 0)
            )
        }

    val surgeVisible: Boolean
        get() {
            // True whenever a surge object exists, even if its amount is 0.
            return call.value?.surge != null
        }

    val couponVisible: Boolean
        get() {
            // Shown unless the call is cash or its discount equals 0; when payment is missing the
            // discount is null rather than 0, so a non-cash call still shows it.
            return !(call.value?.paymentType == Call.PaymentType.CASH || call.value?.payment?.discount == 0)
        }

    val isNotCashCall: Boolean
        get() {
            return call.value?.paymentType != Call.PaymentType.CASH
        }

    val discountFare: String
        get() {

            // The discount is negated for display, so a discount of 2000 appears as -2000.
            return R.string.fare_format.getString(
                app.time3.MoneyFormatter.formatMoney(-(call.value?.payment?.discount ?: 0))
            )
        }

    val startTime: String
        get() {
            return R.string.start.getString() + " " + formatTime(call.value?.driving?.startAt)
        }

    val endTime: String
        get() {
            return R.string.end.getString() + " " + formatTime(call.value?.driving?.endAt)
        }

    val distance: String
        get() {
            // Empty when the call has no driving data.
            return call.value?.driving?.let { MoneyFormatter.formatDistance(it.distance) } ?: ""
        }

    val cardName: String?
        get() {
            return call.value?.payment?.card?.cardName
        }

    // Local "HH:mm" time, or "-" when the instant is missing or cannot be formatted.
    private fun formatTime(instance: Instant?): String {
        val time = try {
            instance?.atCurentZone()?.format(timeFormat)
        } catch (e: Exception) {
            // Any failure while converting or formatting returns early instead of propagating.
            return "-"
        }
        return time ?: "-"
    }
}
