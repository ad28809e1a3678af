/*
 * Drives a card registration screen. It loads card guide strings from a use case, or from a
 * bundled string array as a fallback, and loads a tooltip from configuration. It also checks
 * whether the user already has cards. Results reach the view through LiveData fields, and one-shot
 * actions are wrapped in Event. getCardList sets the cardListLoaded flag, and addCard later reads
 * it.
 */
package agreement3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.card.CardGuideUseCase
import app.card.CardListUseCase
import app.resources.ArrayRes
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.version.ConfigGetter
import kotlinx.coroutines.launch

class CardRegisterViewModel(
    private val getCardGuideUseCase: CardGuideUseCase,
    private val getCardListUseCase: CardListUseCase,
    private val getPropertiesUseCase: ConfigGetter,
) : KoinViewModel() {
    /**
     * Starts false. It becomes true after a successful list load or an unexpected API error, and
     * false after codes 8001 or 8003.
     */
    var cardListLoaded = false

    val showUnknownErrorDialog = MutableLiveData<Event<Unit>>()
    val finishCardInfo = MutableLiveData<Event<Unit>>()

    val cardTooltipText = MutableLiveData<String>()
    val cardGuideItems = MutableLiveData<List<String>>()
    val navigateToIntent = MutableLiveData<Event<android.content.Intent>>()
    val navigateToMarket = MutableLiveData<Event<Unit>>()
    val navigateToPay = MutableLiveData<Event<Boolean>>()

    private fun getCardInfoList() = getStringArray(ArrayRes.card_info_inform_list).toList()

    internal fun loadCardGuideInfo() {
        cardGuideItems.value = getCardInfoList()
    }

    fun addCard() {
        // Passes the flag's value at click time, so a click before getCardList finishes sends
        // false.
        navigateToPay.value = Event(cardListLoaded)
    }

    fun getCardList() {
        viewModelScope.launch {
            getCardListUseCase()
                .onSuccess {
                    cardListLoaded = true
                    // A non-empty list means a card already exists, so the screen is finished; an
                    // empty list leaves it open.
                    if (it.isNotEmpty()) {
                        finishCardInfo.value = Event(Unit)
                    }
                }
                .onFailure {
                    it.checkErrorOr(
                        onApiError = { apiException ->
                            // Server codes 8001 and 8003 are not reported as an unknown error
                            when (apiException.serverError?.code) {
                                8001,
                                8003 -> {
                                    // Leaves the flag false and shows no dialog, unlike the else
                                    // branch.
                                    cardListLoaded = false
                                    true
                                }

                                else -> {
                                    cardListLoaded = true
                                    showUnknownErrorDialog.value = Event(Unit)
                                    true
                                }
                            }
                        }
                    )
                }
        }
    }

    fun loadCardTooltip() {
        val cardTooltip = getPropertiesUseCase().userCardRegisterTooltip
        // A missing tooltip becomes an empty string, so observers never receive null from this
        // method.
        cardTooltipText.value = cardTooltip ?: ""
    }

    fun onClickRegisterLater() {
        logEvent(
            StringResourceIds.kin_register,
            StringResourceIds.kin_register_card_info,
            StringResourceIds.kin_register_card_later,
        )

        // Closes the screen through the same event as finding existing cards, after the analytics
        // event is logged.
        finishCardInfo.value = Event(Unit)
    }

    fun updateCardGuideList() {
        viewModelScope.launch {
            getCardGuideUseCase(isScanPage = true)
                .onSuccess {
                    // An empty result is replaced by the bundled array, the same list that the API
                    // and resource error branches load.
                    cardGuideItems.value = it.ifEmpty { getCardInfoList() }
                }
                .onFailure {
                    it.checkErrorOr(
                        onApiError = { _ ->
                            loadCardGuideInfo()
                            true
                        },
                        onResourcesError = {
                            loadCardGuideInfo()
                            true
                        },
                    )
                }
        }
    }
}
