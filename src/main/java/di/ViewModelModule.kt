/*
 * Registers with Koin how to build each screen's ViewModel for the app's injection graph. Each
 * viewModel block is a factory that Koin runs only when a ViewModel is first requested. Inside it,
 * get<T>() pulls the use cases, managers and stores the ViewModel needs from the same graph.
 * Blocks that destructure a lambda parameter expect the caller to pass those values in order
 * through parametersOf. An unregistered type or a missing or out-of-order parameter therefore
 * fails at the moment the screen asks for its ViewModel, not when the module is loaded.
 */
package di

import app.account.AccessTokenUseCase
import agreement2.AgreementViewModel
import app.config.AppConfig
import app.calls.CallRequestSender
import app.calls.EstimatedRouteUseCase
import app.calls.FrequentMessagesUseCase
import app.calls.GetCancelReasonsUseCase
import app.calls.GetChatMessagesUseCase
import app.calls.RegisterFrequentMessageUseCase
import app.calls.SendChatMessageUseCase
import app.callcancel.CallCancelViewModel
import app.card.CardListUseCase
import app.chat.ChatViewModel
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.presentation.home.route.HomeViewModel
import com.kakao.wheel.presentation.location.LocationSearchViewModel
import com.kakao.wheel.presentation.user.register.CarInfoViewModel
import app.version.ConfigGetter
import app.coupon2.CouponListUseCase
import app.coupon2.DefaultCouponUseCase
import app.coupon2.RegisterCouponUseCase
import scheme.WheelDispatcher
import recommend.RecommendedDestinationsUseCase
import app.history.ui.HistoryLocationEditViewModel
import app.history.ui.HistoryLocationSelectViewModel
import app.history.ui.LocationSearchViewModel2
import app.history.ui.LocationSearchViewModel as SearchViewModel
import app.history.ui.SuggestViewModel
import wheel.location.usecase.DeleteHistoryUseCase
import wheel.location.usecase.FetchLocationListUseCase
import wheel.location.usecase.SaveLocationUseCase
import app.core.LocationManager2
import app.core.NewLocationManager
import app.core.ServiceStateManager
import app.map.LocationMapViewModel
import app.model3.Call
import app.model3.Edge
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.resources3.PauseStateViewModel
import app.splash.PromotionSplashViewModel
import app.push.api.WheelPushManager
import app.ride.CallIdFetcher
import app.ride.CallIdUpdater
import app.ride.DispatchingPausedFetcher
import app.ride.ResetWaitingPausedUseCase
import app.ride.RidingPausedCountFetcher
import app.ride.RidingPausedCountSetter
import app.ride.SetDispatchingPausedCountUseCase
import app.ride.SetHasNewMessageUseCase
import app.ride.WaitingPausedCountUseCase
import app.search.AddressSearchUseCase
import app.search.KeywordSuggester
import app.search.LocationInfoLoader
import app.search.PlaceSearcher
import app.search.SearchAllUseCase
import splash.SplashPromotionViewModel
import wheel.api.KakaoAuthApi
import wheel.api.LocalUserStore
import wheel.api.PromotionStore
import app.main.UnpaidViewModel
import app.user.CarListUseCase
import app.user.GetUserInfo
import app.user.MembershipStatusUseCase
import app.user.PayAgreementAccepter
import app.user.PayUnPaidUseCase
import app.user.UnpaidUseCase
import app.userprefs.CarNumberQuery
import app.userprefs.DriverWaitAlarmSetter
import app.userprefs.FetchOwnerUser
import app.userprefs.GetHomeMembershipDialogTime
import app.userprefs.GetSavedNoticeDate
import app.userprefs.OfflinePaymentCheck
import app.userprefs.OfflinePaymentUpdater
import app.userprefs.PromotionSplashCheck
import app.userprefs.SetHomeMembershipDialogUseCase
import app.userprefs.SetReviewPopupUseCase
import app.userprefs.ShouldShowReviewPopup
import app.userprefs.ShouldShowTutorialMessage

/**
 * Koin keeps the built instance in the requesting owner's ViewModel store, so it survives
 * configuration changes. A second request from the same owner returns that instance without
 * running the block, which means any new parameters are ignored.
 */
val viewModelModule = module {
    // The Call is passed in at request time, for example parametersOf(call). It is bound to the
    // chat instance for that instance's whole life and is not looked up from the graph.
    viewModel { (call: Call) ->
        ChatViewModel(
            getShouldDisplayTutorialFrequentMessageUseCase = get<ShouldShowTutorialMessage>(),
            getChatMessagesUseCase = get<GetChatMessagesUseCase>(),
            sendChatMessageUseCase = get<SendChatMessageUseCase>(),
            getFrequentMessagesUseCase = get<FrequentMessagesUseCase>(),
            registerFrequentMessageUseCase = get<RegisterFrequentMessageUseCase>(),
            updateHasNewMessageUseCase = get<SetHasNewMessageUseCase>(),
            call = call,
            wheelPushManager = get<WheelPushManager>()
        )
    }
    // Parameters are read by position, so the caller must pass parametersOf(item, edge) with the
    // item first. Swapping them or omitting the Edge makes resolution fail.
    viewModel { (item: CallArgLocationItem, edge: Edge) ->
        LocationSearchViewModel(
            putHistoryLocationItemUseCase = get<SaveLocationUseCase>(),
            getPropertiesUseCase = get<ConfigGetter>(),
            initialLocation = item,
            locationType = edge,
            newLocationManager = get<NewLocationManager>(),
            wheelLocationManager = get<LocationManager2>()
        )
    }
    // SearchViewModel is the import alias for app.history.ui.LocationSearchViewModel. The alias is
    // needed because the block above already uses the simple name LocationSearchViewModel for a
    // different class.
    viewModel { (edge: Edge) ->
        SearchViewModel(
            searchAddressUseCase = get<AddressSearchUseCase>(),
            searchPlaceUseCase = get<PlaceSearcher>(),
            searchAllUseCase = get<SearchAllUseCase>(),
            locationType = edge,
            wheelLocationManager = get<LocationManager2>()
        )
    }
    // Needs nothing but a keyword suggester, so it can be requested without parameters.
    viewModel {
        SuggestViewModel(
            fetchSuggestUseCase = get<KeywordSuggester>()
        )
    }
    // Built only from the caller's item, with no graph lookups, so a parametersOf(item) call is
    // its sole input.
    viewModel { (item: CallArgLocationItem) ->
        LocationSearchViewModel2(
            initialItem = item
        )
    }
    // Takes both NewLocationManager and LocationManager2, the same pair the parameterized search
    // model above receives.
    viewModel {
        LocationMapViewModel(
            fetchLocationInfoUseCase = get<LocationInfoLoader>(),
            newLocationManager = get<NewLocationManager>(),
            locationManager = get<LocationManager2>()
        )
    }
    // The single PromotionSplashCheck is passed by position. The splash model registered further
    // down is given the same dependency by name.
    viewModel {
        PromotionSplashViewModel(
            get<PromotionSplashCheck>()
        )
    }
    // Groups the unpaid list, card list and payment use cases so one screen can list unpaid calls
    // and pay them.
    viewModel {
        UnpaidViewModel(
            getUnpaidListUseCase = get<UnpaidUseCase>(),
            getCardListUseCase = get<CardListUseCase>(),
            payUnPaidCallUseCase = get<PayUnPaidUseCase>()
        )
    }
    // Has no dependencies, but it is still registered so that it is created and retained through
    // the ViewModel store like the others.
    viewModel {
        CarInfoViewModel()
    }
    // Resolves the same FetchLocationListUseCase as the edit model below, and the Edge from
    // parametersOf(edge) selects which location type it handles.
    viewModel { (edge: Edge) ->
        HistoryLocationSelectViewModel(
            fetchHistoryLocationItemUseCase = get<FetchLocationListUseCase>(),
            locationType = edge
        )
    }
    viewModel {
        SplashPromotionViewModel(
            promotionSplashCheck = get<PromotionSplashCheck>()
        )
    }
    // Shares ConfigGetter with the location search model and PayAgreementAccepter with the home
    // model.
    viewModel {
        AgreementViewModel(
            getPropertiesUseCase = get<ConfigGetter>(),
            acceptPayAgreementUseCase = get<PayAgreementAccepter>()
        )
    }
    // Reads the ongoing call id through CallIdFetcher; the home model writes it through
    // CallIdUpdater.
    viewModel {
        CallCancelViewModel(
            getOngoingCallIdUseCase = get<CallIdFetcher>(),
            getCancelReasonUseCase = get<GetCancelReasonsUseCase>(),
            wheelPushManager = get<WheelPushManager>()
        )
    }
    // Expects parametersOf(edge) in the same way as the select model, and adds a deletion use
    // case.
    viewModel { (edge: Edge) ->
        HistoryLocationEditViewModel(
            fetchHistoryLocationItemUseCase = get<FetchLocationListUseCase>(),
            deleteHistoryLocationItemUseCase = get<DeleteHistoryUseCase>(),
            locationType = edge
        )
    }
    // The six pause-count use cases come in read/update pairs for the riding, waiting and
    // dispatching states. They sit alongside the push manager, service state and access token.
    viewModel {
        PauseStateViewModel(
            wheelPushManager = get<WheelPushManager>(),
            serviceStateManager = get<ServiceStateManager>(),
            getAccessTokenUseCase = get<AccessTokenUseCase>(),
            getRidingPausedCountUseCase = get<RidingPausedCountFetcher>(),
            updateRidingPausedCountUseCase = get<RidingPausedCountSetter>(),
            getWaitingPausedCountUseCase = get<WaitingPausedCountUseCase>(),
            updateWaitingPausedCountUseCase = get<ResetWaitingPausedUseCase>(),
            getDispatchingPausedCountUseCase = get<DispatchingPausedFetcher>(),
            updateDispatchingPausedCountUseCase = get<SetDispatchingPausedCountUseCase>()
        )
    }
    // This is the largest constructor, so named arguments keep each binding visible. Several
    // parameter names differ from the type being resolved, so when a binding changes, go by the
    // type inside get<T>() rather than the parameter name.
    viewModel {
        HomeViewModel(
            getEstimatedRouteWrapperUseCase = get<EstimatedRouteUseCase>(),
            fetchLocationInfoUseCase = get<LocationInfoLoader>(),
            getCardListUseCase = get<CardListUseCase>(),
            getDefaultCouponUseCase = get<DefaultCouponUseCase>(),
            getCouponListUseCase = get<CouponListUseCase>(),
            registerCouponUseCase = get<RegisterCouponUseCase>(),
            getLocalUserOwnerUserCase = get<FetchOwnerUser>(),
            getCarNumberUseCase = get<CarNumberQuery>(),
            getUserCarListUseCase = get<CarListUseCase>(),
            acceptPayAgreementUseCase = get<PayAgreementAccepter>(),
            makeCallUseCase = get<CallRequestSender>(),
            getShouldDisplayPlayStoreReviewPopupUseCase = get<ShouldShowReviewPopup>(),
            updateShouldDisplayPlayStoreReviewPopupUseCase = get<SetReviewPopupUseCase>(),
            getLocalUserIsLastCallOfflinePayment = get<OfflinePaymentCheck>(),
            updateLastCallOfflinePaymentUseCase = get<OfflinePaymentUpdater>(),
            updateLocalUserDriverWaitLastAlarmTimeUseCase = get<DriverWaitAlarmSetter>(),
            updateOngoingCallIdUseCase = get<CallIdUpdater>(),
            getUserInfoUseCase = get<GetUserInfo>(),
            getSavedNoticeDateUseCase = get<GetSavedNoticeDate>(),
            getShownHomeMembershipDialogTimeUseCase = get<GetHomeMembershipDialogTime>(),
            updateShownHomeMembershipDialogTimeUseCase = get<SetHomeMembershipDialogUseCase>(),
            getRecommendedDestinationsUseCase = get<RecommendedDestinationsUseCase>(),
            getMembershipStatusUseCase = get<MembershipStatusUseCase>(),
            kakaoUserRepository = get<KakaoAuthApi>(),
            propertiesRepository = get<PromotionStore>(),
            newLocationManager = get<NewLocationManager>(),
            wheelDispatcher = get<WheelDispatcher>(),
            localUserRepository = get<LocalUserStore>(),
            wheelBuildConfig = get<AppConfig>()
        )
    }
}
