/*
 * Loads the user's unpaid charge when init runs, keeping its id and showing its card title, or
 * leaves for the main screen when there is none. Tapping pay fetches the card list and emits it
 * with a callback that pays the charge with the chosen card. Payment needs the stored unpaid id,
 * so loadUnpaid must have succeeded first. Results reach the view as Event-wrapped LiveData
 * values, and API failures go to checkErrorOr with a handler that claims selected server error
 * codes.
 */
package app.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.card.CardListUseCase
import app.model3.CardInfo
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.action.ActionEvent
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.user.PayUnPaidUseCase
import app.user.UnpaidUseCase

import core.base.error.ApiException

import kotlinx.coroutines.launch

class UnpaidViewModel(
    private val getUnpaidListUseCase: UnpaidUseCase,
    private val getCardListUseCase: CardListUseCase,
    private val payUnPaidCallUseCase: PayUnPaidUseCase,
) : KoinViewModel() {

    val showToast = MutableLiveData<Event<Int>>()
    val showLoading = MutableLiveData<Event<Boolean>>()
    val showError = MutableLiveData<Event<String>>()
    val showCardList = MutableLiveData<Event<ActionEvent<List<CardInfo>, CardInfo>>>()
    val navigateToMain = MutableLiveData<Event<Unit>>()
    val navigateToSetting = MutableLiveData<Event<Unit>>()
    val navigateToKakaoPay = MutableLiveData<Event<Unit>>()
    val navigateToInstallTalk = MutableLiveData<Event<Unit>>()

    // 화면 표시용
    val cardName = MutableLiveData<String>()
    // 미결제 Id
    private var unpaidId: String? = null

    /**
     * Must run before any payment: until loadUnpaid succeeds, unpaidId stays null and payWithCard
     * returns without doing anything.
     */
    fun init() {
        loadUnpaid()
    }

    // region Actions
    fun onClickPayUnpaid() {
        loadCardList()
    }

    private fun loadCardList() {
        viewModelScope.launch {
            getCardListUseCase()
                .onSuccess { cards ->
                    showCardList.value = Event(ActionEvent(cards, { card: CardInfo -> payWithCard(card) }))
                }
                .onFailure { e ->
                    // Card payment not connected: show a toast and treat the error as handled
                    val unconnectedPayErrorHandler: suspend (ApiException) -> Boolean = f@{ it ->
                        when (it.serverError?.code) {
                            // Returning true marks the error as handled here; any other code
                            // returns false and is left to checkErrorOr.
                            8001, 8003 -> {
                                showToast.value = Event(StringResourceIds.unpaid_unconnected_pay)
                                true
                            }
                            else -> false
                        }
                    }

                    e.checkErrorOr(error = unconnectedPayErrorHandler)
                }
        }
    }

    private fun payWithCard(card: CardInfo) {
        // A card without a key or a missing unpaid id abandons the payment before loading is
        // shown, with no message.
        val cardKey = card.cardKey ?: return
        val unpaidId = unpaidId ?: return

        // Loading is shown before the launch and hidden at the end of the coroutine, after either
        // result branch has run.
        showLoading.value = Event(true)
        viewModelScope.launch {
            payUnPaidCallUseCase(PayUnPaidUseCase.Params(unPaidId = unpaidId, cardKey = cardKey))
                .onSuccess {
                    showToast.value = Event(StringResourceIds.unpaid_pay_success)
                    navigateToMain.value = Event(Unit)
                }
                .onFailure { e ->
                    val payErrorHandler: suspend (ApiException) -> Boolean = f@{ it ->
                        if (card.cardName.isNotEmpty()) {
                            // The title is updated to the attempted card on every API failure,
                            // before the error code is checked.
                            cardName.value = getString(StringResourceIds.unpaid_card_title, card.cardName)
                        }
                        when (it.serverError?.code) {
                            8002 -> {
                                // Uses the server's message when it is non-empty and otherwise a
                                // fixed local message, so the let below always runs and returns
                                // true.
                                val message = if (!it.serverError?.message.isNullOrEmpty()) {
                                    it.serverError?.message
                                } else {
                                    "결제에 실패했습니다. 다른 카드를 선택/등록하여 결제해주세요"
                                }
                                message?.let {
                                    showError.value = Event(it)
                                    return@f true
                                }
                            }

                            8005 -> {
                                it.serverError?.message?.let {
                                    showError.value = Event(it)
                                }
                                // For this code the main screen is opened whether or not the
                                // server sent a message.
                                navigateToMain.value = Event(Unit)
                                return@f true
                            }
                        }

                        // Codes other than these two fall through as unhandled.
                        false
                    }

                    e.checkErrorOr(error = payErrorHandler)
                }

            showLoading.value = Event(false)
        }
    }

    fun onClickUnpaidMenu() {
        navigateToSetting.value = Event(Unit)
    }
    // endregion

    private fun loadUnpaid() {
        viewModelScope.launch {
            getUnpaidListUseCase()
                .onSuccess { unpaid ->
                    if (unpaid == null) {
                        // A null result means nothing is unpaid, so the screen is left.
                        navigateToMain.value = Event(Unit)
                    } else {
                        unpaidId = unpaid.id
                        // A null card name still sets the title, formatted with an empty string.
                        cardName.value = getString(StringResourceIds.unpaid_card_title, unpaid.cardName ?: "")
                    }
                }
                .onFailure { e ->
                    e.checkErrorOr()
                }
        }
    }
}
