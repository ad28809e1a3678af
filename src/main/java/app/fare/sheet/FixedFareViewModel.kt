/*
 * Holds the state of a fare-entry sheet as LiveData: it checks a typed fixed fare against lower
 * and upper bounds, builds hint and discounted-fare texts, and decides whether the call button is
 * enabled. The bounds come from the server's fixed fare range when the call option carries one,
 * and otherwise from config amounts and ratios applied to the estimated fare. `init` must run
 * first, because `updateEstimatedFare` and `isCallable` do nothing useful while `callOption` is
 * null. Each keystroke goes through `changeFare`, which sets the highlights and validity, then the
 * estimate, then the hints, then the call button, and finally emits `changeFareOption`.
 */
package app.fare.sheet

import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.analytics.logScreenName
import app.core.CrashlyticsManager
import app.model3.Call
import app.model3.Call.FareType
import app.model3.Call.PaymentType.CASH
import app.model3.Coupon
import app.model3.EstimateRoute
import app.model3.FareRangeInfo
import app.model3.SurgeFare
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.time3.MoneyFormatter.formatMoney
import app.ui.state.Event
import app.ui.util.parseHtml
import app.version.ConfigGetter
import java.io.Serializable
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class FixedFareViewModel(
    private val getPropertiesUseCase: ConfigGetter,
    private val crashlyticsManager: CrashlyticsManager,
) : KoinViewModel() {

    val shouldHighlightBox = MutableLiveData<Boolean>()

    val shouldHighlightHint = MutableLiveData<Boolean>()

    val fare = MutableLiveData<Int>()

    val focusedFareInputEditText = MutableLiveData<Boolean>()

    val isFocusabilityFixedFareBoxDescendant = MutableLiveData<Int>()

    val isShowFixedFareSoftInput = MutableLiveData<Boolean>()

    val fareText = MutableLiveData<CharSequence>()

    val fixedFareHint = MutableLiveData<Int>()

    val isShowfareWrapper = MutableLiveData<Boolean>()

    val isClearFocusFareType = MutableLiveData<Boolean>()

    val fareType = MutableLiveData<Call.FareType?>()

    val isCalculating = MutableLiveData<Boolean>()

    val isShowAppliedFixedFare = MutableLiveData<Boolean>()

    val appliedFixedFareText = MutableLiveData<CharSequence>()

    val isEnabledTab = MutableLiveData<Boolean>()

    val showDialog = MutableLiveData<Boolean>()

    val requestFocusFixedFare = MutableLiveData<Boolean>()

    val clearFixedFareText = MutableLiveData<Boolean>()

    /**
     * Read once at construction. If it is null, every bound and ratio below stays 0.
     */
    val properties = getPropertiesUseCase()

    var minFixedFareAmount: Int = 0

    var maxFixedFareAmount: Int = 0

    var fixedFareAlertRatio: Float = 0f

    var minFixedFareRatio: Float = 0f

    var maxFixedFareRatio: Float = 0f

    var baseFare = 0

    var isFixedFareValid = false

    var callOption = MutableLiveData<CallOptionForRetry?>()

    /**
     * Upper threshold for the "insane" hint. It is the estimated fare times `fixedFareAlertRatio`,
     * or `computeMaxFare()` when there is no usable estimate.
     */
    var maxFareWithSanity = 0

    val changeFareOption = MutableLiveData<Event<Int>>()

    val changeFareType = MutableLiveData<Event<Call.FareType>>()

    val changeFixedFareFocusChangeListener = MutableLiveData<Event<Boolean>>()

    val touchFareBoxEvent = MutableLiveData<Event<MotionEvent>>()

    val updateCallButton = MutableLiveData<Event<Boolean>>()

    val callEvent = MutableLiveData<Event<Call.FareType?>>()

    val fixedFareHints = MutableLiveData<Pair<String?, String?>>()

    init {
        isEnabledTab.postValue(true)
        // This runs before the config is read and while `callOption` is null, so `baseFare` is 0
        // and `maxFixedFareAmount` is 0 here. The value stays 0 until `updateEstimatedFare`
        // recomputes it.
        maxFareWithSanity = computeMaxFare()
        isFocusabilityFixedFareBoxDescendant.value = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        properties?.run {
            paymentConfig.let {
                minFixedFareAmount = it.minAmount
                maxFixedFareAmount = it.maxAmount
                fixedFareAlertRatio = it.alertRatio
                minFixedFareRatio = it.minRatio
                maxFixedFareRatio = it.maxRatio
            }
        }

        val fareGuideText = properties?.paymentConfig?.fixedFareGuide ?: DEFAULT_FIXED_FARE_HINT
        // The pair is written as (success hint, unseen hint) by `updateFixedFareHints`. Both slots
        // start with the same guide text.
        fixedFareHints.value = fareGuideText to fareGuideText

        requestFocusFixedFare.value = false
    }

    /**
     * Passes the same fare as both ends of the range, so `discountedRangeText` always picks the
     * single-value format.
     */
    private fun discountedFareText(fare: Int, maxAdjustFare: Int, couponValue: Int): CharSequence {
        return discountedRangeText(fare, fare, maxAdjustFare, couponValue)
    }

    private fun discountedRangeText(minFare: Int, maxFare: Int, adjustFare: Int, couponValue: Int): CharSequence {
        // Clamped at 0. For example, a fare of 3000 with a 5000 coupon displays as 0, not -2000.
        val minFareDisplay = max(0, minFare + adjustFare - couponValue)
        val maxFareDisplay = max(0, maxFare + adjustFare - couponValue)

        return if (minFareDisplay == maxFareDisplay) {
            getString(StringResourceIds.discounted_fare_format, formatMoney(minFareDisplay)).parseHtml()
        } else {
            getString(StringResourceIds.discounted_range_fare_format, formatMoney(minFareDisplay), formatMoney(maxFareDisplay)).parseHtml()
        }
    }

    /**
     * A server range, when present, takes priority, and a null `maxFare` inside it gives 0.
     * Otherwise the ratio result is floored to a multiple of 1000 and capped by the config
     * maximum. Example: 23500 × 1.5 = 35250, floored to 35000, then `min(maxFixedFareAmount,
     * 35000)`.
     */
    private fun computeMaxFare(): Int {
        return if (callOption.value?.fareRangeInfo?.fixedFareRangeInfo != null)
            callOption.value?.fareRangeInfo?.fixedFareRangeInfo?.maxFare ?: 0
        else {
            if (baseFare == 0 || maxFixedFareRatio == 0f) maxFixedFareAmount
            else min(
                maxFixedFareAmount,
                floor((baseFare * maxFixedFareRatio / 1000).toDouble()).toInt() * 1000
            )
        }
    }

    /**
     * Mirrors `computeMaxFare`, but the ratio result is a lower bound raised to the config
     * minimum. Example: 23500 × 0.8 = 18800, floored to 18000, then `max(minFixedFareAmount,
     * 18000)`.
     */
    private fun computeMinFare(): Int {
        return if (callOption.value?.fareRangeInfo?.fixedFareRangeInfo != null)
            callOption.value?.fareRangeInfo?.fixedFareRangeInfo?.minFare ?: 0
        else {
            if (baseFare == 0 || minFixedFareRatio == 0f) minFixedFareAmount
            else max(
                minFixedFareAmount,
                floor((baseFare * minFixedFareRatio / 1000).toDouble()).toInt() * 1000
            )
        }
    }

    private fun setTabEnabled(isEnabled: Boolean) {
        isEnabledTab.value = isEnabled
    }

    private fun setFareType(fareType: Call.FareType) {
        this.fareType.value = fareType
        updateCallButton()
    }

    private fun updateEstimatedFare(fare: Int) {
        if (callOption.value == null) {
            return
        }

        // The fare LiveData is set only after the null check, so before `init` this method leaves
        // every value untouched.
        this.fare.value = fare

        // The discounted preview is hidden when the input is empty and the fare is 0, when payment
        // is cash, or when no coupon is attached.
        val shouldHideAppliedFare = (fareText.value.isNullOrEmpty() && fare == 0) ||
                (callOption.value?.paymentType == CASH) ||
                callOption.value?.coupon == null

        if (shouldHideAppliedFare) {
            isShowAppliedFixedFare.value = false
        } else {
            isShowAppliedFixedFare.value = true
            appliedFixedFareText.value = discountedFareText(fare, 0, callOption.value?.coupon?.discountValue ?: 0)
        }

        val estimateFare = callOption.value?.estimateFare
        if (estimateFare != null && estimateFare.fare != 0) {
            baseFare = estimateFare.fare
            // Example: an estimate of 20000 with an alert ratio of 2.0 gives a sanity limit of
            // 40000. `baseFare` also feeds the ratio branches of the min/max computations.
            maxFareWithSanity = (estimateFare.fare * fixedFareAlertRatio).toInt()
        } else {
            baseFare = 0
            maxFareWithSanity = computeMaxFare()
        }
    }

    private fun updateFixedFareHints(fare: Int) {
        // The checks run in order: exceeding the hard maximum wins over exceeding the sanity
        // limit. In both error cases the same text fills both slots of the pair.
        when {
            fare > computeMaxFare() -> getString(StringResourceIds.fixed_fare_max, formatMoney(computeMaxFare())).let { fareGuideText ->
                fixedFareHints.value = fareGuideText to fareGuideText
            }
            fare > maxFareWithSanity -> getString(StringResourceIds.fixed_fare_insane).let { fareGuideText ->
                fixedFareHints.value = fareGuideText to fareGuideText
            }
            else -> {
                // A non-empty server message from the fare range is preferred over the generic
                // "minimum fare" text.
                val successHint = callOption.value?.fareRangeInfo?.takeIf { !TextUtils.isEmpty(it.message) }?.message
                    ?: getString(StringResourceIds.fixed_fare_focused, formatMoney(computeMinFare()))

                // Without config the threshold is 0, so any non-negative retry count selects the
                // above-retry-count text.
                val unseenHint = if ((callOption.value?.retryCount ?: 0) >= (properties?.changeFixedFare?.retryCount ?: 0)) {
                    getString(StringResourceIds.fixed_fare_hint_above_retry_count)
                } else {
                    properties?.paymentConfig?.fixedFareGuide ?: DEFAULT_FIXED_FARE_HINT
                }

                fixedFareHints.value = successHint to unseenHint
            }
        }
    }

    private fun updateFixedFareHint(fare: Int?) {
        // A null fare leaves the previous hint value in place.
        fare?.let { fixedFareHint.value = it }
    }

    fun call() {
        // Logs the number of the attempt about to be made, which is the stored retry count plus
        // one.
        logEvent(
            StringResourceIds.kin_new_retry,
            StringResourceIds.kin_new_retry_count,
            ((callOption.value?.retryCount ?: 0) + 1).toString()
        )
        if (fareType.value == FareType.FIXED) {
            logScreenName(getString(StringResourceIds.kin_screen_flow_dispatching_retry_call_fixed_fare))
        }
        isShowFixedFareSoftInput.value = false
        // The current fare type, possibly null, is handed to observers through a one-shot `Event`.
        callEvent.value = Event(fareType.value)
    }

    fun changeFare(fare: Int) {
        this.fare.value = fare
        // Amounts below 10000 are never box-highlighted, even when they fall outside the range.
        shouldHighlightBox.value = fare >= 10000 && (fare < computeMinFare() || fare > computeMaxFare())
        shouldHighlightHint.value = fare > maxFareWithSanity || fare > computeMaxFare()
        // An inclusive range. If the minimum exceeds the maximum, the range is empty and every
        // fare is invalid.
        isFixedFareValid = fare in computeMinFare()..computeMaxFare()

        // `baseFare` and `maxFareWithSanity` are refreshed here. The checks above therefore use
        // values from the previous update, while the hints below use the new ones.
        updateEstimatedFare(fare)
        updateFixedFareHints(fare)
        updateCallButton()

        changeFareOption.value = Event(fare)
    }

    fun changeFocus(hasFocus: Boolean) {
        if (hasFocus) {
            focusedFareInputEditText.value = true
        } else {
            // Losing focus blocks descendant focus again and hides the keyboard, returning the box
            // to the state set in `init`.
            isFocusabilityFixedFareBoxDescendant.value = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            isShowFixedFareSoftInput.value = false
            focusedFareInputEditText.value = false
        }
        updateFixedFareHint(fare.value)

        changeFixedFareFocusChangeListener.value = Event(hasFocus)
    }

    fun clearFixedFare() {
        fareText.value = ""
        isClearFocusFareType.value = true
        shouldHighlightBox.value = false
    }

    fun clickClearFixedFare() {
        clearFixedFareText.value = true
        // Descendants must be allowed to take focus before focus is requested. Under
        // `FOCUS_BLOCK_DESCENDANTS` the input field could not receive it.
        isFocusabilityFixedFareBoxDescendant.value = ViewGroup.FOCUS_AFTER_DESCENDANTS
        requestFocusFixedFare.value = true
    }

    fun clickFixedFare() {
        isShowFixedFareSoftInput.value = true
    }

    fun hide(success: Boolean) {
        // A failed result also hides the fare wrapper, while a successful one leaves it as it was.
        showDialog.value = success
        if (!success) {
            isShowfareWrapper.value = false
        }
    }

    fun hideSoftInput() {
        isShowFixedFareSoftInput.value = false
        isClearFocusFareType.value = true
    }

    fun init(callOption: CallOptionForRetry, keepFare: Boolean = false) {
        // `callOption` is set before `setFareType`, because that method calls `updateCallButton`,
        // and `isCallable` returns false while `callOption` is null.
        this.callOption.value = callOption
        isShowfareWrapper.value = true
        setFareType(FareType.FIXED)
        // With `keepFare`, the fare LiveData, `baseFare` and the sanity limit keep their earlier
        // values, but the hints are still rebuilt from `callOption.fixedFare`.
        if (!keepFare) {
            updateEstimatedFare(callOption.fixedFare)
        }
        updateFixedFareHints(callOption.fixedFare)
    }

    fun isCallable(): Boolean {
        // A fixed fare depends on `isFixedFareValid` from the last `changeFare`, which `init` does
        // not reset. A meter fare needs only an estimated route.
        return callOption.value?.run {
            ((fareType.value == FareType.FIXED) && isFixedFareValid) || (fareType.value == FareType.METER && callOption.value?.estimateFare != null)
        } ?: false
    }

    fun onActivityCreated(showDialog: Boolean) {
        this.showDialog.value = showDialog
    }

    fun onEditorAction() {
        isShowFixedFareSoftInput.value = false
    }

    // Disables the tabs and enables them again after one second.
    fun paralyze() {
        setTabEnabled(false)
        // Emits once after one second, which re-enables the tabs. The timer is cancelled with
        // `viewModelScope`, and each call starts its own timer.
        flow {
            delay(1000)
            emit(0)
        }.onEach { setTabEnabled(true) }.catch {
            Timber.d(it)
        }.launchIn(viewModelScope)
    }

    fun selectTab(fareType: Call.FareType) {
        this.setFareType(fareType)
        isShowFixedFareSoftInput.value = false

        // The fare type is stored and the call button refreshed before observers get the
        // tab-change event.
        changeFareType.value = Event(fareType)
    }

    fun touchFareBox(event: MotionEvent) {
        touchFareBoxEvent.value = Event(event)
    }

    val callButtonEnabled = MutableLiveData<Boolean>()

    /**
     * Publishes the same result twice: as a one-shot event for single handling, and as persistent
     * state that new observers read immediately.
     */
    fun updateCallButton() {
        val isFixedFareOrMeter = isCallable()
        updateCallButton.value = Event(isFixedFareOrMeter)
        callButtonEnabled.value = isFixedFareOrMeter
    }

    /**
     * A snapshot of the call that the sheet validates against. Because it implements
     * `Serializable`, every field type must also be serializable for serialization to succeed.
     */
    data class CallOptionForRetry(
        val retryCount: Int,
        val coupon: Coupon?,
        val estimateFare: EstimateRoute?,
        val surgeFare: SurgeFare?,
        val fareRangeInfo: FareRangeInfo?,
        val useFixedFare: Boolean,
        val fixedFare: Int,
        val paymentType: Call.PaymentType?,
    ) : Serializable {
        /**
         * Builds the snapshot from a `Call`. `useFixedFare` is true only when the call's fare type
         * is `FIXED`.
         */
        constructor(call: Call, fareRangeInfo: FareRangeInfo?) : this(
            call.retryCount,
            call.payment?.coupon,
            call.estimatedRoute,
            call.surge,
            fareRangeInfo,
            call.fareType == FareType.FIXED,
            call.fixedFare,
            call.paymentType
        )
    }

    companion object {
        /**
         * Guide text used when the config supplies none, both at construction and as the unseen
         * hint below the retry limit.
         */
        private const val DEFAULT_FIXED_FARE_HINT = "기존에 이용하던 요금이 있다면 호출해보세요."
    }
}
