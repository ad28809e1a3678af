/*
 * Backs a terms-and-agreements screen. init loads the term list through the use case and can react
 * to an incoming Screen, and the click handlers log analytics and emit one-shot Event values. All
 * output goes through MutableLiveData fields that the screen observes: loaded terms arrive on
 * setAgreements, failures arrive as a toast string id, and showLoading brackets each load. The
 * loading flag also acts as a guard.
 */
package app.agreement2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.navigation.Screen
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.user.TermAgreementsUseCase
import com.kakao.wheel.domain.model.Agreement
import core.base.error.ApiException
import kotlinx.coroutines.launch

class AgreementViewModel(
    private val getTermAgreements: TermAgreementsUseCase,
) : KoinViewModel() {

    val agreementList = MutableLiveData<List<Agreement>>()
    val showToast = MutableLiveData<Event<Int>>()
    val showLoading = MutableLiveData<Event<Boolean>>()
    val navigateToInquiry = MutableLiveData<Event<Unit>>()
    val navigateToAgreement = MutableLiveData<Event<Agreement>>()
    val showEmergency = MutableLiveData<Event<Unit>>()
    val setAgreements = MutableLiveData<Event<List<Agreement>>>()

    private fun loadAgreements() {
        // Skip if a load is already in progress
        if (showLoading.value?.peekContent() == true) return
        showLoading.value = Event(true)
        // Runs in viewModelScope, so the request is cancelled if the ViewModel is cleared before
        // it finishes.
        viewModelScope.launch {
            getTermAgreements().onSuccess {
                setAgreements.value = Event(it)
            }.onFailure {
                // API errors and all other failures end in the same toast.
                it.checkErrorOr(
                    onApiError = { _: ApiException ->
                        showToast.value = Event(StringResourceIds.agreement_term_not_usable)
                        true
                    },
                ) {
                    showToast.value = Event(StringResourceIds.agreement_term_not_usable)
                    true
                }
            }
            // Runs after either branch, so the guard in loadAgreements is released whether the
            // fetch succeeded or failed.
            showLoading.postValue(Event(false))
        }
    }

    /**
     * Only Screen.Help triggers navigation (to inquiry); every other screen is ignored.
     */
    private fun handleEvent(screen: Screen) {
        when (screen) {
            Screen.Help -> {
                navigateToInquiry.value = Event(Unit)
            }
            else -> {}
        }
    }

    /**
     * The load starts before the screen is handled; a null screen only loads.
     */
    fun init(screen: Screen? = null) {
        loadAgreements()
        screen?.run(::handleEvent)
    }

    fun onClickAgreement(agreement: Agreement) {
        // An entry without a url gets a toast instead of navigation, and its title is logged only
        // when non-empty.
        if (agreement.url == null) {
            showToast.value = Event(StringResourceIds.agreement_term_not_usable)
            return
        }
        if (!agreement.title.isNullOrEmpty()) {
            logEvent(
                StringResourceIds.kin_setting,
                StringResourceIds.kin_setting_customer,
                agreement.title
            )
        }
        navigateToAgreement.value = Event(agreement)
    }

    fun onClickEmergency() {
        logEvent(
            StringResourceIds.kin_setting,
            StringResourceIds.kin_setting_customer,
            StringResourceIds.kin_setting_customer_emergency
        )
        showEmergency.value = Event(Unit)
    }

    fun onClickInquiry() {
        logEvent(
            StringResourceIds.kin_setting,
            StringResourceIds.kin_setting_customer,
            StringResourceIds.kin_setting_customer_qna
        )
        navigateToInquiry.value = Event(Unit)
    }
}
