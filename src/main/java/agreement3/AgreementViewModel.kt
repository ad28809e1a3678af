/*
 * Keeps the agreement checklist and exposes its state through LiveData. loadAgreements stores the
 * fetched agreements as unchecked items in the private agreements property, and each check handler
 * reassigns that list. Every reassignment recounts the checks into a CheckedState, whose observer
 * sets isNextEnabled and isAgreeAllChecked before the list is published. Push-related toggles also
 * post a dated toast.
 */
package agreement3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.AgreementsUseCase
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.time3.replaceItem
import app.ui.state.Event
import app.ui.state.checkErrorOr
import com.kakao.wheel.domain.model.Agreement
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

class AgreementViewModel(
  private val getAgreementsUseCase: AgreementsUseCase
) : KoinViewModel() {

  // 변경 모드 여부
  var isModifiedMode = false

  // UI 상태
  val isNextEnabled = MutableLiveData<Boolean>()
  val isAgreeAllChecked = MutableLiveData<Boolean>()

  // View 동작
  val navigateToNext = MutableLiveData<Event<Unit>>()
  val navigateToAgreementDetail = MutableLiveData<Event<Agreement>>()
  val showProgressDialog = MutableLiveData<Event<Boolean>>()
  val showToastString = MutableLiveData<Event<String>>()
  val showRetryDialog = MutableLiveData<Event<Unit>>()

  // 약관 목록
  val agreementItems = MutableLiveData<List<AgreementItem>>()

  // 약관 목록, 상태 변경시 UI 상태 업데이트
  private var agreements: List<AgreementItem> by Delegates.observable(listOf()) { _, _, new ->
    // 약관 체크 상태
    var mandatoryChecked = true
    // 체크된 약관 개수
    var checkCount = 0
    // Example: three mandatory items checked and one optional item unchecked give checkCount 3 of
    // 4 with mandatoryChecked still true, so the state is PARTIAL_MANDATORY.
    new.forEach {
      // 체크된 약관
      if (it.checked)
        checkCount += 1
      // 미 체크한 필수 약관
      if (!it.isOptional && !it.checked)
        mandatoryChecked = false
    }
    // 현재 상태를 직접 계산한다.
    val state = when {
      // An empty list also lands here, since 0 equals its size.
      checkCount == new.size -> CheckedState.ALL
      mandatoryChecked -> CheckedState.PARTIAL_MANDATORY
      checkCount > 0 -> CheckedState.PARTIAL
      else -> CheckedState.NONE
    }
    // Set before agreementItems so the flags are already current when list observers run.
    checkedState = state
    agreementItems.value = new
  }

  /**
   * The callback runs on every assignment, even with an unchanged value, but not for the initial
   * NONE, so both flags stay null until agreements is first assigned.
   */
  private var checkedState by
  Delegates.observable(CheckedState.NONE) { _, _, new ->
    when (new) {
      CheckedState.NONE, CheckedState.PARTIAL -> {
        isNextEnabled.value = false
        isAgreeAllChecked.value = false
      }
      CheckedState.PARTIAL_MANDATORY -> {
        isNextEnabled.value = true
        isAgreeAllChecked.value = false
      }
      CheckedState.ALL -> {
        isNextEnabled.value = true
        isAgreeAllChecked.value = true
      }
    }
  }

  /**
   * The backing agreements property keeps its initial value without running its observer.
   */
  init {
    // 초기화
    agreementItems.value = listOf()
  }

  // XXX: 약관 체크 상태값이 두개나 있어서 혼란스럽다 뷰 간 동기화 필요시 2가지 상태값을 맞추는 방향으로 정리 필요
  enum class CheckedState {
    NONE,
    PARTIAL,
    PARTIAL_MANDATORY,
    ALL
  }

  /**
   * Order follows the list: mandatory, third-party, then optional.
   */
  val checkedAgreements: List<Agreement>
    get() = agreements
      .filter { it.checked }
      .map { it.agreement }

  // 서비스 푸시 토스트
  private fun showPushToast(checked: Boolean) {
    // Today's date in the system default zone becomes the format argument of the chosen string.
    val formatter = DateTimeFormatter.ofPattern("yyyy.MM.dd")
    val id = if (checked)
      StringResourceIds.agreement_push_checked
    else
      StringResourceIds.agreement_push_unChecked
    showToastString.value = Event(getString(id, formatter.format(ZonedDateTime.now())))
  }

  // 야간 서비스 푸시 토스트
  private fun showNightPushToast(checked: Boolean) {
    val formatter = DateTimeFormatter.ofPattern("yyyy.MM.dd")
    val id = if (checked)
      StringResourceIds.agreement_night_push_checked
    else
      StringResourceIds.agreement_night_push_unChecked
    showToastString.value = Event(getString(id, formatter.format(ZonedDateTime.now())))
  }

  fun loadAgreements() {
    showProgressDialog.value = Event(true)
    viewModelScope.launch {
      getAgreementsUseCase()
        .onSuccess {
          // Mandatory and third-party agreements become required items, optional ones come last,
          // and all start unchecked.
          agreements = it.agreements.plus(it.thirdPartyAgreements)
            .map { agreement -> AgreementItem(agreement, false, false) }
            .plus(it.optionalAgreements
              .map { agreement -> AgreementItem(agreement, true, false) })
        }.onFailure {
          it.checkErrorOr(
            onNetworkError = {
              showRetryDialog.value = Event(Unit)
              true
            },
            onFailure = {
              showRetryDialog.value = Event(Unit)
              true
            }
          )
        }
      // Runs after success or failure, so the progress dialog closes either way.
      showProgressDialog.postValue(Event(false))
    }
  }

  // 약관 전체 선택 또는 해제
  fun onAgreeAllChanged(checked: Boolean) {
    // 기존 상태와 같을 경우
    if (isAgreeAllChecked.value == checked)
      // Before the first load the flag is null, so either input passes.
      return

    // 상태 업데이트
    agreements = agreements.map {
      // Toasts fire only for push items whose state flips, and an item flagged both ways shows
      // both.
      if (it.agreement.isEventPush && it.checked != checked)
        showPushToast(checked)

      if (it.agreement.isNightEventPush && it.checked != checked)
        showNightPushToast(checked)

      it.copy(checked = checked)
    }
  }

  // 동의함 or 동의 안함 약관
  fun onCheckedChanged(item: AgreementItem, checked: Boolean) {
    // 기존 상태와 같을 경우
    if (checked == item.checked)
      return

    // 상태 업데이트
    val newItem = item.copy(checked = checked)

    // 푸시 수신 동의 토스트 보여주기
    if (item.agreement.isEventPush)
      // Unlike the agree-all path, an item flagged for both shows only the regular push toast.
      showPushToast(checked)
    else if (item.agreement.isNightEventPush)
      showNightPushToast(checked)

    agreements = agreements.replaceItem(item, newItem)
  }

  fun onNext() {
    navigateToNext.value = Event(Unit)
  }

  fun showAgreementDetail(agreement: Agreement) {
    navigateToAgreementDetail.value = Event(agreement)
  }
}
