/*
 * Drives the riding screen for one active call. It keeps the call in callDetail, derives the fare,
 * title and tip texts from it, and sends one-shot Event values that the view turns into dialogs,
 * toasts, dialing and meter animations. init must run first, because almost every method reads
 * callDetail.value and returns early or falls back to defaults when it is null. onResume starts
 * collecting realtime push messages and, for meter or after-waypoint calls, a fare polling loop;
 * onPause cancels both and stops the animations. Every assignment to currentFare recomputes the
 * estimated and discounted fare texts and the fare visibility.
 */
package app.riding

import android.animation.Animator
import android.animation.AnimatorSet
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.analytics.logScreenName
import app.calls.EmergencyMessageFetcher
import app.calls.EmergencyMessageFetcher.Params as EmergencyParams
import app.calls.MeterFareUseCase
import app.calls.PoliceResponseFetcher
import app.calls.StopDrivingUseCase
import app.core.LocationManager2
import app.message.CallContentMessage
import app.message.FareMessage
import app.message.TypedMessage
import app.model3.Call
import app.model3.Call.CallKind
import app.model3.Call.CallTag
import app.model3.Call.FareType
import app.model3.Call.PaymentType
import app.model3.CallDetail
import app.model3.CardInfo
import app.model3.Coupon
import app.model3.TypedValue2
import app.push.api.WheelPushManager
import com.kakao.wheel.R
import app.resources3.KoinViewModel
import app.time3.MoneyFormatter
import app.time3.atCurentZone
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.userprefs.NoShowAgainWarnQuery
import app.userprefs.NoShowWarnSetter
import app.version.ConfigGetter
import java.time.Duration
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch

/**
 * The use cases are only called from coroutines in viewModelScope or from plain getters, so
 * results land on the LiveData from this scope.
 */
class RidingViewModel(
    private val getPropertiesUseCase: ConfigGetter,
    private val getMeterFareUseCase: MeterFareUseCase,
    private val stopDrivingUseCase: StopDrivingUseCase,
    private val getIsNoShowAgainUserNumberWarnUseCase: NoShowAgainWarnQuery,
    private val updateNoShowAgainUserNumberWarnUseCase: NoShowWarnSetter,
    private val getPoliceResponseUseCase: PoliceResponseFetcher,
    private val getEmergencyMessageUseCase: EmergencyMessageFetcher,
    private val wheelPushManager: WheelPushManager,
    private val locationManager: LocationManager2,
) : KoinViewModel() {

    /**
     * Event-wrapped LiveData carry one-shot commands to the view; the plain LiveData from
     * callDetail down hold state that the view re-reads.
     */
    val showToast = MutableLiveData<Event<Int>>()
    val showToastString = MutableLiveData<Event<String>>()
    val showLoading = MutableLiveData<Event<Boolean>>()
    val showPaymentInfo = MutableLiveData<Event<CallDetail>>()
    val showEmergency = MutableLiveData<Event<Unit>>()
    val showEmergencyList = MutableLiveData<Event<Unit>>()
    val showSendSafeMessageDialog = MutableLiveData<Event<Call>>()
    val sendSafeMessage = MutableLiveData<Event<String>>()
    val showIssueDialog = MutableLiveData<Event<Unit>>()
    val showCallCancelDialog = MutableLiveData<Event<Unit>>()
    val dismissIssueDialog = MutableLiveData<Event<Unit>>()
    val showCashPaymentInfo = MutableLiveData<Event<Unit>>()
    val stopMeterAnimation = MutableLiveData<Event<Unit>>()
    val stopDriving = MutableLiveData<Event<Unit>>()
    val showUserNumberWarn = MutableLiveData<Event<String>>()
    val phoneCall = MutableLiveData<Event<String>>()

    /**
     * Pairs the driver phone with a flag; in this class only onClickReport posts it, always with
     * false.
     */
    val showCallDriver = MutableLiveData<Event<Pair<String?, Boolean>>>()
    val showPoliceTypeDialog = MutableLiveData<Event<List<TypedValue2>>>()
    val sendSMSMessage = MutableLiveData<Event<String>>()
    /**
     * Both meter events carry the fare amount: this one sets the meter directly,
     * startMeterAnimation animates up to the value.
     */
    val setMeterPriceWithoutAnimation = MutableLiveData<Event<Int>>()
    val startMeterAnimation = MutableLiveData<Event<Int>>()

    /**
     * The single source of call state; replaced in init and reassigned after in-place edits so
     * observers are notified.
     */
    val callDetail = MutableLiveData<CallDetail?>()
    val blinkAnimation = MutableLiveData<Boolean>()
    val estimatedFareVisible = MutableLiveData<Boolean>()
    val estimatedWrapperVisible = MutableLiveData<Boolean>()

    val baseFareText = MutableLiveData<String>()
    val estimatedFare = MutableLiveData<String>()
    val discountedFare = MutableLiveData<String>()

    val call: CallDetail?
        get() = callDetail.value

    /**
     * Both jobs are cancelled before being relaunched, so repeated onResume calls never run two
     * collectors or two polling loops.
     */
    private var connectionJob: Job? = null
    private var retryJob: Job? = null

    /**
     * Remembers the last non-zero base fare so a later zero value cannot blank the base fare text.
     */
    private var baseFare = 0

    /**
     * Makes an unchanged fare on resume animate only the first time; later resumes set the meter
     * without animation.
     */
    private var meterAnimationStarted = false

    /**
     * Cached by fetchPoliceTypes; while empty, getAndShowPoliceType fetches again.
     */
    private var policeTypes = listOf<TypedValue2>()
    /**
     * Stays false until fetchPoliceTypes succeeds, so early taps on emergency open showEmergency
     * rather than the list.
     */
    private var emergencyServiceOn = false

    init {
        logScreenName(getString(R.string.kin_screen_flow_riding))
    }

    /**
     * The observer runs on every assignment, even with an unchanged value, but not for the initial
     * 0.
     */
    private var currentFare: Int by Delegates.observable(0) { _, _, _ ->
        updateEstimatedFare()
        updateDiscountEstimatedFare()
        updateFareVisibility()
    }

    /**
     * Uses an empty name when the call has no driver or no driver name.
     */
    fun getDriverMaskName(call: Call) =
        getString(R.string.riding_driver_driving, call.driver?.name?.let { MoneyFormatter.maskName(it) } ?: "")

    fun onClickEmergency() {
        logScreenName(getString(R.string.kin_screen_flow_riding_emergency))

        if (emergencyServiceOn)
            showEmergencyList.value = Event(Unit)
        else
            showEmergency.value = Event(Unit)
    }

    fun onClickSendSafeMessage() {
        logScreenName(getString(R.string.kin_screen_flow_riding_safe_message))
        logEvent(R.string.kin_driving, R.string.kin_driving_safemsg, R.string.kin_driving_safemsg_click)

        callDetail.value?.call?.let {
            showSendSafeMessageDialog.value = Event(it)
        }
    }

    fun sendSafeMessage() {
        sendSafeMessage.value = Event(buildSafeMessage())
    }

    /**
     * Arrival is statusUpdatedAt plus estimatedRoute.time seconds, e.g. 10:00:00 plus 900 gives
     * 10:15:00, formatted in the current zone; "-" when call or statusUpdatedAt is null.
     */
    fun getEstimateEndTime(call: Call?): String {
        call?.statusUpdatedAt?.let {
            val arrivalTime = it.plus(call.estimatedRoute.time.toLong(), ChronoUnit.SECONDS)

            val formatter = DateTimeFormatter.ofPattern(getString(R.string.simple_time_format))
            return formatter.format(arrivalTime.atCurentZone())
        }

        return "-"
    }

    /**
     * Falls back to the present moment when the status time is missing, so it only returns "-" for
     * a null call.
     */
    fun getRideTime(call: Call?): String {
        call ?: return "-"

        val now = call.statusUpdatedAt ?: Instant.now()
        val formatter = DateTimeFormatter.ofPattern(getString(R.string.simple_time_format))

        return formatter.format(now.atCurentZone())
    }

    /**
     * Line order is start address, destination, ride time, the optional arrival line, then the
     * masked driver name, under the format header.
     */
    private fun buildSafeMessage(): String {
        val call = callDetail.value?.call

        val rideTime = "- ${getString(R.string.start_time)} : ${getRideTime(callDetail.value?.call)}"
        val startAddr = "- ${getString(R.string.start_location)} : ${call?.origin?.title}"
        val endAddr = "- ${getString(R.string.end_location)} : ${call?.destination?.title}"
        // The arrival line is produced only when the call has a destination, and is left out of
        // the message otherwise.
        val arrivalTime = callDetail.value?.call?.destination?.let { _ ->
            "- ${getString(R.string.estimate_time)} : ${getEstimateEndTime(callDetail.value?.call)}"
        } ?: ""
        val driverName = "- ${getString(R.string.driver_name)} : ${call?.driver?.name?.let { MoneyFormatter.maskName(it) }} 기사님"
        val message = getString(R.string.riding_safe_message_format)

        return "$message\n\n$startAddr\n$endAddr\n$rideTime\n${if (arrivalTime.isNotEmpty()) "$arrivalTime\n" else ""}$driverName"
    }

    private fun observeConnectionAndFcm() {
        connectionJob?.cancel()
        connectionJob = wheelPushManager.connectionAndFcmMessageFlow
                .onEach { handleRealtimeMessage(it) }
                .launchIn(viewModelScope)
    }

    /**
     * Emits first after PULL_FARE_DELAY, because onResume already fetches immediately, then every
     * 31 s. retryWhen waits 3 s and restarts the flow on any exception, and a restart again waits
     * 31 s first. fetchCurrentFare runs its request in its own coroutine, so request failures
     * never reach retryWhen.
     */
    private fun observeFareUpdates() {
        retryJob?.cancel()
        retryJob = flow {
            delay(PULL_FARE_DELAY)

            while (true) {
                emit(0)
                delay(PULL_FARE_DELAY)
            }
        }
            .onEach { fetchCurrentFare(isResuming = false) }
            .retryWhen { _, _ ->
                delay(3 * 1000L)
                true
            }
            .launchIn(viewModelScope)

    }

    /**
     * Messages are dropped until a call is set; message types other than the two below are
     * ignored.
     */
    private fun handleRealtimeMessage(message: TypedMessage) {
        val call = callDetail.value?.call ?: return

        when (message) {
            is CallContentMessage -> {
                message.content?.let {
                    showToastString.value = Event(it)
                }
            }

            is FareMessage -> {
                // Push fares only ever raise the meter, e.g. at 12000 a 11800 message is ignored
                // and a 12500 message animates. The base fare is still applied when the fare is
                // not raised.
                if (call.fareType == FareType.METER || call.isAfterWayPoint()) {
                    if (currentFare < message.fare) {
                        currentFare = message.fare
                        startMeterAnimation.value = Event(currentFare)
                    }

                    setBaseFare(message.base)
                }
            }
        }
    }

    /**
     * Called with isResuming true from onResume and false from polling; without a call id it only
     * shows a failure toast.
     */
    private fun fetchCurrentFare(isResuming: Boolean) {
        val callId = callDetail.value?.call?.id ?: run {
            showToast.value = Event(R.string.riding_get_call_fail)
            return
        }

        viewModelScope.launch {

            getMeterFareUseCase(callId)
                .onSuccess {
                    val beforeFare = currentFare
                    // Assigning first runs the observer with the fetched fare; if the fare is not
                    // accepted it is set back below, which runs the observer again.
                    currentFare = it.fare

                    // Accepts a higher fare, or any fare while resuming, so a lower server fare on
                    // resume replaces the meter value. Example: before 15000, fetched 15000,
                    // resuming: the first resume animates, later ones set it without animation.
                    if (currentFare > beforeFare || isResuming) {
                        if (currentFare > beforeFare) {
                            startMeterAnimation.value = Event(currentFare)
                        } else {
                            // 같으면 처음 한 번만 애니메이션 실행
                            if (meterAnimationStarted)
                                setMeterPriceWithoutAnimation.value = Event(currentFare)
                            else {
                                meterAnimationStarted = true
                                startMeterAnimation.value = Event(currentFare)
                            }
                        }

                        setBaseFare(it.baseFare)

                        if (isResuming)
                            blinkAnimation.value = true
                    } else {
                        // During polling an equal or lower fare is discarded and the previous
                        // value kept.
                        currentFare = beforeFare
                    }
                }
                .onFailure {
                    // A toast appears only on resume and only for server error code 7007; the
                    // lambda returns true in every case.
                    it.checkErrorOr(onApiError = { apiException ->
                        if (isResuming) {
                            if (apiException.serverError?.code == 7007) {
                                showToast.value = Event(R.string.riding_get_current_fare_fail)
                            }
                        }
                        true
                    })
                }
        }
    }

    /**
     * action gets the types only on success, and runs before emergencyServiceOn is updated.
     */
    private fun fetchPoliceTypes(action: ((List<TypedValue2>) -> Unit)? = null) {
        val callId = callDetail.value?.call?.id ?: return

        viewModelScope.launch {
            getPoliceResponseUseCase(callId)
                .onSuccess {
                    policeTypes = it.types
                    action?.invoke(it.types)
                    emergencyServiceOn = it.emergencyServiceOn
                }
                .onFailure {
                    // All three error callbacks return true.
                    it.checkErrorOr({ true }, { true }, { true })
                }

        }
    }

    /**
     * A coupon counts as applied only when an estimated route exists too.
     */
    private fun isCouponApplied(): Boolean {
        return callDetail.value?.estimatedRoute != null &&
            callDetail.value?.coupon != null
    }

    /**
     * For fixed-fare calls the meter shows the live fare after the waypoint once one is known,
     * otherwise the fixed fare.
     */
    internal fun updateFareVisibility() {
        if (isFixedFare()) {
            callDetail.value?.call?.let { call ->
                if (call.isAfterWayPoint() && currentFare > 0) {
                    setMeterPriceWithoutAnimation.value = Event(currentFare)
                } else {
                    setMeterPriceWithoutAnimation.value = Event(call.fixedFare)
                }
            }
        }

        estimatedFareVisible.value = isCouponApplied()
    }

    /**
     * Example: a stored base of 3000 followed by 0 keeps 3000 and leaves the text unchanged. A
     * first-ever 0 is stored and renders as empty text.
     */
    private fun setBaseFare(baseFare: Int) {
        // 기존에 base fare 값이 있는데 이번에 들어온 값이 0이면 그대로 유지한다.

        if (this.baseFare != 0 && baseFare == 0) {
            return
        }

        this.baseFare = baseFare

        val baseFareString = if (baseFare == 0) ""
        else " " + getString(R.string.riding_base_fare_format, MoneyFormatter.formatMoney(baseFare))

        // The base fare text is only ever set for meter calls.
        if (callDetail.value?.call?.fareType == FareType.METER) {
            baseFareText.value = baseFareString
        }
    }

    /**
     * Checks run in order: after waypoint, fixed fare, meter with equal bounds, then a range.
     * Example: min 10000, max 12000, surge 2000, discount 3000 gives 9000 to 11000. Every amount
     * is clamped at 0. Without an estimated route it returns the failure text, even for fixed
     * fares.
     */
    private fun formatFareRange(discount: Int): String {
        val estimatedRoute = callDetail.value?.estimatedRoute ?: return getString(R.string.riding_get_estimated_fare_fail)
        val call = callDetail.value?.call
        val surgeFare = call?.surge?.amount ?: 0

        val minFare = maxOf(0, estimatedRoute.minFare + surgeFare - discount)
        val maxFare = maxOf(0, estimatedRoute.maxFare + surgeFare - discount)

        if (call?.isAfterWayPoint() == true) {
            // After the waypoint the live fare wins once it is positive, otherwise the fixed fare,
            // minus the discount.
            val payFare = if (currentFare > 0) currentFare else call.fixedFare
            return getString(
                R.string.fare_format,
                MoneyFormatter.formatMoney(maxOf(0, payFare - discount))
            )
        }

        if (call?.fareType == FareType.FIXED) {
            return getString(
                R.string.fare_format,
                MoneyFormatter.formatMoney(maxOf(0, (call.fixedFare) - discount))
            )
        }

        if (call?.fareType == FareType.METER) {
            if (minFare == maxFare) {
                return getString(
                    R.string.fare_format,
                    MoneyFormatter.formatMoney(minFare)
                )
            }
        }

        return getString(
            R.string.range_fare_format,
            MoneyFormatter.formatMoney(minFare),
            MoneyFormatter.formatMoney(maxFare)
        )
    }

    /**
     * Undiscounted text; updateDiscountEstimatedFare applies the coupon value, or 0 without a
     * coupon.
     */
    internal fun updateEstimatedFare() {
        estimatedFare.value = formatFareRange(0)
    }

    fun updateDiscountEstimatedFare() {
        val coupon = callDetail.value?.coupon
        val discount = coupon?.discountValue ?: 0

        discountedFare.value = formatFareRange(discount)
    }

    fun onClickCallDriver() {
        logScreenName(getString(R.string.kin_screen_flow_riding_cannot_find_driver_call))

        val driver = callDetail.value?.call?.driver?.phone
        checkHideUserNumberAndPhoneCall(driver)

        dismissIssueDialog.value = Event(Unit)
    }

    /**
     * The number is sent to the view with a fixed prefix when the hideUserNumber setting is on.
     */
    private fun dialPhoneNumber(phoneNumber: String?) {
        viewModelScope.launch {
            phoneNumber?.let {
                val numberToCall = if (getPropertiesUseCase().hideUserNumber) "*23%23$it" else "$it"
                phoneCall.value = Event(numberToCall)
            }
        }
    }

    /**
     * Writing the preference and dialing run in separate coroutines, so dialing does not wait for
     * the write.
     */
    fun processPhoneCall(neverShowAgain: Boolean, phoneNumber: String?) {
        viewModelScope.launch {
            updateNoShowAgainUserNumberWarnUseCase(neverShowAgain)
        }

        dialPhoneNumber(phoneNumber)
    }

    /**
     * A null or failed preference read counts as not opted out, so the warning is shown.
     */
    fun checkHideUserNumberAndPhoneCall(phoneNumber: String?) {
        phoneNumber ?: return

        viewModelScope.launch {
            val neverShowAgain = getIsNoShowAgainUserNumberWarnUseCase().getOrNull()
            if (neverShowAgain == true)
                dialPhoneNumber(phoneNumber)
            else
                showUserNumberWarn.value = Event(phoneNumber)
        }
    }

    /**
     * Uses the cached list when available; otherwise the dialog appears only if the fetch
     * succeeds.
     */
    fun getAndShowPoliceType() {
        if (policeTypes.isNotEmpty()) {
            showPoliceTypeDialog.value = Event(policeTypes)
        } else {
            fetchPoliceTypes {
                showPoliceTypeDialog.value = Event(it)
            }
        }
    }

    /**
     * The location is read before launching; a missing location is sent as an empty string,
     * otherwise as "latitude,longitude".
     */
    fun getAndShow112Message(type: TypedValue2) {
        val currentLocation = locationManager.getLastKnownLocation()
        val callId = callDetail.value?.call?.id ?: return

        viewModelScope.launch {
            val locationToString = currentLocation?.let {
                "${it.latitude},${it.longitude}"
            } ?: ""

            val emergencyParams = EmergencyParams(callId, type.type, locationToString)
            getEmergencyMessageUseCase(emergencyParams)
                .onSuccess {
                    sendSMSMessage.value = Event(it.message)
                }
                .onFailure {
                    it.checkErrorOr()
                }
        }
    }

    /**
     * The cancel dialog needs a call, but the issue dialog is dismissed in every case.
     */
    fun onClickStopDriving() {
        logEvent(
            R.string.kin_new_riding,
            R.string.kin_new_riding_driving_issue,
            R.string.kin_new_riding_cancel_call
        )

        logScreenName(getString(R.string.kin_screen_flow_riding_cannot_find_driver_cancle_call))

        callDetail.value?.call?.let {
            showCallCancelDialog.value = Event(Unit)
        }

        dismissIssueDialog.value = Event(Unit)
    }

    /**
     * The view is told to stop only after the server call succeeds.
     */
    fun stopDriving() {
        val call = callDetail.value?.call ?: return
        viewModelScope.launch {
            stopDrivingUseCase(call.id)
                .onSuccess {
                    logEvent(
                        R.string.kin_new_call_cancel,
                        R.string.kin_new_call_cancel_incoming,
                        R.string.kin_new_call_cancel_incoming_cancel_driving
                    )

                    stopDriving.value = Event(Unit)
                }
                .onFailure {
                    it.checkErrorOr()
                }
        }
    }

    /**
     * toMinutes truncates: with a limit of 10, 10 min 59 s still opens the issue dialog and 11 min
     * shows the call-driver prompt. A missing status time counts as 0 minutes.
     */
    fun onClickReport() {
        val statusUpdatedAt = callDetail.value?.call?.statusUpdatedAt ?: Instant.now()

        viewModelScope.launch {
            val stopDrivingLimit = getPropertiesUseCase().stopDrivingWithoutUserLimitMins
            if (Duration.between(statusUpdatedAt, Instant.now()).toMinutes() > stopDrivingLimit) {
                val phone = callDetail.value?.call?.driver?.phone
                showCallDriver.value = Event(phone to false)
            } else {
                showIssueDialog.value = Event(Unit)
            }
        }
    }

    /**
     * After-waypoint takes precedence over fixed fare; everything else gets the estimate title.
     */
    fun getPayFareTitle(): String {
        val call = callDetail.value?.call

        return when {
            call?.isAfterWayPoint() == true -> getString(R.string.riding_current_fare)
            isFixedFare() -> getString(R.string.riding_pay_fare)
            else -> getString(R.string.riding_estimate_fare)
        }
    }

    fun isFixedFare(): Boolean {
        return callDetail.value?.call?.fareType == FareType.FIXED
    }

    /**
     * Shows the pay-fare title only for fixed fares before the waypoint.
     */
    fun getCurrentFareTitle(): String {
        val call = callDetail.value?.call
        val titleResId = if (isFixedFare() && call?.isAfterWayPoint() != true)
            R.string.riding_pay_fare else R.string.riding_current_fare
        return getString(titleResId)
    }

    fun getCurrentFareString(): String {
        return currentFare.toString()
    }

    /**
     * Precedence is after waypoint, recommended-fare kind, fixed fare, then meter, and each case
     * picks the cash text or the non-cash text.
     */
    private fun getTipMessage(): String {
        val call = callDetail.value?.call
        val isCash = call?.paymentType == PaymentType.CASH
        val isRecommended = call?.kind == CallKind.RECOMMEND_FARE

        return getString(
            when {
                call?.isAfterWayPoint() == true -> {
                    if (isCash) R.string.riding_tip_cash_after_way_point
                    else R.string.riding_tip_card_after_way_point
                }
                isRecommended -> {
                    if (isCash) R.string.riding_tip_cash
                    else R.string.riding_tip_card
                }
                isFixedFare() -> {
                    if (isCash) R.string.riding_tip_fixed_cash
                    else R.string.riding_tip_fixed
                }
                else -> {
                    if (isCash) R.string.riding_tip_meter_cash
                    else R.string.riding_tip_meter
                }
            }
        )
    }

    /**
     * Wraps the tip in fixed runs of spaces on both sides.
     */
    fun getTipText(): String {
        return "                   ${getTipMessage()}                   "
    }

    /**
     * Visible only while strictly less time than the configured limit has passed since the status
     * update; a missing status time means it is visible.
     */
    fun getStopDrivingVisible(): Boolean {
        val mins = Duration.ofMinutes(getPropertiesUseCase().stopDrivingWithoutUserLimitMins.toLong())
        val statusUpdatedAt = callDetail.value?.call?.statusUpdatedAt ?: Instant.now()
        return Duration.between(statusUpdatedAt, Instant.now()) < mins
    }

    /**
     * Gives "name [supporters ]driver", with the supporters label only for calls tagged
     * SUPPORTERS; empty without a call or driver.
     */
    fun getDriverName(): String {
        return callDetail.value?.call?.let { call ->
            val driver = call.driver ?: return ""
            val supporters = if (call.tags.contains(CallTag.SUPPORTERS))
                getString(R.string.driver_supporters) + " " else ""
            return "${driver.name} $supporters${getString(R.string.driver)}"
        } ?: ""
    }

    /**
     * Cash calls get their own info event, which carries no detail.
     */
    fun onClickPaymentInfo() {
        val detail = callDetail.value
        if (detail?.call?.paymentType == PaymentType.CASH) {
            showCashPaymentInfo.value = Event(Unit)
        } else {
            detail?.let {
                showPaymentInfo.value = Event(it)
            }
        }
    }

    fun cancelPaymentInfoDialog() {
        logEvent(
            R.string.kin_new_riding,
            R.string.kin_new_riding_payment_info,
            R.string.kin_new_riding_cancel
        )
    }

    fun changeCard(card: CardInfo) {
        logScreenName(getString(R.string.kin_screen_flow_riding_payment_info))
        logEvent(
            R.string.kin_new_riding,
            R.string.kin_new_riding_payment_info,
            R.string.kin_new_riding_set_card
        )

        // The detail is edited in place, then reassigned so LiveData observers fire.
        callDetail.value?.also {
            it.card = card
            callDetail.value = it
        }
    }

    fun changeCoupon(coupon: Coupon?) {
        logScreenName(getString(R.string.kin_screen_flow_riding_payment_info))
        logEvent(
            R.string.kin_new_riding,
            R.string.kin_new_riding_payment_info,
            R.string.kin_new_riding_set_coupon
        )

        // Returns before recomputing when no call detail is loaded.
        callDetail.value?.also {
            it.coupon = coupon
            callDetail.value = it
        } ?: return

        updateEstimatedFare()
        updateDiscountEstimatedFare()
        updateEstimatedWrapperVisible()
        updateFareVisibility()
    }

    /**
     * Meter calls always show the wrapper; other or missing fare types show it only with a coupon.
     */
    fun updateEstimatedWrapperVisible() {
        val fareType = callDetail.value?.call?.fareType

        estimatedWrapperVisible.value =
            if (fareType != FareType.METER) {
                callDetail.value?.coupon != null
            } else {
                true
            }
    }

    /**
     * The updates here run with the previous currentFare; the final assignment fires the observer,
     * which recomputes the fare texts with the retry fare, or 0.
     */
    fun init(callDetail: CallDetail?) {
        this.callDetail.value = callDetail

        updateEstimatedFare()
        updateDiscountEstimatedFare()
        updateEstimatedWrapperVisible()
        updateFareVisibility()
        fetchPoliceTypes()

        currentFare = callDetail?.call?.retryFare?.currentFare ?: 0
    }

    /**
     * Non-meter calls before the waypoint just show the fixed fare and get no polling.
     */
    fun onResume() {
        val call = callDetail.value?.call ?: return
        observeConnectionAndFcm()

        if (call.fareType == FareType.METER || call.isAfterWayPoint()) {
            observeFareUpdates()
            fetchCurrentFare(isResuming = true)
        } else {
            setMeterPriceWithoutAnimation.value = Event(call.fixedFare)
        }
    }

    /**
     * Clearing blinkAnimation and cancelling the set both stop the blink; the jobs are restarted
     * by the next onResume.
     */
    fun onPause() {
        stopMeterAnimation.value = Event(Unit)

        blinkAnimation.value = false
        cancelBlinkAnimation()

        connectionJob?.takeIf { it.isCancelled.not() }?.cancel()
        retryJob?.takeIf { it.isCancelled.not() }?.cancel()
    }

    private var blinkAnimatorSet: AnimatorSet? = null

    /**
     * The set loops: it first starts after 1000 ms, and each end restarts it after 500 ms through
     * the listener.
     */
    fun startBlinkAnimation(animatorList: ArrayList<Animator>) {
        cancelBlinkAnimation()

        blinkAnimatorSet = AnimatorSet().apply {
            startDelay = 1000
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    blinkAnimatorSet?.startDelay = 500
                    blinkAnimatorSet?.start()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }

        blinkAnimatorSet?.playSequentially(animatorList)
        blinkAnimatorSet?.start()
    }

    /**
     * Listeners are removed before end(), because end() fires onAnimationEnd, which would
     * otherwise restart the set.
     */
    private fun cancelBlinkAnimation() {
        blinkAnimatorSet?.removeAllListeners()
        blinkAnimatorSet?.end()
        blinkAnimatorSet = null
    }

    companion object {
        /**
         * Interval between fare polls, in milliseconds.
         */
        const val PULL_FARE_DELAY = 31 * 1000L
    }
}
