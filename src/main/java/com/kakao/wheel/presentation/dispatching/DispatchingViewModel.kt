/*
 * Drives the screen shown while a call waits for a driver. It keeps one private ViewModelState
 * flow and exposes it as DispatchingResult, polls the server every 10 seconds, and shows a retry
 * button once a delay measured from the call's createdAt has passed. It also prices and sends
 * retry or cancel-and-retry requests, and moves to other screens by sending DispatchingEvent
 * actions. State is shared through uiState, the isRetrying flag and three jobs (tips, polling,
 * retry timer), and each new timer or tip job cancels the one before it. Callers start it with
 * init and then call onResume and startRefreshFlow from the screen lifecycle.
 */
package com.kakao.wheel.presentation.dispatching

import androidx.lifecycle.viewModelScope
import app.calls.CancelAndRetryUseCase
import app.calls.CancelCallUseCase
import app.calls.GetCallUseCase
import app.calls.OnGoingCallUseCase
import app.calls.RetryCallUseCase
import app.calls.UpCallRouteFetcher
import app.model2.ServiceType
import app.model3.Call
import app.model3.CallDetail
import app.model3.EstimatedRouteWrapper
import app.model3.ServiceItem
import app.resources.ArrayRes
import app.resources.StringResourceIds
import app.resources3.ActionViewModel
import app.ride.CallIdFetcher
import app.ride.ClearOnGoingCallUseCase
import app.time3.MoneyFormatter
import app.ui.state.checkErrorOr
import app.ui.util.getRetryCallKind
import app.user.GetUserInfo
import app.version.ConfigGetter
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scheme.AppLogger
import scheme.WheelDispatcher
import wheel.api.CallApi
import wheel.api.CallStateStore
import java.time.Instant

class DispatchingViewModel(
    private val getPropertiesUseCase: ConfigGetter,
    private val getOnGoingCallFromServerUseCase: OnGoingCallUseCase,
    private val getUpCallEstimatedRouteWrapperUseCase: UpCallRouteFetcher,
    private val cancelAndRetryCallUseCase: CancelAndRetryUseCase,
    private val getOnGoingCallIdUseCase: CallIdFetcher,
    private val getUserInfoUseCase: GetUserInfo,
    private val getCallUseCase: GetCallUseCase,
    private val retryCallUseCase: RetryCallUseCase,
    private val removeOngoingCallUseCase: ClearOnGoingCallUseCase,
    private val cancelCallUseCase: CancelCallUseCase,
    private val callRepository: CallApi,
    private val onGoingCallRepository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) : ActionViewModel<DispatchingEvent>() {
    /**
     * The only mutable screen state. Every method changes it through update with copy, so fields
     * left out of a copy keep their earlier values.
     */
    private val uiState: MutableStateFlow<ViewModelState> = MutableStateFlow(ViewModelState())
    /**
     * Shared eagerly with the mapped initial state, so a collector reads a current model at once
     * without waiting for the first emission.
     */
    internal val uiModel: StateFlow<DispatchingResult> =
        uiState.map(ViewModelState::toUIModel)
            .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value.toUIModel())

    /**
     * Holds the running tip loop. startTipsRotation cancels it before starting a new one, so only
     * one loop updates dispatchingTip at a time.
     */
    private var tipsJob: Job? = null
    private var refreshJob: Job? = null // 호출 상태를 갱신하는 job
    /**
     * scheduleRefresh cancels the previous job before launching, so only the most recently
     * scheduled retry-button timer fires.
     */
    private var pendingRefreshJob: Job? = null // 재호출 버튼을 노출하기 위한 part

    /**
     * Set while a retry or cancel-and-retry request is in flight. refreshCall and onResume skip
     * their work while it is true, so a server refresh cannot overwrite the new call mid-request.
     */
    private var isRetrying = false

    /**
     * Properties are read once here, but getRetryDelaySeconds calls getPropertiesUseCase again
     * each time it runs.
     */
    init {
        uiState.update {
            it.copy(properties = getPropertiesUseCase())
        }
    }

    /**
     * Copies call, card and coupon from the detail together. syncOnGoingCall uses this for a call
     * that is still DISPATCHING.
     */
    internal fun updateCallState(
        callDetail: CallDetail,
        isDispatchFailed: Boolean,
    ) {
        uiState.update {
            it.copy(
                call = callDetail.call,
                card = callDetail.card,
                coupon = callDetail.coupon,
                dispatchFailed = isDispatchFailed,
            )
        }
    }

    /**
     * Changes only the call and the failure flag. Card and coupon keep whatever the state already
     * held.
     */
    internal fun updateCallState(
        call: Call?,
        isDispatchFailed: Boolean,
    ) {
        uiState.update {
            it.copy(
                call = call,
                dispatchFailed = isDispatchFailed,
            )
        }
    }

    /**
     * Runs when user info has no ongoing call but a stored call id exists. On success polling
     * stops in both branches: a DISPATCHING_FAILED call stays on this screen in failed mode, and
     * any other status leaves through ShowCall.
     */
    private suspend fun checkCompletedCallStatus(callID: String) {
        getCallUseCase(callID)
            .onSuccess { call ->
                stopRefreshFlow()
                if (call.status == Call.CallStatus.DISPATCHING_FAILED) {
                    updateCallState(call, true)
                } else {
                    sendAction(DispatchingEvent.ShowCall(call))
                }
            }
            .onFailure {
                AppLogger.log("checkCompletedCallStatus is Failed")
                it.checkErrorOr()
            }
    }

    /**
     * Example with an 18 s delay: created 10:00:00 and now 10:00:05 gives remaining 13000 ms, so
     * the timer is set for 13 s and the button stays hidden. At 10:00:20 remaining is -2000, so
     * the timer fires at once and the button shows. A call without createdAt schedules nothing.
     */
    private fun updateRemainingTime(call: Call) {
        val createdAt = call.createdAt ?: return
        val now = Instant.now().toEpochMilli()
        val endTime = createdAt
            .plusSeconds(getRetryDelaySeconds(call))
            .toEpochMilli()
        val remaining = endTime - now
        scheduleRefresh(maxOf(0, remaining))
        setShowRetryButton(remaining <= 0)
    }

    /**
     * The retry kind comes from retryType and the call. On success showRetryButton is cleared
     * before startTipsRotation, so the before-upcall tips are picked. Polling then restarts and
     * the retry timer is counted again from the new call's createdAt.
     */
    private fun retryCallWithFare(call: Call, retryFare: Int, retryCallId: String?, retryType: ServiceType) {
        if (isRetrying) return
        viewModelScope.launch {
            isRetrying = true

            retryCallUseCase(RetryCallUseCase.Params(call.id, retryFare, retryCallId, retryType.getRetryCallKind(call)))
                .onSuccess { newCall ->
                    uiState.update {
                        it.copy(
                            call = newCall,
                            dispatchFailed = newCall.status == Call.CallStatus.DISPATCHING_FAILED,
                            showRetryButton = false,
                        )
                    }
                    startTipsRotation()
                    sendAction(DispatchingEvent.ShowToast(getString(StringResourceIds.retry_call_success)))
                    startRefreshFlow()
                    updateRemainingTime(newCall)
                }.onFailure { error ->
                    error.checkErrorOr(
                        onApiException = { e ->
                            when (e.serverError?.code) {
                                // A Korean fallback reason is used when the server sends none. It
                                // is then placed into the localized block-reason format and shown
                                // as a rejection.
                                ERROR_CODE_BLOCKED -> {
                                    val reason = e.serverError?.reason ?: "운영정책 위반"
                                    val message = String.format(
                                        getString(StringResourceIds.block_reason_format),
                                        reason,
                                    )
                                    sendAction(DispatchingEvent.ShowRejection(message))
                                    true
                                }

                                // isRetrying must be cleared first, because refreshCall returns at
                                // once while the flag is true and would skip the server refresh.
                                ERROR_CODE_ALREADY_DISPATCHING -> {
                                    isRetrying = false
                                    refreshCall().let { true }
                                }
                                else -> {
                                    // The expired code gets a fixed Korean message. Other codes
                                    // use the server message, and if that message is null no
                                    // dispatchingError is set.
                                    val message = when (e.serverError?.code) {
                                        ERROR_CODE_CALL_AT_EXPIRED -> {
                                            "호출시간이 초과되어 홈으로 이동합니다."
                                        }
                                        else -> e.serverError?.message
                                    }
                                    when (e.serverError?.code) {
                                        // A user-waiting conflict is shown as a Warning and all
                                        // other codes as Info. The UI clears either one through
                                        // consumeDispatchingError.
                                        ERROR_CODE_ALREADY_USER_WAITING -> {
                                            message?.let { text ->
                                                uiState.update {
                                                    it.copy(
                                                        dispatchingError = DispatchMessage.Warning(
                                                            text = text,
                                                        ),
                                                    )
                                                }
                                            }
                                        }
                                        else -> {
                                            message?.let { text ->
                                                uiState.update {
                                                    it.copy(
                                                        dispatchingError = DispatchMessage.Info(
                                                            text = text,
                                                        ),
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    true
                                }
                            }
                        },
                    )
                }

            // Runs after the suspending request finishes, whether it succeeded or failed, so the
            // guard covers the whole request.
            isRetrying = false
        }
    }

    /**
     * Same success path as retryCallWithFare. Any API error here sends the user home through
     * goToMain instead of showing a message.
     */
    private fun cancelAndRetryWithFare(call: Call, retryFare: Int, retryCallId: String?, retryType: ServiceType) {
        if (isRetrying) return
        viewModelScope.launch {
            isRetrying = true

            cancelAndRetryCallUseCase(CancelAndRetryUseCase.Params(call.id, retryFare, retryCallId, retryType.getRetryCallKind(call)))
                .onSuccess { newCall ->
                    uiState.update {
                        it.copy(
                            call = newCall,
                            dispatchFailed = newCall.status == Call.CallStatus.DISPATCHING_FAILED,
                            showRetryButton = false,
                        )
                    }
                    startTipsRotation()
                    sendAction(DispatchingEvent.ShowToast(getString(StringResourceIds.retry_call_success)))
                    startRefreshFlow()
                    updateRemainingTime(newCall)
                }.onFailure { error ->
                    error.checkErrorOr(
                        onApiException = {
                            goToMain()
                            true
                        },
                    )
                }
            isRetrying = false
        }
    }

    private fun refreshCallStatus(callId: String) {
        viewModelScope.launch {
            // The call and its route estimate are fetched together. A missing route wrapper is
            // turned into an exception so that the whole result fails, and the screen then goes
            // home.
            val result = runCatching {
                coroutineScope {
                    val call = callRepository.getCall(callId)
                    val estimatedRouteWrapper = getUpCallEstimatedRouteWrapperUseCase(call.id).getOrNull()
                        ?: throw NullPointerException("retry")
                    call to estimatedRouteWrapper
                }
            }
            if (result.isSuccess) {
                val (call, estimatedRouteWrapper) = result.getOrThrow()

                // Only DISPATCHING and DISPATCHING_FAILED belong on this screen, so any other
                // status leaves it.
                if (call.status != Call.CallStatus.DISPATCHING && call.status != Call.CallStatus.DISPATCHING_FAILED) {
                    goToMain()
                } else {
                    val serviceItem = getRetryServiceItem(estimatedRouteWrapper, call)

                    uiState.update {
                        it.copy(
                            call = call,
                            dispatchFailed = call.status == Call.CallStatus.DISPATCHING_FAILED,
                            serviceItem = serviceItem,
                        )
                    }

                    // For a failed call, setCall stops polling and copies card and coupon from the
                    // call's payment. A DISPATCHING call is only written to uiState here.
                    if (call.status == Call.CallStatus.DISPATCHING_FAILED) {
                        setCall(call)
                    }
                }
            }
            if (result.isFailure) {
                goToMain()
            }
        }
    }

    /**
     * Picks the economy item for economy calls and the normal item for all others. It returns null
     * when the wrapper lacks that type.
     */
    private fun getRetryServiceItem(
        estimatedRouteWrapper: EstimatedRouteWrapper,
        call: Call,
    ): ServiceItem? {
        val normalServiceItem = estimatedRouteWrapper.getServiceItemOrNull(ServiceItem.ServiceType.NORMAL)
        val economyServiceItem = estimatedRouteWrapper.getServiceItemOrNull(ServiceItem.ServiceType.ECONOMY)

        val serviceItem = if (call.isEconomyCall()) {
            economyServiceItem
        } else {
            normalServiceItem
        }
        return serviceItem
    }

    /**
     * Loads the ongoing call from the server. If the server reports none, it falls back to the
     * locally stored call id, and with no stored id it goes home.
     */
    private fun refreshCall() {
        if (isRetrying) return
        viewModelScope.launch {
            val result = getOnGoingCallFromServerUseCase()
            if (result.isSuccess) {
                val callDetail = result.getOrNull()
                val isCurCall = callDetail?.call
                // Checked again after the suspending fetch, because a retry may have started while
                // the request was pending.
                if (!isRetrying) {
                    if (isCurCall == null) {
                        val callId = onGoingCallRepository.getCallId()
                        if (callId.isNotEmpty()) {
                            refreshCallStatus(callId)
                        } else {
                            goToMain()
                        }
                        return@launch
                    }
                    if (isCurCall.status == Call.CallStatus.DISPATCHING_FAILED) {
                        stopRefreshFlow()
                    }
                    // DISPATCHING_FAILED 시 UI 수행
                    val isDispatchFailed = isCurCall.status == Call.CallStatus.DISPATCHING_FAILED
                    uiState.update {
                        it.copy(
                            call = isCurCall,
                            card = callDetail?.card,
                            coupon = callDetail?.coupon,
                            dispatchFailed = isDispatchFailed,
                        )
                    }
                    // The timer here always uses DISPATCH_REQUEST_DELAY_SECONDS and is skipped for
                    // failed calls. A negative remaining time is clamped to 0, so the button shows
                    // at once.
                    isCurCall.createdAt?.let { created ->
                        val now = Instant.now().toEpochMilli()
                        val endTime = created
                            .plusSeconds(DISPATCH_REQUEST_DELAY_SECONDS)
                            .toEpochMilli()
                        if (isCurCall.status != Call.CallStatus.DISPATCHING_FAILED) {
                            scheduleRefresh(maxOf(0, endTime - now))
                        }
                    }
                }
            }
            // A success result has no exception, so only a failed fetch reaches checkErrorOr.
            result
                .exceptionOrNull()
                ?.checkErrorOr()
        }
    }

    /**
     * Example: current 5000, added 2000 and max 6500 give 6500; with no max the result is 7000.
     * With no service item, 2000 is added and no cap applies. A missing current fare counts as 0.
     */
    private fun calculateRetryFare(): Int {
        val serviceItem = uiState.value.serviceItem
        val currentCall = uiState.value.call
        val current = currentCall?.retryFare?.currentFare ?: 0
        val maxFare = serviceItem?.fareInfo?.maxFare
        val addFare = uiState.value.serviceItem?.fareInfo?.retryCallAdditionalFare ?: FALLBACK_RETRY_FARE
        return if (maxFare != null && current + addFare > maxFare) {
            maxFare
        } else {
            current + addFare
        }
    }

    /**
     * Returns 30 s only for a first call (not a retry) that counts as high probability under the
     * current properties. Any other call, or no call, gets 18 s.
     */
    private fun getRetryDelaySeconds(call: Call?): Long {
        if (call == null) return DISPATCH_REQUEST_DELAY_SECONDS

        val isEligibleForHighProbability = !call.isRetryCall() && call.isHighProbabilityCall(getPropertiesUseCase())

        return if (isEligibleForHighProbability) {
            HIGH_PROBABILITY_RETRY_DELAY_SECONDS
        } else {
            DISPATCH_REQUEST_DELAY_SECONDS
        }
    }

    /**
     * User info and the stored call id are fetched in parallel on the io dispatcher, and each
     * failure becomes null. An ongoing id in user info leads to a server sync, a stored id alone
     * leads to a final status check, and with neither the screen goes home. Errors are only
     * logged.
     */
    private suspend fun refreshOnGoingCallData() {
        runCatching {
            withContext(wheelDispatcher.io) {
                coroutineScope {
                    val getUserInfo = async { getUserInfoUseCase().getOrNull() }
                    val getOngoingCallIdUC = async { getOnGoingCallIdUseCase().getOrNull() }
                    getUserInfo.await() to getOngoingCallIdUC.await()
                }
            }
        }.onSuccess { (userInfo, callId) ->
            AppLogger.log("refreshOnGoingCallData success - $userInfo, $callId")
            if (userInfo?.ongoingCallId != null) {
                syncOnGoingCall()
            } else if (!callId.isNullOrEmpty()) {
                checkCompletedCallStatus(callId)
            } else {
                goToMain()
            }
        }.onFailure {
            AppLogger.log("refreshOnGoingCallData fail - $it")
        }
    }

    private fun setShowRetryButton(show: Boolean) {
        uiState.update { it.copy(showRetryButton = show) }
    }

    /**
     * The tip set is chosen once from showRetryButton when the loop starts, so callers change that
     * flag before calling this. Each 5 s it shows the next tip and wraps to the first. An empty
     * array sets the tip to null.
     */
    private fun startTipsRotation() {
        tipsJob?.cancel()
        tipsJob = viewModelScope.launch {
            val tips =
                getStringArray(
                    if (uiState.value.showRetryButton) {
                        ArrayRes.dispatching_after_upcall_tips
                    } else {
                        ArrayRes.dispatching_before_upcall_tips
                    },
                )
            var index = 0
            while (isActive) {
                if (index >= tips.size) index = 0
                uiState.update { it.copy(dispatchingTip = tips.getOrNull(index)) }
                index++
                delay(5_000)
            }
        }
    }

    /**
     * Example: current fare 5000 and calculated 7000 give a plus fare of 2000, and recommendFare
     * becomes 7000. If a max fare below the current fare makes the difference negative, the method
     * returns and the texts and showLoadingEstimatedRoute keep their earlier values.
     */
    private fun updateRetryFareText() {
        val currentCall = uiState.value.call ?: return
        val currentFare = currentCall.retryFare?.currentFare ?: 0
        val updateRetryFare = calculateRetryFare()
        val addRetryFare = updateRetryFare - currentFare
        if (addRetryFare < 0) return

        uiState.update {
            it.copy(
                retryCurrentFareText = getString(
                    StringResourceIds.won_format,
                    MoneyFormatter.formatMoney(currentFare),
                ),
                retryFareText = getString(
                    StringResourceIds.dispatch_retry_fare,
                    MoneyFormatter.formatMoney(calculateRetryFare()),
                ),
                retryPlusFareText = getString(
                    StringResourceIds.dispatch_add_fare_text,
                    MoneyFormatter.formatMoney(addRetryFare),
                ),
                showLoadingEstimatedRoute = false,
                recommendFare = updateRetryFare,
            )
        }
    }

    /**
     * After the delay, if a call exists, it shows the button and the loading state, then restarts
     * the tips so the after-upcall set is picked.
     */
    private fun scheduleRefresh(delayMillis: Long) {
        pendingRefreshJob?.cancel()
        pendingRefreshJob = viewModelScope.launch {
            delay(delayMillis)
            val call = uiState.value.call ?: return@launch
            uiState.update { it.copy(showRetryButton = true, showLoadingEstimatedRoute = true) }
            startTipsRotation()
            // On failure serviceItem is cleared, so calculateRetryFare falls back to
            // FALLBACK_RETRY_FARE with no cap. The fare texts are rebuilt in both cases.
            val result = getUpCallEstimatedRouteWrapperUseCase(call.id)
            if (result.isSuccess) {
                val estimatedRouteWrapper = result.getOrThrow()

                val serviceItem = getRetryServiceItem(estimatedRouteWrapper, call)

                // The economy fare is read even for a normal call, so the UI can show it next to
                // the chosen item.
                val economyFare = estimatedRouteWrapper.getServiceItemOrNull(ServiceItem.ServiceType.ECONOMY)?.fareInfo?.aiFare?.fare
                uiState.update {
                    it.copy(
                        serviceItem = serviceItem,
                        economyFare = economyFare,
                    )
                }
            }
            if (result.isFailure) {
                uiState.update { it.copy(serviceItem = null) }
            }
            updateRetryFareText()
        }
    }

    /**
     * A call that is not DISPATCHING_FAILED is handed entirely to refreshCall for a fresh server
     * read. Only failed calls go on past this point, with polling stopped and state filled from
     * the call's own payment.
     */
    private fun setCall(call: Call) {
        if (call.status != Call.CallStatus.DISPATCHING_FAILED) {
            refreshCall()
            return
        } else {
            stopRefreshFlow()
        }

        uiState.update {
            it.copy(
                call = call,
                dispatchFailed = call.status == Call.CallStatus.DISPATCHING_FAILED,
            )
        }
        val card = call.payment?.card
        if (card != null) {
            uiState.update {
                it.copy(card = card)
            }
        }
        val coupon = call.payment?.coupon
        if (coupon != null) {
            uiState.update {
                it.copy(coupon = coupon)
            }
        }
        call.createdAt?.let { created ->
            val now = Instant.now().toEpochMilli()
            val endTime = created
                .plusSeconds(DISPATCH_REQUEST_DELAY_SECONDS)
                .toEpochMilli()
            if (call.status != Call.CallStatus.DISPATCHING_FAILED) {
                scheduleRefresh(maxOf(0, endTime - now))
            }
        }
    }

    /**
     * Uses the given detail as it is, with no fetch. A detail without a call is ignored.
     */
    private fun setCallDetail(callDetail: CallDetail) {
        val call = callDetail.call ?: return
        if (call.status == Call.CallStatus.DISPATCHING_FAILED) {
            stopRefreshFlow()
        }
        // setCall 과 동일한 로직이지만 추가 fetching 없이 call 정보를 그대로 update
        val isDispatchFailed = call.status == Call.CallStatus.DISPATCHING_FAILED
        uiState.update {
            it.copy(
                call = call,
                card = callDetail.card,
                coupon = callDetail.coupon,
                dispatchFailed = isDispatchFailed,
            )
        }
        startTipsRotation()
        // 호출 요청이 X 초 전과 후의 tip 분리
        call.createdAt?.let { created ->
            val now = Instant.now().toEpochMilli()
            val endTime = created
                .plusSeconds(DISPATCH_REQUEST_DELAY_SECONDS)
                .toEpochMilli()
            if (call.status != Call.CallStatus.DISPATCHING_FAILED) {
                scheduleRefresh(maxOf(0, endTime - now))
            }
        }
    }

    /**
     * Public entry for the retry buttons. isRetry selects a plain retry, otherwise the current
     * call is cancelled and retried. With no current call nothing happens.
     */
    fun cancelAndRetryCall(retryFare: Int, isRetry: Boolean, retryCallId: String?, retryType: ServiceType) {
        val call = uiState.value.call ?: return
        when {
            isRetry -> retryCallWithFare(call, retryFare, retryCallId, retryType)
            !isRetry -> cancelAndRetryWithFare(call, retryFare, retryCallId, retryType)
        }
    }

    /**
     * On failure the local ongoing call is cleared before the error is handled, and API errors
     * also send the user home.
     */
    internal fun cancelCall(callId: String) {
        viewModelScope.launch {
            cancelCallUseCase(
                CancelCallUseCase.Params(
                    callId = callId,
                    reasonType = null,
                    reason = null,
                ),
            ).onSuccess {
                sendAction(DispatchingEvent.ShowToast(getString(StringResourceIds.cancel_before_dispatch)))
                goToMain()
            }.onFailure {
                removeOngoingCallUseCase()
                it.checkErrorOr(
                    onApiException = {
                        goToMain()
                        true
                    },
                )
            }
        }
    }

    /**
     * Clears the message after the UI has shown it, so it is not shown again.
     */
    internal fun consumeDispatchingError() {
        uiState.update { it.copy(dispatchingError = null) }
    }

    /**
     * Keeps retrying removal of the local ongoing call, with no pause between attempts, until it
     * succeeds. Only then does it send Reset. The loop ends if viewModelScope is cancelled.
     */
    internal fun goToMain() {
        viewModelScope.launch {
            while (isActive) {
                val removeResult = removeOngoingCallUseCase()
                if (removeResult.isSuccess) {
                    sendAction(DispatchingEvent.Reset)
                    break
                }
            }
        }
    }

    /**
     * A detail that carries a call is used first, then a bare call, and with neither the ongoing
     * call is read from the server.
     */
    fun init(callDetail: CallDetail?, call: Call?) {
        if (callDetail != null && callDetail.call != null) {
            setCallDetail(callDetail)
        } else if (call != null) {
            setCall(call)
        } else {
            refreshCall()
        }
    }

    /**
     * Recomputes the retry timer from createdAt, so time that passed while the screen was paused
     * is counted. This is skipped while a retry is in flight.
     */
    fun onResume() {
        val call = uiState.value.call ?: return
        if (isRetrying.not()) {
            updateRemainingTime(call)
        }
    }

    fun setDispatchFailed(value: Boolean) {
        uiState.update { it.copy(dispatchFailed = value) }
    }

    /**
     * Starts polling only if it is not already running. The first poll runs 10 s after the start,
     * not at once.
     */
    fun startRefreshFlow() {
        if (refreshJob?.isActive != true) {
            refreshJob?.cancel()
            refreshJob = viewModelScope.launch {
                while (isActive) {
                    delay(10 * 1000L)
                    refreshOnGoingCallData()
                }
            }
        }
    }

    fun stopRefreshFlow() {
        if (refreshJob?.isActive == true) {
            refreshJob?.cancel()
        }
    }

    /**
     * A DISPATCHING call updates the state. Dispatched, user-waiting, driver-arrived and driving
     * calls open the call detail. Any other non-null status, or no detail at all, goes home. A
     * detail whose call status is null changes nothing.
     */
    private suspend fun syncOnGoingCall() {
        getOnGoingCallFromServerUseCase()
            .onSuccess { callDetail ->
                callDetail?.let {
                    if (callDetail.call?.status == Call.CallStatus.DISPATCHING) {
                        updateCallState(callDetail, false)
                    } else if (
                        callDetail.call?.status == Call.CallStatus.DISPATCHED || callDetail.call?.status == Call.CallStatus.USER_WAITING ||
                        callDetail.call?.status == Call.CallStatus.DRIVER_ARRIVED || callDetail.call?.status == Call.CallStatus.DRIVING
                    ) {
                        sendAction(DispatchingEvent.ShowCallDetail(callDetail))
                    } else if (callDetail.call?.status != null) {
                        goToMain()
                    }
                } ?: goToMain()
            }.onFailure {
                AppLogger.log("syncOnGoingCall failed")
                it.checkErrorOr()
            }
    }

    companion object {
        /**
         * Server error codes compared with serverError.code in the retry failure handler.
         */
        private const val ERROR_CODE_BLOCKED = 7001
        private const val ERROR_CODE_CALL_AT_EXPIRED = 7000
        private const val ERROR_CODE_ALREADY_USER_WAITING = 8012
        private const val ERROR_CODE_ALREADY_DISPATCHING = 7003

        /**
         * Amount added to the current fare when the service item has no retryCallAdditionalFare.
         */
        private const val FALLBACK_RETRY_FARE = 2000

        /**
         * Seconds after createdAt before the retry button shows. The 30 s value applies only
         * through getRetryDelaySeconds, which only updateRemainingTime uses.
         */
        private const val DISPATCH_REQUEST_DELAY_SECONDS = 18L
        private const val HIGH_PROBABILITY_RETRY_DELAY_SECONDS = 30L
    }
}
