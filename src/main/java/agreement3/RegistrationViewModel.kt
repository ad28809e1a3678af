/*
 * Drives a sign-up flow through FlowStep stages (agreement, phone, car, card) and then to the main
 * screen. Views observe the LiveData fields and report user actions through the on-prefixed
 * methods. After phone verification, a user lookup runs alongside agreement acceptance. Acceptance
 * waits for that lookup and skips the car check if the lookup redirected the flow. The car count
 * then chooses between the car step and the card lookup, and the card list chooses between the
 * card step and the main screen.
 */
package agreement3

import app.account.AcceptAgreementUseCase
import app.account.KakaoUserIdUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.resources3.KoinViewModel
import app.userprefs.CarNumberQuery
import app.card.CardListUseCase
import com.kakao.wheel.domain.model.Agreement
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.model3.SignUpResult
import app.ui.state.Event
import app.ui.state.checkErrorOr

class RegistrationViewModel(
    private val getKakaoUserUseCase: KakaoUserIdUseCase,
    private val acceptAgreementUseCase: AcceptAgreementUseCase,
    private val getCardListUseCase: CardListUseCase,
    private val getCarNumberUseCase: CarNumberQuery
) : KoinViewModel() {

    val status = MutableLiveData<FlowStep>()

    val agreements = MutableLiveData<List<Agreement>>()
    val showLoading = MutableLiveData<Event<Boolean>>()
    val moveToMainActivity = MutableLiveData<Event<Unit>>()
    val finishActivity = MutableLiveData<Event<Unit>>()

    /**
     * Job of the latest user lookup; onPhoneNumberVerified joins it before accepting agreements,
     * so userFlowRedirected is settled by then.
     */
    private var kakaoUserCheck: Job? = null
    /**
     * Set when the lookup sends the user back to the agreement step or finishes the activity;
     * cleared at the start of every lookup.
     */
    private var userFlowRedirected = false

    fun onCreate() {
        status.value = FlowStep.AGREEMENT
    }

    private fun navigateToMain() {
        moveToMainActivity.value = Event(Unit)
    }

    fun onConfirmAgreement(agreements: List<Agreement>) {
        // Kept until the phone number is verified, then accepted
        this.agreements.value = agreements
        status.value = FlowStep.PHONE
    }

    fun onCancelPhoneNumberVerification() {
        // do nothing
    }

    fun onPhoneNumberVerified() {
        checkKakaoUser()
        // The lookup has already started before this null check, so it still runs when no
        // agreements were confirmed, with nothing waiting on it.
        val acceptAgreement = agreements.value ?: return

        showLoading.value = Event(true)
        viewModelScope.launch {
            // Without this join, the car check could start before the lookup had a chance to
            // redirect the flow.
            kakaoUserCheck?.join()
            val agreementResult = acceptAgreementUseCase(acceptAgreement)
            agreementResult.onSuccess {
                if (!userFlowRedirected) checkCarNumber()
            }.onFailure {
                it.checkErrorOr() // Unhandled
            }

            // Loading is hidden whether acceptance succeeded or failed.
            showLoading.postValue(Event(false))
        }
    }

    private fun checkCarNumber() {
        viewModelScope.launch {
            // A count of 0 opens the car step, and any other count goes on to the card lookup; on
            // failure, the handler passed to checkErrorOr also opens the car step.
            getCarNumberUseCase().onSuccess { count ->
                if (count == 0) {
                    status.value = FlowStep.CAR
                } else {
                    loadCardList()
                }
            }.onFailure {
                it.checkErrorOr {
                    status.value = FlowStep.CAR
                    true
                }
            }
        }
    }

    fun onCancelSaveUserCar() {
    }

    fun onUserCarSaved() {
        loadCardList()
    }

    fun onFinishCardInfo() {
        navigateToMain()
    }

    private fun loadCardList() {
        showLoading.value = Event(true)
        viewModelScope.launch {
            // A non-empty list skips the card step entirely.
            getCardListUseCase().onSuccess { list ->
                if (list.isNotEmpty()) {
                    navigateToMain()
                } else {
                    status.value = FlowStep.CARD
                }
            }.onFailure {
                it.checkErrorOr(onApiError = {
                    if (it.serverError?.code in listOf(8003, 8001)) {
                        status.value = FlowStep.CARD
                    } else {
                        navigateToMain()
                    }
                    true
                })
            }

            // Runs after either outcome, hiding the loading shown above.
            showLoading.postValue(Event(false))
        }
    }

    private fun checkKakaoUser() {
        // The agreement acceptance waits for this check, and the car check is skipped when it
        // changes the status or finishes the activity.
        userFlowRedirected = false
        kakaoUserCheck = viewModelScope.launch {
            getKakaoUserUseCase().onSuccess {
                // SignedUp leaves the flow alone, Idle restarts at the agreement step, and
                // Dismissed closes the activity.
                when (it) {
                    is SignUpResult.SignedUp -> {
                        // Nothing to do
                    }
                    is SignUpResult.Idle -> {
                        userFlowRedirected = true
                        status.value = FlowStep.AGREEMENT
                    }
                    is SignUpResult.Dismissed -> {
                        userFlowRedirected = true
                        finishActivity.value = Event(Unit)
                    }
                }
            }.onFailure {
                it.checkErrorOr() // Unhandled
            }
        }
    }
}
