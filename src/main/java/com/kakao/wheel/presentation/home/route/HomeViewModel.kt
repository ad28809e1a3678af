/*
 * Drives the home route screen, where a user picks start and end points, a fare option, a card and
 * a coupon, and then places a ride call. All screen data lives in one immutable state held in
 * uiState; each method copies it with update, and uiModel maps every new state to the model the
 * screen reads. One-off events such as dialogs and navigation go out through sendAction as
 * RouteEvent values. Placing a call is a chain: callClick, requestPayAgreement,
 * checkStartLocation, checkCar, makeCallRequestBeforeCheckPinNumber, then checkPinCode or
 * makeCall. Several steps stop at a dialog flag, and the chain resumes only when another public
 * method is called.
 */
package com.kakao.wheel.presentation.home.route

import android.Manifest
import android.location.Location
import androidx.lifecycle.viewModelScope
import app.calls.CallRequestSender
import app.calls.EstimatedRouteUseCase
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.domain.model.MembershipStatus
import app.resources3.ActionViewModel
import app.resources3.PermissionHelper
import app.config.AppConfig
import app.config.ZoomLevel
import app.coupon2.CouponListUseCase
import app.coupon2.DefaultCouponUseCase
import app.coupon2.RegisterCouponUseCase
import scheme.WheelDispatcher
import app.model3.Call
import app.model3.CallDetail
import app.model3.CarInfo
import app.model3.MapCoordinate
import app.model3.RecommendedPlace
import app.model3.ServiceItem as RouteServiceItem
import app.model3.UserHomeBanner
import app.ui.state.checkErrorOr
import java.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.core.NewLocationManager
import app.card.CardListUseCase
import recommend.RecommendedDestinationsUseCase
import wheel.api.KakaoAuthApi
import wheel.api.LocalUserStore
import wheel.api.PromotionStore
import app.resources.StringResourceIds
import app.ride.CallIdUpdater
import app.booking.Card
import app.booking.CardWrapper
import app.booking.Fare
import app.booking.FareProvider
import app.booking.HomeCoupon
import app.booking.LocationInfo
import app.booking.MapperKt
import app.booking.ServiceItem
import app.booking.TopBanner
import app.booking.UiState
import app.search.LocationInfoLoader
import app.user.CarListUseCase
import app.user.GetUserInfo
import app.user.MembershipStatusUseCase
import app.user.PayAgreementAccepter
import app.userprefs.CarNumberQuery
import app.userprefs.DriverWaitAlarmSetter
import app.userprefs.FetchOwnerUser
import app.userprefs.GetHomeMembershipDialogTime
import app.userprefs.GetSavedNoticeDate
import app.userprefs.OfflinePaymentCheck
import app.userprefs.OfflinePaymentUpdater
import app.userprefs.SetHomeMembershipDialogUseCase
import app.userprefs.SetReviewPopupUseCase
import app.userprefs.ShouldShowReviewPopup

/**
 * Takes its use cases, stores and location manager by constructor and keeps no state of its own
 * beyond the job handles, one flag and uiState.
 */
class HomeViewModel(
    private val getEstimatedRouteWrapperUseCase: EstimatedRouteUseCase,
    private val fetchLocationInfoUseCase: LocationInfoLoader,
    private val getCardListUseCase: CardListUseCase,
    private val getDefaultCouponUseCase: DefaultCouponUseCase,
    private val getCouponListUseCase: CouponListUseCase,
    private val registerCouponUseCase: RegisterCouponUseCase,
    private val getLocalUserOwnerUserCase: FetchOwnerUser,
    private val getCarNumberUseCase: CarNumberQuery,
    private val getUserCarListUseCase: CarListUseCase,
    private val acceptPayAgreementUseCase: PayAgreementAccepter,
    private val makeCallUseCase: CallRequestSender,
    private val getShouldDisplayPlayStoreReviewPopupUseCase: ShouldShowReviewPopup,
    private val updateShouldDisplayPlayStoreReviewPopupUseCase: SetReviewPopupUseCase,
    private val getLocalUserIsLastCallOfflinePayment: OfflinePaymentCheck,
    private val updateLastCallOfflinePaymentUseCase: OfflinePaymentUpdater,
    private val updateLocalUserDriverWaitLastAlarmTimeUseCase: DriverWaitAlarmSetter,
    private val updateOngoingCallIdUseCase: CallIdUpdater,
    private val getUserInfoUseCase: GetUserInfo,
    private val getSavedNoticeDateUseCase: GetSavedNoticeDate,
    private val getShownHomeMembershipDialogTimeUseCase: GetHomeMembershipDialogTime,
    private val updateShownHomeMembershipDialogTimeUseCase: SetHomeMembershipDialogUseCase,
    private val getRecommendedDestinationsUseCase: RecommendedDestinationsUseCase,
    private val getMembershipStatusUseCase: MembershipStatusUseCase,
    private val kakaoUserRepository: KakaoAuthApi,
    private val propertiesRepository: PromotionStore,
    private val newLocationManager: NewLocationManager,
    private val wheelDispatcher: WheelDispatcher,
    private val localUserRepository: LocalUserStore,
    private val wheelBuildConfig: AppConfig,
) : ActionViewModel<Any>() {
    private var fareEstimateJob: Job? = null
    private var cardListJob: Job? = null
    // Handle of the running fare estimate; updateEstimatedFare starts no new estimate while this
    // job is active.
    private var fareEstimateJobCopy: Job? = null
    // Set by the rating-dialog path so the membership check in the same init pass sends no event;
    // checkMembershipStatus resets it to false when it finishes.
    private var membershipDialogShown = false
    // Single source of screen state. Every change goes through update with copy, so concurrent
    // coroutines never overwrite each other's fields with a stale snapshot.
    internal val uiState = MutableStateFlow(HomeRouteViewModelState())
    // Started eagerly with the mapped current state as its first value, so the screen sees a model
    // before any collector subscribes and every later state is mapped once.
    internal val uiModel = uiState.map { it.toUIModel() }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        uiState.value.toUIModel()
    )

    // Second step of the call chain. It reads payAgreement as a string: null, empty or a missing
    // owner counts as agreed, as does any text toBoolean reads as true. For example, "false" shows
    // the agreement dialog and "true" continues to checkStartLocation.
    private fun requestPayAgreement() {
        viewModelScope.launch {
            val owner = getLocalUserOwnerUserCase().getOrNull()
            if (!owner?.payAgreement.isNullOrEmpty() && owner?.payAgreement?.toBoolean() != true) {
                // An agreement that is still needed but has no text to show is reported as a
                // temporary failure instead of opening an empty dialog.
                val contents = propertiesRepository.get().payAgreement.contents
                if (contents.isEmpty()) {
                    sendAction(RouteEvent.ShowDialog(getString(StringResourceIds.common_error_temporary_fail)))
                    return@launch
                }
                // Stops here with the dialog text in state; the chain continues from
                // sendPayAgreement once the user accepts.
                uiState.update {
                    it.copy(isShowPayAgreementDialog = contents)
                }
                return@launch
            }
            checkStartLocation()
        }
    }

    // Last gate before makeCall for online cards. When the owner already has a PIN, Refresh is
    // sent and no call is made here; a missing owner or a false flag goes straight to makeCall.
    private fun checkPinCode() {
        viewModelScope.launch {
            if (getLocalUserOwnerUserCase().getOrNull()?.pinCodeExisted == true) {
                sendAction(RouteEvent.Refresh)
            } else {
                makeCall()
            }
        }
    }

    // Reads the start point from state, not from the callClick arguments. A start point taken from
    // the current location is parked in the confirm dialog field; any other start point goes on to
    // checkCar.
    private fun checkStartLocation() {
        viewModelScope.launch {
            val location = uiState.value.startLocationDetail
            if (location is LocationInfo.LocationDetail && location.isCurerntLocation()) {
                uiState.update {
                    it.copy(
                        isShowCurrentLocationConfirmDialog = location,
                    )
                }
            } else {
                checkCar()
            }
        }
    }

    // Reverse-looks up the coordinates and replaces the start point with the result, tagged as the
    // current location. On failure the start point stays unchanged; errors go to the generic
    // handler, and IllegalArgumentException goes to its own fallback.
    private suspend fun fetchLocationInfo(location: Location) {
        fetchLocationInfoUseCase(
            LocationInfoLoader.Params(
                location.latitude,
                location.longitude,
                ZoomLevel.L3.ordinal,
            )
        ).onSuccess { result ->
            val item = CallArgLocationItem.createFromLocation(
                location,
                result,
                CallArgLocationItem.LocationSource.CURRENT
            )
            uiState.update {
                it.copy(startLocationDetail = MapperKt.toLocationDetail(item))
            }
        }.onFailure {
            it.checkErrorOr(
                onFailure = LocationInfoErrorHandler(this)::invoke,
                onIllegalArgumentException = LocationInfoErrorFallback(this)::invoke,
            )
        }
    }

    // Replaces the coupon list on every success. With forceRegister and exactly one coupon
    // returned, that coupon also becomes the selection; with two or more, the current selection
    // stays.
    fun getCouponList(forceRegister: Boolean = false) {
        viewModelScope.launch {
            getCouponListUseCase(
                CouponListUseCase.CouponListParams(null, 50, false)
            ).onSuccess { coupons ->
                if (forceRegister && coupons.size == 1) {
                    uiState.update {
                        it.copy(selectedCoupon = MapperKt.toHomeCoupon(coupons.first()))
                    }
                }
                uiState.update { it.copy(couponList = coupons.map { coupon -> MapperKt.toHomeCoupon(coupon) }) }
            }.onFailure {
                it.checkErrorOr(onFailure = CouponListErrorHandler(this@HomeViewModel)::invoke)
            }
        }
    }

    // Skips the status request while the last stored show time plus the interval is still in the
    // future. With no stored time, 0 is used, so the check always runs. For example, a last show
    // at time T is skipped until T plus 604800000 ms has passed.
    private fun checkMembershipStatus() {
        // 멤버십 혜택 상태일 때 7일에 한 번씩 callhome에서 멤버십 다이얼로그를 보여줌
        viewModelScope.launch {
            runCatching {
                val membershipLastShowTime = getShownHomeMembershipDialogTimeUseCase().getOrNull() ?: 0L
                if (membershipLastShowTime + MEMBERSHIP_SHOW_INTERVAL > System.currentTimeMillis()) {
                    return@runCatching
                }
                getMembershipStatusUseCase().onSuccess {
                    // Only the MEMBERS_BENEFIT state sends the event, and only when the rating
                    // path has not already set membershipDialogShown.
                    if (it.status == MembershipStatus.MembershipState.MEMBERS_BENEFIT && !membershipDialogShown) {
                        sendAction(RouteEvent.Finish)
                    }
                }
            }
            // Runs after runCatching whether it returned early, succeeded or threw, so the
            // suppression from the rating dialog lasts for one check only.
            membershipDialogShown = false
        }
    }

    /**
     * 평점 다이얼로그를 보여야 하는 경우 보여줌 (FORCED 는 제외).
     */
    private fun checkNeedShowRatingDialog() {
        // Any exception from the store is dropped by runCatching, and a null result shows nothing.
        viewModelScope.launch {
            runCatching {
                localUserRepository.getNeedShowRatingDialog()
            }.onSuccess {
                if (it != null && it.kind != Call.CallKind.FORCED) {
                    sendAction(RouteEvent.ShowCall(it))
                    // Marks that a dialog was raised, so the membership check launched after this
                    // one in init can stay silent.
                    membershipDialogShown = true
                }
            }
        }
    }

    // Only the first recommended destination is kept. An empty list or a failure leaves the
    // earlier value in place.
    private fun loadRecommendedDestinations() {
        viewModelScope.launch {
            getRecommendedDestinationsUseCase().onSuccess { destinations ->
                if (destinations.isNotEmpty()) {
                    uiState.update {
                        it.copy(
                            recommendDestination = destinations.first()
                        )
                    }
                }
            }
        }
    }

    // Picks one bottom banner at random on each call. An empty list gives null and clears any
    // banner shown before.
    private fun loadMainBottomBanner() {
        viewModelScope.launch {
            val banner = propertiesRepository.get().mainBottomBanner.randomOrNull()
            uiState.update {
                it.copy(
                    banner = banner?.let { MapperKt.toBottomBanner(it) }
                )
            }
        }
    }

    // Returns without touching state when no home banner is configured. A null text becomes an
    // empty string, and landing is allowed only for the SCHEME and URL types.
    private fun loadUserHomeBanner() {
        val banner = propertiesRepository.get().userHomeBanner ?: return
        uiState.update {
            it.copy(
                topBanner = TopBanner(
                    text = banner.text ?: "",
                    canLandingWithContent = (banner.type == UserHomeBanner.BannerType.SCHEME || banner.type == UserHomeBanner.BannerType.URL),
                    content = banner.content
                )
            )
        }
    }

    // Puts error text in both the start field and the fare field, so the screen shows both the
    // failed position and why no fare can be estimated.
    internal fun showLocationError() {
        uiState.update {
            it.copy(
                startLocationDetail = LocationInfo.LocationText(
                    getString(StringResourceIds.callhome_finding_error_current_pos),
                    true
                ),
                estimatedFareText = UiState.Error(getString(StringResourceIds.find_current_location_error_message))
            )
        }
    }

    // On success the add dialog is closed first, before the result is shown. Failures go to
    // CouponRegisterFailUpdate, and the add dialog stays open.
    fun addCoupon(couponNumber: String) {
        viewModelScope.launch {
            registerCouponUseCase(couponNumber)
                .onSuccess {
                    consumeAddCouponDialog()

                    // A non-empty message is stored for the screen to show. Otherwise a success
                    // dialog is shown. Either way the list is reloaded if required, with
                    // auto-select of a single coupon.
                    it.message.takeUnless { it.isNullOrEmpty() }?.let { message ->
                        uiState.update { state -> state.copy(isShowAddCouponResultDialog = it) }
                    } ?: run {
                        sendAction(
                            RouteEvent.ShowDialog(
                                getString(
                                    StringResourceIds.coupon_register_success,
                                    it.coupon.name.ifEmpty { "" }
                                )
                            )
                        )
                    }
                    // Passes true so that a reload returning a single coupon selects it at once.
                    if (it.couponReloadRequired) {
                        getCouponList(true)
                    }
                }.onFailure {
                    it.checkErrorOr(onFailure = CouponRegisterFailUpdate(this@HomeViewModel)::invoke)
                }
        }
    }

    // First step of the call chain. Checks run in a fixed order, and only the first missing item
    // is reported: start, end, card, then service item. These arguments are used only for
    // validation; every later step reads uiState.
    fun callClick(
        startLocationDetail: LocationInfo,
        endLocationDetail: LocationInfo,
        selectedCard: Card?,
        selectedServiceItem: FareProvider?
    ) {
        if (startLocationDetail !is LocationInfo.LocationDetail) {
            sendAction(RouteEvent.ShowDialog(getString(StringResourceIds.check_start_location_warning)))
            return
        }
        if (endLocationDetail !is LocationInfo.LocationDetail) {
            sendAction(RouteEvent.ShowDialog(getString(StringResourceIds.check_end_location_warning)))
            return
        }
        if (selectedCard == null) {
            sendAction(RouteEvent.ShowDialog(getString(StringResourceIds.check_payment_warning)))
            return
        }
        selectedServiceItem ?: run {
            sendAction(RouteEvent.ShowDialog(getString(StringResourceIds.selected_service_item_error)))
            return
        }
        requestPayAgreement()
    }

    // A failed or null car count ends the chain silently. A count of 0 or 1 builds the request at
    // once; two or more cars store the list for the car select dialog, and the chain resumes when
    // the screen calls makeCallRequestBeforeCheckPinNumber.
    fun checkCar() {
        viewModelScope.launch {
            val userCarListCount = getCarNumberUseCase().getOrNull() ?: return@launch
            if (userCarListCount <= 1) {
                makeCallRequestBeforeCheckPinNumber()
                return@launch
            }
            getUserCarListUseCase()
                .onSuccess { carInfos ->
                    uiState.update {
                        it.copy(
                            isShowCarSelectDialog = carInfos
                        )
                    }
                }
                .onFailure {
                    it.checkErrorOr()
                }
        }
    }

    // Empty content has nowhere to land, so no event is sent.
    internal fun clickTopBanner(content: String) {
        if (content.isEmpty()) return

        sendAction(RouteEvent.ShowContent(content))
    }

    fun consumeAddCouponDialog() {
        uiState.update { it.copy(isShowAddCouponDialog = false, addCouponDialogErrorMessage = null) }
    }

    fun consumeAddCouponResultDialog() {
        uiState.update { it.copy(isShowAddCouponResultDialog = null) }
    }

    fun consumeCarSelectDialog() {
        uiState.update { it.copy(isShowCarSelectDialog = null) }
    }

    fun consumeCardWrapper() {
        uiState.update { it.copy(cardWrapper = null) }
    }

    fun consumeCouponList() {
        uiState.update { it.copy(couponList = null) }
    }

    fun consumeCurrentLocationConfirmDialog() {
        uiState.update { it.copy(isShowCurrentLocationConfirmDialog = null) }
    }

    fun consumePayAgreementDialog() {
        uiState.update { it.copy(isShowPayAgreementDialog = null) }
    }

    // Only one card list load runs at a time; a call made while one is active is ignored rather
    // than queued. An IllegalArgumentException from the use case goes to CardListEmptyUpdate
    // instead of the generic error handler.
    fun getCardList() {
        if (cardListJob?.isActive == true) return
        cardListJob = viewModelScope.launch {
            getCardListUseCase()
                .onSuccess { cards ->
                    uiState.update {
                        it.copy(
                            cardWrapper = CardWrapper(
                                false,
                                cards.map { card -> MapperKt.toCard(card) },
                                true
                            )
                        )
                    }
                }
                .onFailure { throwable ->
                    throwable.checkErrorOr(
                        onFailure = CardListErrorUpdate(this@HomeViewModel)::invoke,
                        onIllegalArgumentException = CardListEmptyUpdate(this@HomeViewModel)::invoke
                    )
                }
        }
    }

    fun goToKakaoPay(forceRegister: Boolean) {
        sendAction(RouteEvent.PayConnection(forceRegister))
    }

    fun homeServiceItemClick(serviceItem: FareProvider) {
        uiState.update { it.copy(selectedServiceItem = serviceItem) }
    }

    // With no start item given, the start point comes from the device location. The end item is
    // applied even when null, but setEndLocationItem ignores null. The rating check is launched
    // before the membership check so that it can set membershipDialogShown first.
    fun init(
        startLocationItem: CallArgLocationItem?,
        endLocationItem: CallArgLocationItem?,
    ) {
        if (startLocationItem != null) {
            setStartLocationItem(startLocationItem)
        } else {
            updateCurrentLocation()
        }
        setEndLocationItem(endLocationItem)
        loadMainBottomBanner()
        loadUserHomeBanner()
        loadRecommendedDestinations()
        checkNeedShowRatingDialog()
        checkMembershipStatus()
    }

    // Chooses the card in priority order. After a PIN failure no card is chosen; otherwise an
    // existing selection is kept. With none, the first listed card is taken, unless the last call
    // was paid offline. For example, no selection, two cards and an online last call give the
    // first card.
    fun initCard() {
        viewModelScope.launch {
            getCardListUseCase().onSuccess { cardList ->
                val isLastCallOfflinePayment = getLocalUserIsLastCallOfflinePayment()
                uiState.update {
                    val card = when {
                        it.isPinCodeFailed -> null
                        it.selectedCard != null -> it.selectedCard
                        !isLastCallOfflinePayment -> cardList.firstOrNull()?.let { MapperKt.toCard(it) }
                        else -> null
                    }
                    it.copy(selectedCard = card)
                }
            }.onFailure {
                it.checkErrorOr(onFailure = CardSelectionErrorHandler(this@HomeViewModel)::invoke)
            }
        }
    }

    // An existing selection always wins. Otherwise the default coupon is used unless its discount
    // type is PERCENT, which leaves the selection empty. couponCount is updated in every success
    // case.
    fun initCoupon() {
        viewModelScope.launch {
            getDefaultCouponUseCase().onSuccess { result ->
                uiState.update {
                    it.copy(
                        selectedCoupon = it.selectedCoupon
                            ?: result.coupon?.let { MapperKt.toHomeCoupon(it) }.run {
                                if (this?.discountType == HomeCoupon.DiscountType.PERCENT) null else this
                            },
                        couponCount = result.count,
                    )
                }
            }.onFailure {
                it.checkErrorOr(
                    serverErrorNotifier = {
                        sendAction(RouteEvent.ShowDialog(getString(StringResourceIds.common_error_temporary_fail)))
                    }
                )
            }
        }
    }

    // isCalling blocks a second call while one is in flight; it is set before the coroutine
    // starts, so a quick repeat call returns at the first line.
    fun makeCall() {
        if (uiState.value.isCalling) return
        uiState.update {
            it.copy(isCalling = true)
        }

        viewModelScope.launch {
            // State is captured once here, so changes made while the location is being fetched do
            // not reach the request.
            val state = uiState.value
            // A missing location becomes null through the caught exception, and the call is still
            // sent without a device position.
            val currentLocation = runCatching {
                val location = newLocationManager.getSingleLocation()!!
                MapCoordinate(location.latitude, location.longitude)
            }.getOrNull()

            val params = runCatching {
                val callRequest = state.callRequest ?: throw NullPointerException("callRequest is null")
                CallRequestSender.Params(
                    callRequest.copy(
                        userApp = currentLocation,
                        pin = state.pinCode
                    )
                )
            }.getOrNull()
            // With no callRequest built, the call is abandoned and the flag is cleared so the user
            // can try again.
            if (params == null) {
                uiState.update { it.copy(isCalling = false) }
                return@launch
            }

            makeCallUseCase(params)
                .onSuccess { call ->
                    updateLocalUserDriverWaitLastAlarmTimeUseCase(Duration.ZERO)
                    updateLastCallOfflinePaymentUseCase(state.selectedCard?.isOfflineCard() == true)
                    updateOngoingCallIdUseCase(call.id)

                    val selectedCard = state.selectedCard
                    val cardInfo = selectedCard?.let { MapperKt.toCardInfo(it) }
                    // CallDetail is built only when a card is selected and maps to card info;
                    // otherwise ShowCallDetail carries null. The coupon is left out for offline
                    // cards and for empty coupons.
                    val callDetail = if (selectedCard != null && cardInfo != null) {
                        val coupon = if (!selectedCard.isOfflineCard()) {
                            state.selectedCoupon?.takeIf { !it.isEmptyCoupon() }?.let { MapperKt.toCoupon(it) }
                        } else {
                            null
                        }
                        CallDetail(call, cardInfo, coupon, call.estimatedRoute)
                    } else {
                        null
                    }
                    sendAction(RouteEvent.ShowCallDetail(callDetail))
                }
                .onFailure {
                    it.checkErrorOr(onFailure = BlockReasonHandler(this@HomeViewModel)::invoke)
                    // 호출 성공 시에는 화면 이동을 위해 호출 중 상태를 유지함
                    uiState.update { current -> current.copy(isCalling = false) }
                }
        }
    }

    // Precondition: both locations must be LocationDetail, and a service item and a card must be
    // selected, or the casts and !! throw inside update. The coupon is dropped when it is an empty
    // coupon or the card is offline; offline cards skip the PIN check entirely.
    fun makeCallRequestBeforeCheckPinNumber() {
        uiState.update {
            val startLocationDetail = it.startLocationDetail as LocationInfo.LocationDetail
            val endLocationDetail = it.endLocationDetail as LocationInfo.LocationDetail
            val selectedServiceItem = it.selectedServiceItem!!
            val selectedCoupon =
                if (it.selectedCoupon?.isEmptyCoupon() != true && it.selectedCard?.isOfflineCard() != true) {
                    it.selectedCoupon
                } else {
                    null
                }
            val selectedCard = it.selectedCard!!
            it.copy(
                callRequest = MapperKt.makeCallRequest(
                    startLocationDetail,
                    endLocationDetail,
                    selectedCard,
                    selectedCoupon,
                    it.selectedUserCar,
                    selectedServiceItem
                )
            )
        }

        if (uiState.value.selectedCard == null || uiState.value.selectedCard!!.isOfflineCard()) {
            makeCall()
        } else {
            checkPinCode()
        }
    }

    fun onClickRecommendedDestination(recommendDestination: RecommendedPlace) {
        uiState.update { it.copy(endLocationDetail = MapperKt.toLocationDetail(recommendDestination)) }
    }

    // Retries the user info request with no delay until it succeeds, then clears the card choice.
    // It sets isPinCodeFailed, which keeps initCard from choosing a card again until
    // setSelectedCard is called.
    fun pinCodeFailed() {
        viewModelScope.launch {
            // 사용자 정보 조회가 성공할 때까지 재시도
            do {
                val result = getUserInfoUseCase()
            } while (result.exceptionOrNull() != null)
            uiState.update {
                it.copy(
                    selectedCard = null,
                    selectedCoupon = it.selectedCoupon,
                    cardWrapper = null,
                    isPinCodeFailed = true
                )
            }
        }
    }

    // The return inside runCatching ends the whole coroutine when no read date is stored, so
    // nothing is updated. For example, with version code 120 and a latest version of 130 the menu
    // shows. An unparsable latest version becomes -1, so any non-negative version code counts as
    // current, and the menu then shows only when the last created date is after the read date.
    internal fun refreshNewIcon() {
        viewModelScope.launch {
            runCatching {
                val lastReadTime = getSavedNoticeDateUseCase().getOrNull() ?: return@launch
                lastReadTime to propertiesRepository.get()
            }.onSuccess { (lastReadTime, properties) ->
                val createTime = properties.lastCreatedDate
                val isNew = createTime != null && lastReadTime.isBefore(createTime)
                val latestApiVersion = propertiesRepository.get().latestApiVersion?.toIntOrNull() ?: -1
                val isForceUpdate = wheelBuildConfig.appVersionCode >= latestApiVersion
                uiState.update {
                    it.copy(isShowNewSettingMenu = isForceUpdate.not() || isNew)
                }
            }
        }
    }

    // Resumes the call chain at checkStartLocation once the server accepts. On failure the dialog
    // stays open, and only server errors are reported.
    fun sendPayAgreement() {
        viewModelScope.launch {
            acceptPayAgreementUseCase()
                .onSuccess {
                    consumePayAgreementDialog()
                    checkStartLocation()
                }.onFailure { e ->
                    e.checkErrorOr(
                        serverErrorNotifier = {
                            sendAction(RouteEvent.ShowDialog(getString(StringResourceIds.common_error_temporary_fail)))
                        }
                    )
                }
        }
    }

    fun setCoupon(coupon: HomeCoupon?) {
        uiState.update { it.copy(selectedCoupon = coupon) }
    }

    // Selecting a custom fare also makes it the chosen service item; passing null clears both.
    fun setCustomServiceItem(customServiceItem: Fare?) {
        uiState.update {
            it.copy(
                customServiceItem = customServiceItem,
                selectedServiceItem = customServiceItem
            )
        }
    }

    // Null leaves the end point as it was. Setting a point raises forcedEstimatedUpdate, which
    // updateEstimatedFare clears when it starts.
    fun setEndLocationItem(item: CallArgLocationItem?) {
        item ?: return
        uiState.update {
            it.copy(endLocationDetail = MapperKt.toLocationDetail(item), forcedEstimatedUpdate = true)
        }
    }

    fun setPinCode(pinCode: String) {
        uiState.update { it.copy(pinCode = pinCode) }
    }

    // Picking a card clears the PIN failure flag and the card list wrapper, so initCard may choose
    // a card again.
    fun setSelectedCard(card: Card?) {
        uiState.update {
            it.copy(
                selectedCard = card,
                selectedCoupon = it.selectedCoupon,
                cardWrapper = null,
                isPinCodeFailed = false
            )
        }
    }

    fun setSelectedUserCar(userCar: CarInfo?) {
        uiState.update { it.copy(selectedUserCar = userCar) }
    }

    // Same rules as setEndLocationItem, applied to the start point.
    fun setStartLocationItem(item: CallArgLocationItem?) {
        item ?: return
        uiState.update {
            it.copy(startLocationDetail = MapperKt.toLocationDetail(item), forcedEstimatedUpdate = true)
        }
    }

    fun showAddCouponDialog() {
        uiState.update { it.copy(isShowAddCouponDialog = true) }
    }

    // The stored flag is cleared before the event is sent, so the popup is asked for at most once;
    // a failed read counts as false.
    fun showPlayStorePopupIfNeed(isOpen: Boolean) {
        viewModelScope.launch {
            val shouldDisplayPlayStoreReviewPopup =
                getShouldDisplayPlayStoreReviewPopupUseCase().getOrNull() ?: false
            if (isOpen && shouldDisplayPlayStoreReviewPopup) {
                updateShouldDisplayPlayStoreReviewPopupUseCase(false)
                sendAction(RouteEvent.Retry)
            }
        }
    }

    // isLocationUpdating keeps a second request from starting while one is running. Every exit
    // path below clears it, both early returns and the flow's completion.
    fun updateCurrentLocation() {
        if (uiState.value.isLocationUpdating) return
        uiState.update {
            it.copy(isLocationUpdating = true)
        }
        // With location turned off, the screen also gets a Logout action (its GPS dialog). A missing permission
        // shows only the error.
        if (!newLocationManager.isLocationOn) {
            showLocationError()
            sendAction(RouteEvent.Logout)
            uiState.update {
                it.copy(
                    isLocationUpdating = false,
                )
            }
            return
        }
        if (!PermissionHelper.INSTANCE.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showLocationError()
            uiState.update {
                it.copy(
                    isLocationUpdating = false
                )
            }
            return
        }
        // Shows a searching placeholder in the start field until a location or an error replaces
        // it.
        uiState.update {
            it.copy(
                startLocationDetail = LocationInfo.LocationText(
                    getString(StringResourceIds.callhome_finding_current_pos)
                ),
            )
        }

        // The location is read on the IO dispatcher. The second flowOn runs lookup, error handling
        // and completion on mainImmediate. A null location throws here and is turned into the
        // location error by catch.
        flow { emit(newLocationManager.getSingleLocation()!!) }
            .flowOn(wheelDispatcher.IO)
            .onEach { location -> fetchLocationInfo(location) }
            .catch { showLocationError() }
            .onCompletion {
                uiState.update { state ->
                    state.copy(
                        isLocationUpdating = false,
                    )
                }
            }
            .flowOn(wheelDispatcher.mainImmediate)
            .launchIn(viewModelScope)
    }

    // A start equal to the end shows an error and requests nothing. While a call is in progress,
    // or while an estimate is still running, the request is dropped, not queued.
    fun updateEstimatedFare(
        startLocationDetail: LocationInfo.LocationDetail,
        endLocationDetail: LocationInfo.LocationDetail
    ) {
        if (startLocationDetail.isSameLocation(endLocationDetail)) {
            uiState.update {
                it.copy(
                    estimatedFareText = UiState.Error(
                        getString(StringResourceIds.same_location_msg)
                    )
                )
            }
            return
        }

        if (uiState.value.isCalling) return

        if (fareEstimateJobCopy?.isActive == true) return

        // Old fare items are cleared and a loading text is shown before the request, so stale
        // fares cannot be picked while it runs.
        uiState.update {
            it.copy(
                normalServiceItem = null,
                economyServiceItem = null,
                serviceItemErrorMessage = null,
                estimatedFareText = UiState.Loading(
                    getString(StringResourceIds.call_calculating)
                ),
                forcedEstimatedUpdate = false
            )
        }
        fareEstimateJob?.cancel()
        fareEstimateJobCopy = viewModelScope.launch {
            getEstimatedRouteWrapperUseCase(
                EstimatedRouteUseCase.Param(
                    MapCoordinate(startLocationDetail.lat, startLocationDetail.lng),
                    MapCoordinate(endLocationDetail.lat, endLocationDetail.lng)
                )
            ).onSuccess { result ->
                val defaultServiceItem = result.getDefaultServiceItem()?.let { MapperKt.toHomeServiceItem(it) }
                val normalServiceItem =
                    result.getServiceItemOrNull(RouteServiceItem.ServiceType.NORMAL)?.let { MapperKt.toHomeServiceItem(it) } as? ServiceItem.StandardItem
                val economyServiceItem =
                    result.getServiceItemOrNull(RouteServiceItem.ServiceType.ECONOMY)?.let { MapperKt.toHomeServiceItem(it) } as? ServiceItem.EconomyItem
                // A user fare survives only inside the new default fare range. For example, with
                // min 10000 and max 20000, a CustomFare of 25000 is dropped. A MeterFare of 25000
                // becomes the aiFare value, or 0 when that is missing, and takes the new fare and
                // estimate info.
                val customServiceItem = when (val customServiceItem =
                    uiState.value.customServiceItem) {
                    is Fare.CustomFare -> {
                        defaultServiceItem?.fareInfo?.takeIf {
                            it.minFare <= customServiceItem.fare && customServiceItem.fare <= it.maxFare
                        }?.let {
                            customServiceItem
                        }
                    }
                    is Fare.MeterFare -> {
                        val fareInfo = defaultServiceItem?.fareInfo
                        val estimatedInfo = defaultServiceItem?.fareInfo?.estimatedInfo
                        if (fareInfo != null && estimatedInfo != null) {
                            val fare = if (fareInfo.minFare <= customServiceItem.fare && customServiceItem.fare <= fareInfo.maxFare) {
                                customServiceItem.fare
                            } else {
                                fareInfo.aiFare?.fare ?: 0
                            }
                            customServiceItem.copy(
                                fare = fare,
                                estimatedInfo = estimatedInfo,
                                fareInfo = fareInfo
                            )
                        } else {
                            null
                        }
                    }
                    null -> {
                        null
                    }
                }

                uiState.update {
                    // The kind of fare the user chose is kept: a Fare maps to the revised custom
                    // item, and Economy and Standard map to their new items. A Fare whose custom
                    // item was dropped, or no selection, falls back to the default item.
                    val selectedServiceItem =
                        if (customServiceItem != null || it.selectedServiceItem !is Fare) {
                            when (it.selectedServiceItem) {
                                is Fare -> customServiceItem
                                is ServiceItem.EconomyItem -> economyServiceItem
                                is ServiceItem.StandardItem -> normalServiceItem
                                else -> defaultServiceItem
                            }
                        } else {
                            defaultServiceItem
                        }
                    // && binds tighter than ||, so the error shows when both normal and economy
                    // are missing, or whenever the default item is missing.
                    val serviceItemErrorMessage =
                        if (normalServiceItem == null && economyServiceItem == null || defaultServiceItem == null) {
                            getString(StringResourceIds.unknown_location_error_message)
                        } else {
                            null
                        }
                    it.copy(
                        defaultServiceItem = defaultServiceItem,
                        customServiceItem = customServiceItem,
                        normalServiceItem = normalServiceItem,
                        economyServiceItem = economyServiceItem,
                        selectedServiceItem = selectedServiceItem,
                        serviceItemErrorMessage = serviceItemErrorMessage,
                        estimatedFareText = UiState.Success(getString(StringResourceIds.recommend_fare))
                    )
                }
            }.onFailure { e ->
                e.checkErrorOr(
                    onFailure = ServerErrorStateUpdate(this@HomeViewModel)::invoke,
                    networkErrorNotifier = {}
                )
            }
        }
    }

    // Stores the current time, which makes checkMembershipStatus skip its check for the next
    // interval; a failure to store is ignored.
    fun updateMembershipNoShowTime() {
        viewModelScope.launch {
            runCatching {
                updateShownHomeMembershipDialogTimeUseCase(System.currentTimeMillis())
            }
        }
    }

    companion object {
        // 7일
        private const val MEMBERSHIP_SHOW_INTERVAL = 604800000L
    }
}
