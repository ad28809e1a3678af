/*
 * Backs a coupon screen that registers coupons by number and shows a cursor-paged coupon list,
 * publishing each outcome through LiveData, mostly wrapped in one-shot Event objects. Text and
 * editor callbacks update inputCouponNumber and trigger registration. Registration can reload the
 * list from the start. Paging goes through loadCoupons, using the last loaded coupon's id as the
 * cursor. The in-flight showLoading value blocks overlapping loads, and canLoadMore stops further
 * paging once a short page arrives. The remaining methods turn a Coupon into display colors, text
 * and transfer eligibility for the list rows.
 */
package app.coupon

import android.view.inputmethod.EditorInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.coupon2.CouponListUseCase
import app.coupon2.RegisterCouponUseCase
import app.model3.Coupon
import app.resources.ColorRes
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.time3.atCurentZone
import app.ui.state.Event
import app.ui.state.checkErrorOr
import kotlinx.coroutines.launch
import java.time.format.DateTimeFormatter

class CouponViewModel(
    private val getCouponListUseCase: CouponListUseCase,
    private val registerCouponUseCase: RegisterCouponUseCase,
) : KoinViewModel() {

    companion object {
        /**
         * Page size sent with every list request; a page of exactly 30 items keeps paging open,
         * while 29 marks the last page.
         */
        const val LOAD_SIZE = 30
    }

    val couponList = MutableLiveData<List<Coupon>>()
    val showToast = MutableLiveData<Event<Int>>()
    val showErrorPopup = MutableLiveData<Event<String>>()
    val showCouponRegisterSuccessWithoutMessage = MutableLiveData<Event<String>>()
    val showCouponRegisterSuccessWithMessage = MutableLiveData<Event<String>>()
    val showLoading = MutableLiveData<Event<Boolean>>()
    var registerEnable = MutableLiveData<Boolean?>()
    val hideKeyboard = MutableLiveData<Event<Unit>>()
    var clearInputMessage = MutableLiveData<Boolean>()
    var navigateToTransferCoupon = MutableLiveData<Event<Coupon>>()
    var isListEmpty = MutableLiveData<Boolean>()

    /**
     * Starts true so the first onResume or end-of-list signal can fetch a page.
     */
    private var canLoadMore = true


    var inputCouponNumber = MutableLiveData<String?>()

    init {
        registerEnable.value = false
    }

    fun registerCoupon(couponNum: String) {
        viewModelScope.launch {
            registerCouponUseCase(couponNum)
                .onSuccess { result ->
                    val message = result.message

                    // A null or empty server message selects the name-only event; otherwise the
                    // server message itself is shown.
                    if (message.isNullOrEmpty()) {
                        val name = if (result.coupon.name.isNotEmpty())
                            result.coupon.name
                        else ""

                        showCouponRegisterSuccessWithoutMessage.value = Event(name)
                    } else {
                        showCouponRegisterSuccessWithMessage.value = Event(message)
                    }
                    // Reloading with a null cursor replaces the whole list instead of appending to
                    // it.
                    if (result.couponReloadRequired) {
                        loadCoupons(null)
                    }
                    logEvent(
                        StringResourceIds.kin_setting,
                        StringResourceIds.kin_setting_coupon,
                        StringResourceIds.kin_setting_coupon_add
                    )
                }
                .onFailure { throwable ->
                    throwable.checkErrorOr(onApiError = { error ->
                        val message = error.serverError?.message?.takeIf { it.isNotEmpty() }
                        if (message != null)
                            showErrorPopup.value = Event(message)
                        else
                            showToast.value = Event(StringResourceIds.coupon_register_fail)
                        true
                    })
                }
        }
    }

    fun registerCoupon() {
        hideKeyboard.value = Event(Unit)
        // Only a null input stops here, after the keyboard has already been hidden; an empty
        // string is still sent for registration.
        val couponNum = inputCouponNumber.value ?: return
        clearInputMessage.value = true
        registerCoupon(couponNum)
    }

    private fun appendCoupons(list: List<Coupon>) {
        // Builds a new list from the current items so observers receive a fresh instance rather
        // than a mutated one.
        val currentList = couponList.value?.toMutableList() ?: mutableListOf()
        currentList.addAll(list)
        couponList.value = currentList
    }

    private fun loadMoreIfNeeded() {
        if (canLoadMore) {
            val lastId = lastCouponId()
            loadCoupons(lastId)
        }
    }

    private fun loadCoupons(cursor: String?) {

        // Skips the call while a previous load's Event(true) is still current, so at most one list
        // request runs at a time.
        if (showLoading.value?.peekContent() == true) return
        showLoading.value = Event(true)

        viewModelScope.launch {
            getCouponListUseCase(
                CouponListUseCase.CouponListParams(
                    cursor,
                    LOAD_SIZE,
                    true
                )
            )
                .onSuccess { couponList ->
                    canLoadMore = couponList.size == LOAD_SIZE

                    // Only a first-page load (null cursor) updates isListEmpty; appended pages
                    // leave it unchanged.
                    if (cursor == null) replaceCoupons(couponList)
                    else appendCoupons(couponList)
                }
                .onFailure { throwable ->
                    throwable.checkErrorOr {
                        showToast.value = Event(StringResourceIds.coupon_get_list_fail)
                        true
                    }
                }

            // Runs after both the success and failure branches, so the loading guard is always
            // released.
            showLoading.value = Event(false)
        }
    }

    /**
     * Returns null while the list is empty, which makes the next load a first-page replacement.
     */
    private fun lastCouponId() = couponList.value?.lastOrNull()?.id

    private fun replaceCoupons(couponList: List<Coupon>) {
        this.couponList.value = couponList
        isListEmpty.value = couponList.isEmpty()
    }

    fun getCouponDateTextColor(coupon: Coupon): Int {
        return getColor(if (isUsableCoupon(coupon)) ColorRes.gray_400 else ColorRes.gray_300)
    }

    /**
     * Produces text made of a tilde followed by year.month.day digits.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("~yyyy.MM.dd")

    fun getCouponExpiredDate(coupon: Coupon): String {
        // An absent usableUntil yields an empty string instead of a date.
        return coupon.usableUntil?.atCurentZone()?.format(dateFormatter) ?: ""
    }

    fun getCouponStateText(coupon: Coupon): String? {
        // Checked in priority order: a coupon that is both transferred and expired shows the
        // transferred label. A usable coupon gets null.
        return when {
            coupon.isTransferred() -> getString(StringResourceIds.coupon_transfered)
            coupon.isUsed() -> getString(StringResourceIds.coupon_used)
            coupon.isExpired -> getString(StringResourceIds.coupon_expired)
            else -> null
        }
    }

    fun getCouponTextColor(coupon: Coupon): Int {
        return getColor(if (isUsableCoupon(coupon)) ColorRes.gray_900 else ColorRes.gray_300)
    }

    fun getFriendName(coupon: Coupon): String {
        return getString(StringResourceIds.coupon_friend_name, (coupon.friendName ?: ""))
    }

    fun initCouponNumber(couponNumber: String?) {
        if (couponNumber == null) return
        this.inputCouponNumber.value = couponNumber
    }

    fun isAbleToTransfer(coupon: Coupon) =
        isUsableCoupon(coupon) && coupon.transferable

    /**
     * A coupon is usable only when it is not transferred, not used and not expired.
     */
    fun isUsableCoupon(coupon: Coupon) = coupon.isTransferred().not() && coupon.isUsed().not() && coupon.isExpired.not()

    /**
     * 쿠폰번호 입력에서 완료 클릭
     */
    fun onCouponEditorAction(actionId: Int) {
        // Both the Next and Done keyboard actions submit the coupon number.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE)
            registerCoupon()
    }

    /**
     * 쿠폰번호 입력 텍스트 변경
     */
    fun onCouponTextChanges(text: CharSequence) {
        // Identical text returns early, so neither the input value nor registerEnable is
        // reassigned.
        if (text.toString() == inputCouponNumber.value) return
        inputCouponNumber.value = text.toString()
        // The register button is enabled only for non-empty input.
        registerEnable.value = inputCouponNumber.value?.isNotEmpty()
    }

    /**
     * 쿠폰 리스트 최하단 도달 여부
     */
    fun onEndOfListStateChanged(isEndOfList: Boolean) {
        if (isEndOfList) {
            loadMoreIfNeeded()
        }
    }

    /**
     * On the first resume the list is empty, so this loads the first page. Later resumes append
     * the next page while canLoadMore holds.
     */
    fun onResume() {
        loadMoreIfNeeded()
    }

    fun transferCoupon(coupon: Coupon) {
        navigateToTransferCoupon.value = Event(coupon)
    }

}
