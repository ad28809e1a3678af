package agreement3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.AcceptAgreementUseCase
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import com.kakao.wheel.domain.model.Agreement
import kotlinx.coroutines.launch

class AcceptAgreementViewModel(
  /* UseCase */
  private val acceptAgreementUseCase: AcceptAgreementUseCase
) : KoinViewModel() {

  /**
   * 화면 전환, 문구 노출 등 View 갱신용 이벤트 type.
   * 이벤트 type에 따라 해당 이벤트가 호출될 때 View가 갖는 Activity or Fragment 등이 바라보는 대상을 result type으로 지정할 수 있습니다.
   * result type을 Unit으로 지정할 경우 값 없이 이벤트 호출 여부만 판단합니다.
   */
  val showToast = MutableLiveData<Event<String>>()
  val showToastString = MutableLiveData<Event<String>>()
  val showLoading = MutableLiveData<Event<Boolean>>()
  val navigateToMain = MutableLiveData<Event<Unit>>()
  val navigateToPhoneNumberSuccess = MutableLiveData<Event<Unit>>()
  val finishActivity = MutableLiveData<Event<Unit>>()

  fun acceptAgreement(agreements: List<Agreement>) {
    // Loading is hidden after either outcome.
    showLoading.value = Event(true)
    viewModelScope.launch {
      acceptAgreementUseCase(agreements)
        .onSuccess {
          // 약관동의 성공하면 메인으로 이동한다
          navigateToMain.value = Event(Unit)
        }.onFailure {
          // A failure does not navigate; checkErrorOr's defaults handle it.
          it.checkErrorOr()
        }
      showLoading.postValue(Event(false))
    }
  }

  fun onPhoneNumberVerified() {
    navigateToPhoneNumberSuccess.value = Event(Unit)
  }

  fun onUserCarSaved() {
    // Saving the car also finishes the activity, the same as cancelling.
    finishActivity.value = Event(Unit)
  }

  /**
   * 차량 등록 취소 시 화면 종료
   */
  fun onCancelSaveUserCar() {
    finishActivity.value = Event(Unit)
  }
}
