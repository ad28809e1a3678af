/*
 * Backs a payment receipt screen. init stores a payment id and loads the detail through the use
 * case, publishing the call, payment, card and driving data into LiveData for the view to observe,
 * while the getter methods turn those objects into display strings. Saving or sharing runs as a
 * chain of events: onClickSave or onClickShare asks the view to check permission, captureWithShare
 * shows loading and sets captureImage to the mode, and the view reports back through
 * onCaptureReceiptSuccess, onCaptureReceiptFailed and onCaptureReceiptFinished. The last of these
 * clears loading and resets captureImage to null.
 */
package paymentdetail

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import kotlinx.coroutines.launch
import app.model3.Call
import app.model3.CardInfo
import app.model3.Driving
import app.model3.PaymentDetail
import app.resources.StringResourceIds
import app.calls.PaymentDetailUseCase
import app.time3.MoneyFormatter
import app.time3.atCurentZone
import java.time.format.DateTimeFormatter

class PaymentDetailViewModel(
    private val getPaymentDetailUseCase: PaymentDetailUseCase
) : KoinViewModel() {

    var paymentId: String? = null
    val call = MutableLiveData<Call?>()
    val payment = MutableLiveData<PaymentDetail?>()
    val card = MutableLiveData<CardInfo?>()
    val driving = MutableLiveData<Driving?>()
    val showToast = MutableLiveData<Event<Int>>()
    val showLoading = MutableLiveData<Event<Boolean>>()
    val finishActivity = MutableLiveData<Event<Unit>>()
    val checkPermissionAndCapture = MutableLiveData<Event<Boolean>>()
    val showPermissionDialog = MutableLiveData<Event<Unit>>()
    val showCaptureFailDialog = MutableLiveData<Event<Unit>>()
    val showImageSavedDialog = MutableLiveData<Event<Unit>>()
    val showShareImage = MutableLiveData<Event<Intent>>()
    val addImageToGallary = MutableLiveData<Event<ContentValues>>()
    /**
     * Null means no capture is pending; true means share and false means save, as set by
     * captureWithShare.
     */
    val captureImage = MutableLiveData<Boolean?>()
    /**
     * Starts true in init, and loadPaymentDetail sets it false only when the call carries the
     * SUPPORTERS tag.
     */
    val showTaxFare = MutableLiveData<Boolean>()

    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
    private val shortDateFormatter = DateTimeFormatter.ofPattern("MM/dd")
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    init {
        captureImage.value = null
        showTaxFare.value = true
    }

    private fun loadPaymentDetail() {
        // A null id returns silently, without emitting any loading event.
        val paymentId = paymentId ?: return
        // Skip while a request is already in progress
        if (showLoading.value?.peekContent() == true) return
        // Set before the coroutine starts, so a second call made before the result arrives hits
        // the guard above.
        showLoading.value = Event(true)
        viewModelScope.launch {
            getPaymentDetailUseCase.invoke(paymentId).onSuccess { data ->
                call.value = data.call
                payment.value = data.payment
                card.value = data.card
                driving.value = data.driving
                // Supporter calls hide the tax fare breakdown
                showTaxFare.value = data.call?.tags?.contains(Call.CallTag.SUPPORTERS) != true
            }.onFailure { error ->
                error.checkErrorOr(
                    expire = {
                        showToast.value = Event(StringResourceIds.call_history_receipt_get_fail)
                        finishActivity.value = Event(Unit)
                        true
                    },
                    or = {
                        finishActivity.value = Event(Unit)
                        false
                    }
                )
            }
            // Runs after either branch, so loading clears on both success and failure, and only
            // then does the guard allow another load.
            showLoading.value = Event(false)
        }
    }

    fun captureWithShare(shareMode: Boolean) {
        showLoading.value = Event(true)
        captureImage.value = shareMode
    }

    /**
     * Returns null when the payment or its supply price is missing, so the view can hide the row.
     */
    fun getCommisionSupplyPrice(paymentDetail: PaymentDetail?): String? {
        val commissionSupplyPrice = paymentDetail?.commissionSupplyPrice ?: return null
        return getString(StringResourceIds.fare_format, MoneyFormatter.formatMoney(commissionSupplyPrice))
    }

    fun getCommisionSurtaxPrice(paymentDetail: PaymentDetail?): String? {
        val commissionSurtaxPrice = paymentDetail?.commissionSurtaxPrice ?: return null
        return getString(StringResourceIds.fare_format, MoneyFormatter.formatMoney(commissionSurtaxPrice))
    }

    fun getDiscountCharge(paymentDetail: PaymentDetail?): String {
        paymentDetail ?: return ""
        // The minus sign is added only for a positive discount, so a discount of 1000 shows as "-"
        // plus the formatted 1000, and a discount of 0 shows with no sign.
        return (if (paymentDetail.discount > 0) "-" else "") + getString(
            StringResourceIds.fare_format,
            MoneyFormatter.formatMoney(paymentDetail.discount)
        )
    }

    fun getDriverName(call: Call?, config: AppConfig): String? {
        // The full name is shown only when isRatingAvailableDate is true; otherwise it is masked,
        // and a missing call or driver gives null.
        return if (call?.isRatingAvailableDate(config) == true) {
            call.driver?.name
        } else {
            call?.driver?.name?.let { MoneyFormatter.maskName(it) }
        }
    }

    fun getDrivingDistance(driving: Driving?): String? {
        return driving?.let { MoneyFormatter.formatDistance(it.distance) }
    }

    fun getDrivingTime(driving: Driving?): String? {
        val startAt = driving?.startAt
        val endAt = driving?.endAt
        return if (startAt != null && endAt != null) {
            // Both ends are converted with atCurentZone before formatting, so the day comparison
            // below uses local dates.
            var time = startAt.atCurentZone().format(timeFormatter) + " - " + endAt.atCurentZone().format(timeFormatter)
            // Prefix the start date when the drive ends on a later day
            if (startAt.atCurentZone().toLocalDate() < endAt.atCurentZone().toLocalDate()) {
                // For example, a start at 23:30 and an end at 00:40 the next day gives the start's
                // MM/dd, then "23:30 - 00:40".
                time = startAt.atCurentZone().format(shortDateFormatter) + " " + time
            }
            time
        } else {
            null
        }
    }

    fun getFareType(call: Call?): String {
        call ?: return ""
        return getString(
            if (call.fareType == Call.FareType.METER) {
                StringResourceIds.wheel_fare_type_meter
            } else {
                if (call.isAIFareCall()) {
                    StringResourceIds.wheel_fare_type_recommend
                } else {
                    StringResourceIds.wheel_call_fixed_fare
                }
            }
        )
    }

    fun getFinalCharge(paymentDetail: PaymentDetail?): String? {
        paymentDetail ?: return null
        // Shows fare minus discount; for example, a fare of 15000 with a discount of 2000 shows
        // the formatted 13000.
        return getString(StringResourceIds.fare_format, MoneyFormatter.formatMoney(paymentDetail.fare - paymentDetail.discount))
    }

    fun getPaymentCharge(paymentDetail: PaymentDetail?): String? {
        // Both commission parts must be present, otherwise no charge is shown.
        if (paymentDetail?.commissionSupplyPrice == null || paymentDetail.commissionSurtaxPrice == null) {
            return null
        }
        // For example, a fare of 10000 with a supply price of 300 and a surtax of 30 gives 9670.
        val paymentCharge = paymentDetail.fare - (paymentDetail.commissionSupplyPrice!! + paymentDetail.commissionSurtaxPrice!!)
        return getString(StringResourceIds.fare_format, MoneyFormatter.formatMoney(paymentCharge))
    }

    fun getPaymentMethod(cardInfo: CardInfo?, call: Call?): String {
        // A cash payment shows the cash label even when card info exists.
        return if (cardInfo == null || call?.paymentType == Call.PaymentType.CASH) {
            getString(StringResourceIds.wheel_history_cash_direct)
        } else {
            cardInfo.cardName
        }
    }

    fun getPaymentTime(paymentDetail: PaymentDetail?): String? {
        return paymentDetail?.paidAt?.let {
            it.atCurentZone().format(dateTimeFormatter)
        }
    }

    fun getUsedFare(paymentDetail: PaymentDetail?): String {
        // A null payment still goes through fare_format, with an empty string as the amount.
        return getString(StringResourceIds.fare_format, paymentDetail?.let { MoneyFormatter.formatMoney(it.fare) } ?: "")
    }

    /**
     * Each call stores the id and requests a load, which the loading guard skips while a request
     * is already running.
     */
    fun init(paymentId: String?) {
        this.paymentId = paymentId
        loadPaymentDetail()
    }

    fun isCashCall(call: Call?): Boolean {
        return if (call == null) {
            false
        } else {
            call.paymentType == Call.PaymentType.CASH
        }
    }

    /**
     * Only raises the dialog; clearing loading and captureImage is left to
     * onCaptureReceiptFinished.
     */
    fun onCaptureReceiptFailed() {
        showCaptureFailDialog.value = Event(Unit)
    }

    fun onCaptureReceiptFinished() {
        showLoading.value = Event(false)
        captureImage.value = null
    }

    fun onCaptureReceiptSuccess(shareMode: Boolean) {
        // A save shows the saved dialog, while a share finishes the activity instead.
        if (!shareMode) {
            showImageSavedDialog.value = Event(Unit)
        } else {
            finishActivity.value = Event(Unit)
        }
    }

    fun onClickSave() {
        // The false payload means save, matching the shareMode flag used by captureWithShare.
        checkPermissionAndCapture.value = Event(false)
    }

    fun onClickShare() {
        checkPermissionAndCapture.value = Event(true)
    }
}
