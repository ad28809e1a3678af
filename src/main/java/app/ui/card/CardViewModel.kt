/*
 * Backs a card screen: it loads the user's card list and a list of guide texts into LiveData for
 * the UI, and sends Event values for toasts, PIN-code navigation, adding a card and pay-settings
 * results. The payRegistered flag is set by the outcome of loadCardList and read by showAddCard
 * and both pay-settings requests, so those use whatever the last finished load decided. Calling
 * init starts the guide load and can route a lock screen to the PIN code. Failures go through
 * checkErrorOr, and API errors carry a server code that chooses the branch.
 */
package app.ui.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.card.CardGuideUseCase
import app.card.CardListUseCase
import app.model3.CardInfo
import app.navigation.Screen
import app.resources.ArrayRes
import app.resources.ColorRes
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.user.PayConnectUseCase
import kotlinx.coroutines.launch

/**
 * [카드 광고/카드 목록] 뷰모델
 *
 */
class CardViewModel(
    private val getCardGuideUseCase: CardGuideUseCase,
    private val getCardListUseCase: CardListUseCase,
    private val getKakaoPayIntentUseCase: PayConnectUseCase,
) : KoinViewModel() {
    /**
     * Starts as an empty list in the init block and is replaced only when a card-list load
     * succeeds.
     */
    val cardList = MutableLiveData<List<CardInfo>>()
    val showToast = MutableLiveData<Event<Int>>()
    val showToastString = MutableLiveData<Event<String>>()
    val showLoading = MutableLiveData<Boolean>()

    /**
     * Stays false until a load succeeds or returns code 8014, and is set back to false on codes
     * 8001 and 8003.
     */
    private var payRegistered: Boolean = false

    var removeCardGuide: MutableLiveData<Boolean> = MutableLiveData()
    var addCardGuideView: MutableLiveData<List<String>> = MutableLiveData()
    var cardListVisible: MutableLiveData<Boolean> = MutableLiveData()
    var deleteButtonVisible: MutableLiveData<Boolean> = MutableLiveData()
    var isReactivePayUserVisible: MutableLiveData<Boolean> = MutableLiveData()
    var navigateToPinCode: MutableLiveData<Event<Unit>> = MutableLiveData()
    val showKakaoPayIntentResult = MutableLiveData<Event<PayConnectUseCase.ConnectResult>>()
    val showAddCard = MutableLiveData<Event<Boolean>>()

    init {
        cardList.value = emptyList()
        isReactivePayUserVisible.value = false
    }

    internal fun updateAddCardGuide() {
        addCardGuideView.value = getStringArray(ArrayRes.card_info_inform_list).toList()
    }

    /**
     * Both flags use the same emptiness test: a null or empty list hides both views, and a list of
     * three cards shows both.
     */
    internal fun updateCardListVisibility() {
        val cardInfoList = cardList.value
        cardListVisible.value = !cardInfoList.isNullOrEmpty()
        deleteButtonVisible.value = !cardInfoList.isNullOrEmpty()
    }

    /**
     * Cards with OK status get the dark gray and every other status gets the light gray, so a
     * dimmed name always goes with a visible status label.
     */
    fun getCardNameColor(card: CardInfo): Int {
        return getColor(
            if (card.status == CardInfo.CardStatus.OK) {
                ColorRes.gray_900
            } else {
                ColorRes.gray_300
            }
        )
    }

    fun getCardStatusVisible(card: CardInfo): Boolean {
        return card.status != CardInfo.CardStatus.OK
    }

    /**
     * On success it marks pay as registered, stores the cards and recomputes visibility; the
     * failure branches below choose by the server code.
     */
    fun loadCardList() {
        viewModelScope.launch {
            getCardListUseCase()
                .onSuccess {
                    payRegistered = true
                    cardList.value = it
                    updateCardListVisibility()
                }.onFailure {
                    it.checkErrorOr(onApiError = {
                        when (it.serverError?.code) {
                            // The card list is left unchanged, so visibility is recomputed from
                            // whatever list was last stored.
                            8001, 8003 -> {
                                payRegistered = false
                                updateCardListVisibility()
                            }

                            // This code counts as registered but shows the reactivation prompt
                            // instead, and visibility is not recomputed.
                            8014 -> {
                                payRegistered = true
                                isReactivePayUserVisible.value = true
                            }

                            else -> {
                                // Any other code shows the server's message, or the generic
                                // temporary-failure string when there is none.
                                updateCardListVisibility()
                                showToastString.value = Event(
                                    it.serverError?.message
                                        ?: getString(StringResourceIds.common_error_temporary_fail)
                                )
                            }
                        }
                        true
                    })
                }
        }
    }

    /**
     * The remove flag is set before the request starts, and the use case is called with false.
     */
    private fun loadCardGuide() {
        removeCardGuide.value = true
        viewModelScope.launch {
            getCardGuideUseCase(false)
                .onSuccess {
                    // Falls back to the bundled guide text when the server returns none
                    addCardGuideView.value =
                        if (it.isNotEmpty()) {
                            it as ArrayList<String>
                        } else {
                            ArrayList(listOf(*getStringArray(ArrayRes.card_info_inform_list)))
                        }
                }.onFailure {
                    // Both API and other errors fall back to the bundled guide array through
                    // updateAddCardGuide.
                    it.checkErrorOr(onApiError = {
                        updateAddCardGuide()
                        true
                    }, onExtraError = {
                        updateAddCardGuide()
                        true
                    })
                }
        }
    }

    /**
     * Only Screen.Lock leads to PIN-code navigation; any other screen does nothing.
     */
    private fun handleLockAction(screen: Screen) {
        when (screen) {
            Screen.Lock -> {
                showPinCode()
            }

            else -> {
            }
        }
    }

    fun init(screen: Screen? = null) {
        loadCardGuide()
        // Clears the guide view right after the load is launched; the load's result replaces this
        // value when it is set afterwards.
        addCardGuideView.value = emptyList()
        if (screen != null) {
            handleLockAction(screen)
        }
    }

    /**
     * Opens pay settings and passes the current registration state, so its result depends on
     * whether loadCardList has finished.
     */
    fun onClickReactivePayUser() {
        viewModelScope.launch {
            getKakaoPayIntentUseCase(
                PayConnectUseCase.Params(
                    PayConnectUseCase.Params.ActionType.OPEN_PAY_SETTING,
                    isConnectedToPay = payRegistered
                )
            ).onSuccess {
                showKakaoPayIntentResult.value = Event(it)
            }.onFailure {
                it.checkErrorOr()
            }
        }
    }

    /**
     * The event carries payRegistered so the observer can branch on the registration state.
     */
    fun showAddCard() {
        showAddCard.value = (Event(payRegistered))
    }

    /**
     * Logs the analytics event first, then makes the same pay-settings request as
     * onClickReactivePayUser.
     */
    fun showDeleteCard() {
        logEvent(
            StringResourceIds.kin_setting,
            StringResourceIds.kin_setting_pay,
            StringResourceIds.kin_setting_pay_delcard
        )

        viewModelScope.launch {
            getKakaoPayIntentUseCase(
                PayConnectUseCase.Params(
                    PayConnectUseCase.Params.ActionType.OPEN_PAY_SETTING,
                    isConnectedToPay = payRegistered
                )
            ).onSuccess {
                showKakaoPayIntentResult.value = Event(it)
            }.onFailure {
                it.checkErrorOr()
            }
        }
    }

    fun showPinCode() {
        navigateToPinCode.value = Event(Unit)
    }
}
