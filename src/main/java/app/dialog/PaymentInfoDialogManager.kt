/*
 * Shows and links the payment dialogs for one activity: a summary of a call's card and coupon, a
 * card picker, a coupon picker and a coupon-code entry dialog. Tapping an area of the summary
 * opens the matching picker and closes the summary. A picked item goes to changeCard or
 * changeCoupon, which run a use case in the activity's lifecycleScope and pass the server's result
 * to the caller's listener. The dialog fields let each entry point close the others through
 * dismissOtherDialogs. The isRequestPending, isCardChanging and isCouponChanging flags block a new
 * summary while a list load or a change is in flight.
 */
package app.dialog

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import androidx.core.widget.doAfterTextChanged
import kotlinx.coroutines.delay
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import app.card.CardListUseCase
import app.card.ChangeCardUseCase
import app.card.ChangeCardUseCase.Params as ChangeCardParams
import app.coupon2.ChangeCouponUseCase
import app.coupon2.ChangeCouponUseCase.Params as ChangeCouponParams
import app.coupon2.CouponListUseCase
import app.coupon2.CouponListUseCase.CouponListParams
import app.coupon2.RegisterCouponUseCase
import app.model3.CallDetail
import app.model3.CardInfo
import app.model3.Coupon
import app.resources.StringResourceIds
import app.resources.Styles
import app.resources3.DialogBuilder
import app.time3.MoneyFormatter
import app.ui.binding2.DialogPaymentInfoBinding
import app.ui.binding2.InputCouponDialogBinding
import app.ui.state.checkErrorOr
import app.ui.state.toast
import com.kakao.wheel.presentation.common.BaseActivity
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PaymentInfoDialogManager(private val activity: BaseActivity) : KoinComponent {
  private var paymentInfoDialog: Dialog? = null
  private var cardSelectDialog: SelectionDialog? = null
  /**
   * The card picker's item listener is built only once, so it reads these two fields when an item
   * is picked, not values captured at build time. This way a reused picker acts on the latest call
   * and listener.
   */
  private var cardSelectCallDetail: CallDetail? = null
  private var cardSelectChangeListener: ((CardInfo) -> Unit)? = null
  private var couponSelectDialog: SelectionDialog? = null
  private var couponAddDialog: Dialog? = null

  private val cardListUseCase: CardListUseCase by inject()
  private val changeCardUseCase: ChangeCardUseCase by inject()
  private val couponListUseCase: CouponListUseCase by inject()
  private val changeCouponUseCase: ChangeCouponUseCase by inject()
  private val addCouponUseCase: RegisterCouponUseCase by inject()
  /**
   * Set when a card or coupon list request starts and cleared once its result or error is handled.
   */
  private var isRequestPending = false
  private var isCardChanging = false
  private var isCouponChanging = false

  fun showPaymentInfoDialog(
      callDetail: CallDetail,
      goToKakaoPay: () -> Unit,
      cardChangeListener: (cardInfo: CardInfo) -> Unit,
      couponChangeListener: (coupon: Coupon?) -> Unit,
      cancelPaymentInfoDialogListener: () -> Unit
  ): Dialog? {
    // Returns null without showing anything if the summary is already up or a list is loading, so
    // repeated taps don't stack dialogs.
    if (paymentInfoDialog?.isShowing == true || isRequestPending) {
      return null
    }

    // While a card or coupon change is in flight, it shows a toast and returns null instead of a
    // summary that could show the old value.
    if (isCardChanging) {
      activity.toast("카드 변경중입니다.")
      return null
    } else if (isCouponChanging) {
      activity.toast("쿠폰 변경중입니다.")
      return null
    }

    val cardInfo = callDetail.card
    val coupon = callDetail.coupon

    // The summary isn't showing past the guard above, so this closes whichever picker or
    // coupon-entry dialog is still open.
    dismissOtherDialogs(paymentInfoDialog, null)

    val paymentInfo = DialogPaymentInfoBinding.inflate(
        LayoutInflater.from(ContextThemeWrapper(activity, Styles.AppTheme_Dialog_Alert)),
        null,
        false
    )

    val dialog: Dialog = DialogBuilder(activity)
        .setView(paymentInfo.root)
        .setOnCancelListener { cancelPaymentInfoDialogListener() }
        .show()

    // With a coupon, the text is the discount string built from its formatted discountValue;
    // without one, it is the default coupon label.
    val couponText = coupon?.let {
      activity.getString(StringResourceIds.callhome_discount_fare, MoneyFormatter.formatMoney(it.discountValue))
    } ?: activity.getString(StringResourceIds.callhome_coupon_default)

    // nonSelectedPaymentCardInfo marks the case with no usable card, so the card_get_fail text
    // replaces a card name.
    val cardText = if (cardInfo == CardInfo.nonSelectedPaymentCardInfo) {
      activity.getString(StringResourceIds.card_get_fail)
    } else {
      cardInfo.cardName
    }

    paymentInfo.paymentCardName.text = cardText
    paymentInfo.paymentCouponName.text = couponText
    // The summary closes at once, while the picker appears only after its list request returns.
    paymentInfo.cardArea.setOnClickListener {
      showCardSelectDialog(callDetail, goToKakaoPay, cardChangeListener)
      paymentInfoDialog?.dismiss()
    }
    paymentInfo.couponArea.setOnClickListener {
      showCouponSelectDialog(callDetail, couponChangeListener)
      paymentInfoDialog?.dismiss()
    }

    // Stored after show() so that the guard at the top and dismissOtherDialogs can see this
    // dialog.
    paymentInfoDialog = dialog
    return paymentInfoDialog
  }

  /**
   * Closes each tracked dialog that is showing, except the allowed one. The summary and entry
   * dialogs are compared against allowedDialog, the pickers against allowedSelection, and a null
   * argument spares nothing.
   */
  private fun dismissOtherDialogs(
      allowedDialog: Dialog?,
      allowedSelection: SelectionDialog?
  ) {
    if (paymentInfoDialog?.isShowing == true && paymentInfoDialog != allowedDialog) {
      paymentInfoDialog?.dismiss()
    }

    if (cardSelectDialog?.isShowing() == true && cardSelectDialog != allowedSelection) {
      cardSelectDialog?.dismiss()
    }

    if (couponSelectDialog?.isShowing() == true && couponSelectDialog != allowedSelection) {
      couponSelectDialog?.dismiss()
    }

    if (couponAddDialog?.isShowing == true && couponAddDialog != allowedDialog) {
      couponAddDialog?.dismiss()
    }
  }

  /**
   * Sends no request when card is null, has no cardKey, or has the same key as the call's current
   * card, so picking the selected card again is a no-op.
   */
  internal fun changeCard(
      callDetail: CallDetail,
      card: CardInfo?,
      cardChangeListener: (CardInfo) -> Unit
  ) {
    if (card == null) return
    val key = card.cardKey ?: return

    if (callDetail.card.cardKey == key) return

    isCardChanging = true

    activity.lifecycleScope.launch {
      // The call id may be null; it is passed to the use case unchanged.
      changeCardUseCase.invoke(ChangeCardParams(callDetail.call?.id, key)).run {
        // 결과물이 있을 경우에는 먼저 카드가 변경됐는지 체크
        getOrNull()?.let {
          // 바뀌었을 경우에는 토스트 보여주기
          if (callDetail.card.cardKey != it.cardKey) {
            activity.toast(activity.getString(StringResourceIds.payment_info_change, it.cardName))
          }
          // The key check above must run before this assignment, because it compares the returned
          // card with the call's previous card. Storing the result here lets the next summary show
          // the new card.
          callDetail.card = getOrNull()!!
          cardChangeListener(getOrNull()!!)
          isCardChanging = false
        }

        // Both checkErrorOr callbacks clear isCardChanging, so a failure doesn't leave the summary
        // blocked.
        exceptionOrNull()?.let {
          it.checkErrorOr(
              onErrorWithNoRetry = { isCardChanging = false; false },
              onErrorWithRetry = { isCardChanging = false; false }
          )
        }
      }
    }
  }

  /**
   * Skips the request when both the current coupon and the new one are null, when both have the
   * same id, or when there is no call id. A null coupon sends a null couponId, which asks to
   * remove the coupon.
   */
  internal fun changeCoupon(
      callDetail: CallDetail?,
      coupon: Coupon?,
      couponChangeListener: (coupon: Coupon?) -> Unit
  ) {
    if (callDetail?.coupon == null && coupon == null) return
    if (callDetail?.coupon != null && coupon != null && callDetail.coupon?.id == coupon.id) return
    val callId = callDetail?.call?.id ?: return
    val couponId = coupon?.id

    isCouponChanging = true

    activity.lifecycleScope.launch {
      changeCouponUseCase(ChangeCouponParams(callId, couponId)).run {
        // 선택 해제된 경우와 다른 쿠폰으로 바뀐 경우 토스트 보여주기
        onSuccess {
          // Having a coupon and getting back one with no id gives the removal toast. A returned id
          // that differs from the current one, or any id when there was none, gives the change
          // toast. Any other result shows no toast, but the listener still gets the result.
          when {
            callDetail?.coupon != null && it?.id == null -> {
              activity.toast(activity.getString(StringResourceIds.payment_info_coupon_no_select))
            }
            it?.id != null && (callDetail?.coupon == null || callDetail.coupon?.id != it?.id) -> {
              activity.toast(activity.getString(StringResourceIds.payment_info_change, it?.name))
            }
          }

          couponChangeListener(it)
        }

        exceptionOrNull()?.let {
          // 그 외 경우는 에러 출력
          it.checkErrorOr(onErrorWithNoRetry = { false })
        }

        // Runs after both the success and error handling, so the flag clears either way.
        isCouponChanging = false
      }
    }
  }

  private fun showCardSelectDialog(
      callDetail: CallDetail,
      goToKakaoPay: () -> Unit,
      cardChangeListener: (CardInfo) -> Unit
  ) {
    if (cardSelectDialog?.isShowing() ?: false) return
    // Closes the summary, the coupon picker and the entry dialog, but leaves this card picker
    // alone.
    dismissOtherDialogs(null, cardSelectDialog)
    val selectedCard = callDetail.card
    isRequestPending = true

    activity.lifecycleScope.launch {
      cardListUseCase().run {
        onSuccess {
          // A null or empty card list calls goToKakaoPay instead of showing a picker.
          if (it.isNullOrEmpty()) {
            goToKakaoPay()
          } else {
            cardSelectCallDetail = callDetail
            cardSelectChangeListener = cardChangeListener
            // The picker is built on the first load. Later loads reuse it with the new items and
            // selection until dismissPaymentDialog clears the field.
            if (cardSelectDialog == null) {
              cardSelectDialog = SelectionDialog.Builder(activity)
                  .setItems(it)
                  .setSelectedItem(selectedCard)
                  .setType(SelectionDialog.ItemType.Card)
                  .setOnItemSelectListener { dialog, item ->
                    dialog.dismiss()
                    val detail = cardSelectCallDetail
                    val listener = cardSelectChangeListener
                    if (detail != null && listener != null) {
                      changeCard(detail, item as? CardInfo, listener)
                    }
                  }
                  .show()
            } else {
              selectedCard?.let { cardSelectDialog?.setSelectedItem(it) }
              cardSelectDialog?.setItems(it)
              cardSelectDialog?.show()
            }
          }
        }

        exceptionOrNull()?.let {
          it.checkErrorOr(onErrorWithNoRetry = { false })
        }

        // Cleared after both success and error, so the summary can open again.
        isRequestPending = false
      }
    }
  }

  internal fun showCouponSelectDialog(
      callDetail: CallDetail,
      couponChangeListener: (coupon: Coupon?) -> Unit
  ) {
    if (couponSelectDialog?.isShowing() ?: false) {
      return
    }
    dismissOtherDialogs(null, couponSelectDialog)
    val hasCoupon = callDetail.coupon
    isRequestPending = true

    activity.lifecycleScope.launch {
      couponListUseCase(CouponListParams(null, 50, false)).run {
        // Unlike the card picker, the coupon picker is rebuilt on every load: the old one is
        // dismissed and replaced. An empty list still builds a picker.
        getOrNull()?.let {
          if (couponSelectDialog != null) couponSelectDialog?.dismiss()

          couponSelectDialog = SelectionDialog.Builder(activity)
              .setItems(it)
              .setSelectedItem(hasCoupon)
              .setType(SelectionDialog.ItemType.Coupon)
              .setOnItemSelectListener { dialog, item ->
                dialog.dismiss()
                // Any picked item that isn't a Coupon becomes null, which changeCoupon treats as a
                // removal request.
                changeCoupon(callDetail, item as? Coupon, couponChangeListener)
              }
              .setPositiveButton(StringResourceIds.coupon_add_new) {
                // The entry dialog's own dismissOtherDialogs call closes this picker when it
                // opens.
                showCouponAddDialog(activity, callDetail, couponChangeListener)
              }
              .show()
        }

        exceptionOrNull()?.let {
          it.checkErrorOr(onErrorWithNoRetry = { false })
        }

        isRequestPending = false
      }
    }
  }

  internal fun showCouponAddDialog(
      activity: BaseActivity,
      callDetail: CallDetail,
      couponChangeListener: (coupon: Coupon?) -> Unit
  ) {
    if (couponAddDialog?.isShowing ?: false) return
    // couponAddDialog isn't showing past the guard, so this closes the summary and both pickers.
    dismissOtherDialogs(couponAddDialog, null)

    val addLayout = InputCouponDialogBinding.inflate(
        LayoutInflater.from(
            ContextThemeWrapper(activity, Styles.AppTheme_Dialog_Alert)
        ), null, false
    )

    // 영문 입력 모드로 시작
    addLayout.input.privateImeOptions = "defaultInputmode=english"
    // Typing clears the error line of an earlier attempt.
    val watcher = addLayout.input.doAfterTextChanged { addLayout.error.visibility = View.GONE }
    // The keyboard's Done action submits the code the same way as the positive button.
    addLayout.input.setOnEditorActionListener { _, actionId, _ ->
      when (actionId) {
        EditorInfo.IME_ACTION_DONE -> {
          addCoupon(activity, addLayout, callDetail, couponChangeListener)
          true
        }
        else -> false
      }
    }

    // Paired with setSoftInputMode(true) in the dismiss listener, so the mode is restored however
    // the dialog closes.
    activity.setSoftInputMode(false)

    // Tapping the button doesn't close the dialog; addCoupon closes it once a successful result
    // arrives, and leaves it open on error.
    couponAddDialog = DialogBuilder(activity)
        .setView(addLayout.root)
        .setSelfDismiss(false)
        .setPositiveButton(StringResourceIds.coupon_add) {
          addCoupon(activity, addLayout, callDetail, couponChangeListener)
        }
        .setOnDismissListener {
          // Detaching the watcher on dismiss keeps it from outliving the dialog.
          addLayout.input.removeTextChangedListener(watcher)
          activity.hideSoftInput()
          activity.setSoftInputMode(true)
        }
        .show()

    addLayout.input.showSoftInputWithDelay()
  }

  private fun addCoupon(
      activity: BaseActivity,
      addLayout: InputCouponDialogBinding,
      callDetail: CallDetail,
      couponChangeListener: (coupon: Coupon?) -> Unit
  ) {
    activity.lifecycleScope.launch {
      // The code is trimmed before sending, so "  AB12 " is submitted as "AB12".
      addCouponUseCase(addLayout.input.text.toString().trim()).run {
        getOrNull()?.let {
          activity.hideSoftInput()
          // An empty message means the coupon was registered: a toast shows, and the coupon picker
          // reopens if couponReloadRequired is set. A non-empty message is shown in a dialog, and
          // the picker reopens only after the user confirms.
          if (TextUtils.isEmpty(it.message)) {
            // A null or empty coupon name becomes "", so the toast still shows.
            val couponName = if (!TextUtils.isEmpty(it.coupon.name)) it.coupon.name else ""
            showCouponChangedToast(activity, couponName)
            if (it.couponReloadRequired) {
              showCouponSelectDialog(callDetail, couponChangeListener)
            }
          } else {
            DialogBuilder(activity)
                .setMessage(it.message)
                .setPositiveButton(
                    StringResourceIds.confirm,
                ) { _ ->
                  if (it.couponReloadRequired) showCouponSelectDialog(callDetail, couponChangeListener)
                }
                .show()
          }

          // Closes the entry dialog in both branches, after any follow-up dialog has been shown.
          couponAddDialog?.dismiss()
        }

        exceptionOrNull()?.let {
          it.checkErrorOr(
              onErrorWithNoRetry = { e ->
                // The server's reason is shown under the code field and the dialog stays open.
                addLayout.error.text = e.serverError?.message ?: activity.getString(StringResourceIds.common_error_temporary_fail)
                addLayout.error.visibility = View.VISIBLE
                true
              }
          )
        }
      }
    }
  }

  private fun showCouponChangedToast(
      activity: BaseActivity,
      couponName: String
  ) {
    // Runs in lifecycleScope, so the toast is dropped if the activity is destroyed during the
    // delay.
    activity.lifecycleScope.launch {
      // Waits for the entry dialog and the keyboard to close before the toast.
      delay(300)
      activity.toast(activity.getString(StringResourceIds.payment_info_change, couponName))
    }
  }

  /**
   * Closes every showing dialog and clears all four references, so the next card picker is built
   * fresh. The pending and changing flags are left as they are.
   */
  fun dismissPaymentDialog() {
    if (paymentInfoDialog?.isShowing == true) {
      paymentInfoDialog?.dismiss()
    }

    if (cardSelectDialog?.isShowing() == true) {
      cardSelectDialog?.dismiss()
    }

    if (couponSelectDialog?.isShowing() == true) {
      couponSelectDialog?.dismiss()
    }

    if (couponAddDialog?.isShowing == true) {
      couponAddDialog?.dismiss()
    }

    paymentInfoDialog = null
    cardSelectDialog = null
    couponSelectDialog = null
    couponAddDialog = null
  }
}
