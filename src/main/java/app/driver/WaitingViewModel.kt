/*
 * Drives the driver-waiting screen of a ride call: it holds the current CallDetail in a StateFlow
 * and pushes one-shot Event values and plain flags through LiveData fields for the screen to
 * observe. Push messages flow from WheelPushManager through handleWaitEvent into setCallDetail,
 * which also checks whether the call is one being automatically redispatched. Two cancellable jobs
 * run side by side: one collects push messages, the other polls a route search every 10 s to keep
 * estimatedTime current from driverMapPoint and the call origin. The remaining methods each run
 * one user action (cancel, add waypoint, phone, chat, payment changes) through an injected use
 * case and report the outcome as an Event.
 */
package app.driver

import android.text.SpannableString
import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.analytics.logScreenName
import app.calls.AddWayPointUseCase
import app.calls.CancelCallUseCase
import app.calls.WayPointFareFetcher
import app.config.AppConfig
import app.dialog.getDriverWaitNotiMsg
import app.dialog.WaitNotiMessages
import app.time3.MoneyFormatter
import app.model3.MapCoordinate
import app.model3.RouteInfo
import app.message.CallDetailCallMessage
import app.message.CallDetailMessage
import app.message.TypedMessage
import app.message.WaitTimeMessage
import app.model2.MapPoint
import app.model3.Call
import app.model3.CallDetail
import app.model3.CardInfo
import app.model3.Coupon
import app.model3.Driver
import app.push.api.WheelPushManager
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ride.ClearOnGoingCallUseCase
import app.ride.DispatchedGuideChecker
import app.ride.DispatchedGuideSetter
import app.ride.LastMessageFetcher
import app.ride.PendingAutoRetryCallIdSetter
import app.ride.PendingRetryCallIdFetcher
import app.search.RouteSearchUseCase
import app.socket.SendFastUpdateToSocketUseCase
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.ui.state.silentResult
import app.userprefs.DriverWaitAlarmSetter
import app.userprefs.DriverWaitTimeQuery
import app.userprefs.NoShowAgainWarnQuery
import app.userprefs.NoShowWarnSetter
import app.version.ConfigGetter
import com.kakao.wheel.domain.model.LocationItem
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

/**
 * Every use case arrives through the constructor; initializeCallDetail only seeds callDetailState,
 * and all later reads go through callDetail.value, so they always see the latest call set by
 * setCallDetail.
 */
class WaitingViewModel(
    val getLocalUserDriverWaitLastAlarmTimeUseCase: DriverWaitTimeQuery,
    private val getHasNewMessageUseCase: LastMessageFetcher,
    private val getWayPointFareUseCase: WayPointFareFetcher,
    private val addWaypointAfterDispatchedUseCase: AddWayPointUseCase,
    private val sendFastUpdateToSocketUseCase: SendFastUpdateToSocketUseCase,
    private val getNeedToShowDispatchedGuideUseCase: DispatchedGuideChecker,
    private val updateNeedToShowDispatchedGuideUseCase: DispatchedGuideSetter,
    private val updateLocalUserDriverWaitLastAlarmTimeUseCase: DriverWaitAlarmSetter,
    private val getIsNoShowAgainUserNumberWarnUseCase: NoShowAgainWarnQuery,
    private val updateNoShowAgainUserNumberWarnUseCase: NoShowWarnSetter,
    private val findRouteUseCase: RouteSearchUseCase,
    private val getPropertiesUseCase: ConfigGetter,
    private val cancelCallUseCase: CancelCallUseCase,
    private val removeOngoingCallUseCase: ClearOnGoingCallUseCase,
    private val getPendingDispatchedAutoRetryCallIdUseCase: PendingRetryCallIdFetcher,
    private val updatePendingDispatchedAutoRetryCallIdUseCase: PendingAutoRetryCallIdSetter,
    private val initializeCallDetail: CallDetail,
    private val wheelPushManager: WheelPushManager,
    private val wheelBuildConfig: AppConfig,
) : KoinViewModel() {
    /**
     * Plain LiveData fields hold lasting screen state, while the Event-wrapped ones below carry
     * one-shot commands such as toasts, navigation and dialogs.
     */
    val newIconVisible = MutableLiveData<Boolean>()
    val updateTipText = MutableLiveData<Event<String?>>()
    val addWayPointEnabled = MutableLiveData<Boolean>()
    val callButtonEnabled = MutableLiveData<Boolean>()
    val messageButtonEnabled = MutableLiveData<Boolean>()
    val driverRatingVisible = MutableLiveData<Boolean>()
    val driverRatingDimVisible = MutableLiveData<Boolean>()
    val driverDetailVisible = MutableLiveData<Boolean>()
    val driverNameText = MutableLiveData<String>()
    val driverImageUrl = MutableLiveData<String?>()
    val driverRatingText = MutableLiveData<String>()
    val driverDetailText = MutableLiveData<SpannableStringBuilder?>()
    val showToastResource = MutableLiveData<Event<Int>>()
    val showToastString = MutableLiveData<Event<String>>()
    val showUnknownErrorToast = MutableLiveData<Event<Unit>>()
    val navigateToChat = MutableLiveData<Event<Call>>()
    val processPushMessage = MutableLiveData<Event<TypedMessage>>()
    val updateMapMarkersMessage = MutableLiveData<Event<Unit>>()
    /**
     * The pair carries the alert text, or null to clear it, and a flag that is true only on the
     * two wait-alarm paths and false for push wait messages and the dispatched guide.
     */
    val updateSystemAlertMessage = MutableLiveData<Event<Pair<String?, Boolean>>>()
    val showAddWaypointAddedFareAgreeDialog = MutableLiveData<Event<String>>()
    val showAddWaypointBeforeArriveDialog = MutableLiveData<Event<Unit>>()
    val processPhoneCall = MutableLiveData<Event<Boolean>>()
    val showUserNumberWarn = MutableLiveData<Event<Unit>>()
    /**
     * Posted right after each alert or guide text so the screen can remove it again.
     */
    val hideGuideAfter5Seconds = MutableLiveData<Event<Unit>>()
    val showCancelCallDialog = MutableLiveData<Event<Unit>>()
    val navigateCancelCallScreen = MutableLiveData<Event<Unit>>()
    val navigateToMain = MutableLiveData<Event<Unit>>()
    val showRedispatched = MutableLiveData<Event<Call>>()
    val hideRedispatched = MutableLiveData<Event<Unit>>()

    /**
     * Private mutable holder; outside code updates it only through setCallDetail, so every update
     * also runs the redispatch check.
     */
    private val callDetailState = MutableStateFlow(initializeCallDetail)
    internal val callDetail: StateFlow<CallDetail> = callDetailState.asStateFlow()

    val moveDriverMarker = MutableLiveData<Event<Unit>>()
    /**
     * Handle for the remaining-time polling loop, cancelled before a new one starts so at most one
     * loop runs.
     */
    private var remainTimeJob: Job? = null
    /**
     * Set by the screen through updateDriverMapPoint; while it is null the polling loop skips the
     * route search.
     */
    var driverMapPoint: MapPoint? = null
    /** remain time */
    var estimatedTime: Int = -1
        private set
    /**
     * Handle for the push collector, kept so a restart or stop can cancel it.
     */
    private var pushJob: Job? = null
    /**
     * The three action buttons start enabled; only addWayPoint, updateWayPointEnable and the two
     * setters change them afterwards.
     */
    init {
        addWayPointEnabled.value = true
        callButtonEnabled.value = true
        messageButtonEnabled.value = true
    }


    /**
     * Shows the redispatch banner for 4 s, but only when the stored pending auto-retry id equals
     * this call's id, and clears that id first so later updates of the same call do not show it
     * again.
     */
    private fun notifyRedispatched(callDetail: CallDetail) {
        viewModelScope.launch {
            val pendingId = getPendingDispatchedAutoRetryCallIdUseCase().getOrNull()
            // When both ids are null the check passes, the pending id is written as null again,
            // and the call null check below ends the coroutine.
            if (pendingId != callDetail.call?.id) {
                // Not a call we retried
                return@launch
            }
            updatePendingDispatchedAutoRetryCallIdUseCase(null)

            val call = callDetail.call ?: return@launch
            showRedispatched.value = Event(call)
            delay(4000)
            hideRedispatched.value = Event(Unit)
        }
    }

    /**
     * Push messages and screen code both come through here; the state is updated before the
     * redispatch check so later readers of callDetail already see the new call.
     */
    fun setCallDetail(newCallDetail: CallDetail) {
        callDetailState.value = newCallDetail // Actual state update of callDetailState
        notifyRedispatched(newCallDetail)
    }

    /**
     * A missing call or driver shows an error toast, hides the rating and detail views and puts a
     * fallback name in place; otherwise every driver field is filled in.
     */
    fun fillDriverInfo(call: Call?) {
        val driver = call?.driver
        if (call == null || driver == null) {
            showToastString.value = Event("기사님 정보를 가져오는데 실패했습니다.")
            driverRatingVisible.value = false
            driverRatingDimVisible.value = false
            driverDetailVisible.value = false
            driverNameText.value = "기사님 정보 수신 실패"
            driverImageUrl.value = null
            return
        }
        driverRatingVisible.value = true
        driverRatingDimVisible.value = true
        driverDetailVisible.value = true
        driverImageUrl.value = driver.profileImg
        driverRatingText.value = driver.avgStar.toString()
        driverNameText.value = buildDriverName(call)
        driverDetailText.value = buildInsuranceText(driver)
        // These two overwrite the true set above: a driver whose average star is exactly 0.0 gets
        // no rating view, while 4.5 shows it, with text "4.5".
        driverRatingVisible.value = driver.avgStar != 0.0
        driverRatingDimVisible.value = driver.avgStar != 0.0
    }

    /**
     * Returns null when there is no insurance; otherwise the builder holds only the insurer's
     * company name.
     */
    private fun buildInsuranceText(driver: Driver?): SpannableStringBuilder? {
        if (driver?.insurance == null) {
            return null
        }
        val builder = SpannableStringBuilder()
        builder.append(SpannableString(driver.insurance?.company))
        return builder
    }

    /**
     * Appends the driver label to the name, with the supporters label in front when the call has
     * the SUPPORTERS tag, giving "name supporters driver" versus "name driver".
     */
    private fun buildDriverName(call: Call): String {
        val driver = call.driver ?: return "기사님 정보 수신 실패"
        var driverName = driver.name
        val driverType = getString(StringResourceIds.driver)
        driverName += if (call.tags.contains(Call.CallTag.SUPPORTERS)) {
            " ${getString(StringResourceIds.driver_supporters)} $driverType"
        } else {
            " $driverType"
        }
        return driverName
    }

    /**
     * Loops until removal succeeds, retrying each failure after 10 s. It stops only on success, which
     * navigates to main, or when viewModelScope is cancelled.
     */
    private fun removeCallAndGoMain() {
        viewModelScope.launch {
            // retry until the ongoing call is removed
            while (isActive) {
                removeOngoingCallUseCase().onSuccess {
                    navigateToMain.value = Event(Unit)
                    return@launch
                }
                // Waits 10 s between attempts; a cancelled scope ends both this delay and the
                // isActive loop.
                delay(10_000L)
            }
        }
    }

    /**
     * Subtracts the next alarm offset from the time waited so far and truncates the result to
     * whole minutes; for example 25 min waited against an alarm at 10 min gives 15, which counts
     * as exceeded only if the configured interval is below 15, since equality returns false.
     */
    private fun isWaitTimeExceeded(call: Call, nextAlarmAtTime: Duration): Boolean {
        // With no status time recorded the current instant is used as the start of waiting.
        val statusUpdatedAt = call.statusUpdatedAt ?: Instant.now()
        val waitingTimeSoFar = WaitNotiMessages.getWaitingTimeSoFar(statusUpdatedAt)
        val timeDiffFromNextAlarm = waitingTimeSoFar.minus(nextAlarmAtTime).toMinutes()
        return timeDiffFromNextAlarm > wheelBuildConfig.intervalWaitnotiAlarmMinutes
    }

    /**
     * Every message is forwarded to processPushMessage first; only the three known types get extra
     * handling, and a CallDetailMessage whose callDetail is null changes nothing else.
     */
    private fun handleWaitEvent(message: TypedMessage) {
        processPushMessage.value = Event(message)
        if (message is CallDetailMessage) {
            message.callDetail?.let { setCallDetail(it) }
        } else if (message is CallDetailCallMessage) {
            setCallDetail(message.callDetail)
        } else if (message is WaitTimeMessage) {
            showWaitNotification(message)
        }
    }

    /**
     * A null text from getDriverWaitNotiMsg becomes an empty string, so the alert event is posted
     * either way, followed by the hide and marker events.
     */
    fun showWaitNotification(waitMessage: WaitTimeMessage) {
        val userNoti = waitMessage.getDriverWaitNotiMsg()
        updateSystemAlertMessage.value = Event((userNoti ?: "") to false)
        hideGuideAfter5Seconds.value = Event(Unit)
        moveDriverMarker.value = Event(Unit)
    }

    fun setUserWaitingStatus() {
        viewModelScope.launch {
            fillDriverInfo(callDetail.value.call)
            // A failed or null guide lookup counts as not needed, so the guide is shown only on an
            // explicit true.
            if (getNeedToShowDispatchedGuideUseCase().getOrNull() == true) {
                showDispatchedGuide()
            }
        }
    }

    /**
     * Cancels any earlier collector first, so calling this twice never handles one message twice.
     */
    fun startListenPushMessage() {
        pushJob?.cancel()
        val job = wheelPushManager.connectionAndFcmMessageFlow
            .onEach { message ->
                handleWaitEvent(message)
            }
            .launchIn(viewModelScope)
        pushJob = job
    }

    fun stopListenPushMessage() {
        pushJob?.cancel()
        pushJob = null
    }

    /**
     * Chat opens only when the current call has a driver; otherwise an error toast is shown and
     * nothing is logged.
     */
    fun showMessages() {
        val call = callDetail.value.call
        if (call?.driver == null) {
            showToastString.value = Event("기사님 정보를 가져올 수 없습니다.")
        } else if (call != null) {
            logEvent(
                StringResourceIds.kin_waiting,
                StringResourceIds.kin_new_waiting_action,
                StringResourceIds.kin_new_waiting_action_message,
            )
            navigateToChat.value = Event(call)
        }
    }

    /**
     * Does nothing without a call id; the add waypoint button is disabled only after the server
     * accepts the waypoint, so a failure leaves it usable for another try.
     */
    fun addWayPoint() {
        val callId = callDetail.value.call?.id ?: return
        viewModelScope.launch {
            // 예외 발생시 결과 exception 으로 받음.
            addWaypointAfterDispatchedUseCase(callId)
                .onSuccess {
                    updateWayPointEnable(false) // addWayPointEnabled 버튼 비활성화
                    showToastResource.value = Event(StringResourceIds.waiting_add_way_point_success)
                }
                .onFailure {
                    // Errors that checkErrorOr handles itself stop here; the generic error toast
                    // is the fallback for the rest.
                    it.checkErrorOr(fallback = { showUnknownErrorToast.value = Event(Unit) })
                }
        }
    }

    /**
     * The confirmation dialog is kept for auto-retry calls that are still DISPATCHING; every other
     * call state goes to the cancel screen.
     */
    fun showCancelCall() {
        val call = callDetail.value.call ?: return
        if (call.isAutoRetryCall() && call.status == Call.CallStatus.DISPATCHING) {
            // Show dialog
            showCancelCallDialog.value = Event(Unit)
        } else {
            // Navigate
            navigateCancelCallScreen.value = Event(Unit)
        }
    }

    /**
     * On success the call is removed with retries before going to main; on failure a single
     * removal is attempted, its result is ignored, and the screen stays.
     */
    fun cancelCall() {
        val call = callDetail.value.call ?: return
        viewModelScope.launch {
            // The call id is the only value passed; the other two parameters are null.
            cancelCallUseCase(CancelCallUseCase.Params(call.id, null, null))
                .onSuccess {
                    showToastResource.value = Event(StringResourceIds.cancel_before_dispatch)
                    removeCallAndGoMain()
                }
                .onFailure {
                    removeOngoingCallUseCase()
                    it.checkErrorOr(fallback = { showUnknownErrorToast.value = Event(Unit) })
                }
        }
    }

    /**
     * Runs only for a call in DRIVER_ARRIVED; it restores a missed wait alarm from the stored next
     * alarm time, and with no stored value it does nothing.
     */
    fun executeRecoverForDriverWaitingTime() {
        val call = callDetail.value.call ?: return
        if (call.status != Call.CallStatus.DRIVER_ARRIVED) {
            return
        }
        viewModelScope.launch {
            try {
                val nextAlarmAtTime = getLocalUserDriverWaitLastAlarmTimeUseCase().getOrNull() ?: return@launch
                if (!isWaitTimeExceeded(call, nextAlarmAtTime)) {
                    return@launch
                }

                // save the current waiting time as the last alarm time
                val statusUpdatedAt = call.statusUpdatedAt ?: Instant.now()
                val waitingTimeSoFar = WaitNotiMessages.getWaitingTimeSoFar(statusUpdatedAt)

                // Storing the current waiting time moves the baseline forward, so the next call
                // measures the excess from now rather than posting the same alert again.
                updateLocalUserDriverWaitLastAlarmTimeUseCase(waitingTimeSoFar)
                    .silentResult("updateLocalUserDriverWaitLastAlarmTimeUseCase")

                // The alert text appears only once the stored alarm reaches the first notification
                // threshold in milliseconds; the marker event below fires either way.
                if (nextAlarmAtTime.toMillis() >= WaitNotiMessages.getWAIT_TIME_FIRST_NOTI()) {
                    val driverWaitMessage = WaitNotiMessages.getDriverWaitNotiString(nextAlarmAtTime)
                    updateSystemAlertMessage.value = Event(driverWaitMessage to true)
                    hideGuideAfter5Seconds.value = Event(Unit)
                }
                moveDriverMarker.value = Event(Unit)
            } catch (npe: NullPointerException) {
                // a missing value is ignored
            }
        }
    }

    /**
     * Unlike executeRecoverForDriverWaitingTime, this neither checks call status nor updates the
     * stored time, and a missing value becomes Duration.ZERO, which passes only if the threshold
     * is zero or less.
     */
    fun checkWaitLastTimeAndShowAlert() {
        viewModelScope.launch {
            val nextAlarmAtTime = getLocalUserDriverWaitLastAlarmTimeUseCase()
                .getOrNull() ?: Duration.ZERO

            fillDriverInfo(callDetail.value.call)

            if (nextAlarmAtTime.toMillis() >= WaitNotiMessages.getWAIT_TIME_FIRST_NOTI()) {
                val driverWaitMessage = WaitNotiMessages.getDriverWaitNotiString(nextAlarmAtTime)
                updateSystemAlertMessage.value = Event(driverWaitMessage to true)
                hideGuideAfter5Seconds.value = Event(Unit)
                moveDriverMarker.value = Event(Unit)
            }
        }
    }

    fun setCallButtonEnabled(isEnabled: Boolean) {
        callButtonEnabled.value = isEnabled
    }

    fun setMessageButtonEnabled(enable: Boolean) {
        messageButtonEnabled.value = enable
    }

    /**
     * A found message sets the tip text and shows the new icon; any other result clears both, and
     * a failed fetch leaves them as they were.
     */
    fun checkHasNewMessage() {
        viewModelScope.launch {
            getHasNewMessageUseCase().onSuccess { lastMessage ->
                when(lastMessage){
                    is LastMessageFetcher.LastMessageResult.LastMessageFound -> {
                        updateTipText.value = Event(lastMessage.lastMessage)
                        newIconVisible.value = true
                    }
                    else -> {
                        updateTipText.value = Event(null)
                        newIconVisible.value = false
                    }
                }
            }.onFailure {
                it.checkErrorOr()
            }
        }
    }

    /**
     * Nothing happens if the call already has a waypoint; a driver who has arrived gets the fare
     * agreement flow, and any other state, including a null call, gets the before-arrival dialog.
     */
    fun showAddWayPoint() {
        val call = callDetail.value.call
        val hasWayPoint = call?.hasWayPoint() == true
        if (hasWayPoint) {
            return
        }

        if (call?.status == Call.CallStatus.DRIVER_ARRIVED) {
            showAddWayPointFare()
        } else {
            showAddWaypointBeforeArriveDialog.value = Event(Unit)
        }
    }

    fun cancelPaymentInfoDialog() {
        logEvent(
            StringResourceIds.kin_waiting,
            StringResourceIds.kin_new_waiting_payment_info,
            StringResourceIds.kin_new_waiting_payment_info_cancel
        )
    }

    /**
     * The number warning is skipped only when the stored no-show-again flag is true; a failed or
     * null read still shows the warning.
     */
    fun onClickPhoneCall() {
        viewModelScope.launch {
            val supressWarn = getIsNoShowAgainUserNumberWarnUseCase().getOrNull() ?: false
            if (supressWarn) {
                showHiddenUserNumber()
            } else {
                showUserNumberWarn.value = Event(Unit)
            }
        }
    }

    /**
     * The number is shown whether or not saving the preference succeeds, since its result is
     * ignored; the extra no-show-again event is logged only when the box was ticked.
     */
    fun processPhoneCall(noShowAgain: Boolean) {
        viewModelScope.launch {
            logEvent(
                StringResourceIds.kin_new_waiting,
                StringResourceIds.kin_new_waiting_phone_call,
                StringResourceIds.kin_new_waiting_phone_call_confirm
            )

            updateNoShowAgainUserNumberWarnUseCase(noShowAgain).getOrNull()
            showHiddenUserNumber()

            if (noShowAgain) {
                logEvent(
                    StringResourceIds.kin_new_waiting,
                    StringResourceIds.kin_new_waiting_phone_call,
                    StringResourceIds.kin_new_waiting_phone_call_no_show_again
                )
            }
        }
    }

    /**
     * Both the hide and the show paths store false, so once the guide has been shown or hidden
     * setUserWaitingStatus will not show it again.
     */
    fun hideDispatchedGuide() {
        viewModelScope.launch {
            updateSystemAlertMessage.value = Event(null to false)
            updateNeedToShowDispatchedGuideUseCase(false).silentResult("updateNeedToShowDispatchedGuideUseCase")
        }
    }

    fun showDispatchedGuide() { // wait_dispatched_guide
        viewModelScope.launch {
            updateSystemAlertMessage.value = Event(getString(StringResourceIds.wait_dispatched_guide) to false)
            updateNeedToShowDispatchedGuideUseCase(false).silentResult("updateNeedToShowDispatchedGuideUseCase")
            hideGuideAfter5Seconds.value = Event(Unit)
        }
    }

    /**
     * Does nothing without a current call; the send result is only logged through silentResult.
     */
    fun sendFastUpdate(noShowAgain: Boolean) {
        viewModelScope.launch {
            val call = callDetail.value.call ?: return@launch
            sendFastUpdateToSocketUseCase(SendFastUpdateToSocketUseCase.FastUpdateParam(call, noShowAgain))
                .silentResult("sendFastUpdateToSocketUseCase")
        }
    }

    /**
     * Emits a tick right away and then every 10 s; each tick searches a route from the driver
     * position to the call origin and stores the route time in estimatedTime.
     */
    fun startCalculateRemainTimeSchedule() {
        remainTimeJob?.cancel()
        val job = flow { // signal emit flow
            while (true) {
                emit(Unit)
                delay(10_000L)
            }
        }
            .map { // route 호출 flow
                val driver = driverMapPoint
                val start = startLocation
                // A missing point becomes a failed Result that the filter below drops, so
                // estimatedTime keeps its last value rather than being reset.
                if (driver == null || start == null) {
                    Result.failure(IllegalStateException("no driver or start point"))
                } else {
                    findRouteUseCase(RouteSearchUseCase.Params(MapCoordinate(driver.lat, driver.lng), MapCoordinate(start.lat, start.lng)))
                }
            }
            .filter { it.isSuccess }
            .map { it.getOrNull()?.second as? RouteInfo }
            .onEach { remainTime ->
                if (remainTime != null) {
                    estimatedTime = remainTime.time
                }
            }
            .retryWhen { _, _ ->
                delay(10_000L)
                true
            }
            .launchIn(viewModelScope)
        remainTimeJob = job
    }

    fun stopCalculateRemainTimeSchedule() {
        remainTimeJob?.cancel()
        remainTimeJob = null
    }

    /**
     * Logs the screen and event, then writes the card straight into the current CallDetail object
     * without assigning a new value, so callDetail does not emit.
     */
    fun changeCard(cardInfo: CardInfo) {
        logScreenName(getString(StringResourceIds.kin_screen_flow_waiting_payment_info))
        logEvent(
            StringResourceIds.kin_waiting,
            StringResourceIds.kin_new_waiting_payment_info,
            StringResourceIds.kin_new_waiting_payment_info_set_card,
        )
        callDetail.value?.card = cardInfo
    }

    /**
     * Same in-place write as changeCard; a null coupon clears the chosen coupon.
     */
    fun changeCoupon(coupon: Coupon?) {
        logScreenName(getString(StringResourceIds.kin_screen_flow_waiting_payment_info))
        logEvent(
            StringResourceIds.kin_waiting,
            StringResourceIds.kin_new_waiting_payment_info,
            StringResourceIds.kin_new_waiting_payment_info_set_coupon
        )
        callDetail.value?.coupon = coupon
    }

    /**
     * Fetches the added-fare range for the call and puts the formatted minimum and maximum into
     * the agreement dialog message; without a call id nothing is fetched.
     */
    private fun showAddWayPointFare() {
        val callId = callDetail.value.call?.id ?: return
        viewModelScope.launch {
            getWayPointFareUseCase(callId)
                .onSuccess {
                    val agreeMessage = getString(
                        StringResourceIds.waiting_add_way_point_after_arrived_message,
                        MoneyFormatter.formatMoney(it.minFare),
                        MoneyFormatter.formatMoney(it.maxFare)
                    )
                    showAddWaypointAddedFareAgreeDialog.value = Event(agreeMessage)
                }
                .onFailure {
                    it.checkErrorOr(fallback = { showUnknownErrorToast.value = Event(Unit) })
                }
        }
    }

    /**
     * Sends the configured hideUserNumber flag with the phone call event, letting the screen
     * choose how to place the call.
     */
    private fun showHiddenUserNumber() {
        processPhoneCall.value = Event(getPropertiesUseCase().hideUserNumber)
    }

    fun updateWayPointEnable(isEnable: Boolean) {
        addWayPointEnabled.value = isEnable
    }

    fun updateDriverMapPoint(point: MapPoint?) {
        driverMapPoint = point
    }

    fun updateEstimatedTime(time: Int) {
        estimatedTime = time
    }

    /**
     * Both locations are read from the latest call on every access, so the polling loop follows
     * call changes without restarting.
     */
    val endLocation: LocationItem?
        get() = callDetail.value.call?.destination

    val startLocation: LocationItem?
        get() = callDetail.value.call?.origin

    fun setNewIconVisible(isNewMessage: Boolean) {
        newIconVisible.value = isNewMessage
    }

}
