/*
 * Declares useCaseModule, a Koin module that registers use cases, loaders, fetchers, queries and
 * setters, each as a factory definition, so each injection constructs a new instance and none is
 * cached. Definitions come in two forms: named factory objects from this package and from di,
 * passed as definition, and inline lambdas whose get() calls let Koin infer each constructor
 * argument's type. In both forms the registered key is the definition's return type. Dependencies
 * are looked up only when a consumer asks for that type, not when the module loads. The module
 * holds no state and takes effect only once it is loaded into a started Koin application together
 * with definitions for the types it needs.
 */
package app.di

import app.account.FetchUserVerification
import app.account.KakaoUserIdUseCase
import app.account.LoginUseCase
import app.account.SignInUseCase
import app.calls.AddWayPointUseCase
import app.calls.CallRequestSender
import app.calls.DeleteFrequentMessageUseCase
import app.calls.DriverRatingUseCase
import app.calls.EmergencyMessageFetcher
import app.calls.GetCallUseCase
import app.calls.GetCancelReasonsUseCase
import app.calls.GetChatMessagesUseCase
import app.calls.PoliceResponseFetcher
import app.calls.RegisterFrequentMessageUseCase
import app.calls.ReportDriverUseCase
import app.calls.RetryCallUseCase
import app.calls.SendChatMessageUseCase
import app.calls.UpCallRouteFetcher
import app.ride.PendingAutoRetryCallIdSetter
import app.ride.PendingRetryCallIdFetcher
import app.search.AddressSearchUseCase
import app.search.PlaceSearcher
import app.search.SearchAllUseCase
import app.user.CarListUseCase
import app.user.GetPayConnectToken
import app.user.GetEncryptedUserId
import app.user.GetUserInfo
import app.user.InviteFriends
import app.user.MembershipStatusUseCase
import app.user.PayUnPaidUseCase
import app.user.RegisterCarInfoUseCase
import app.user.SetInstallReferralUseCase
import app.user.UnpaidUseCase
import app.userprefs.CarNumberQuery
import app.userprefs.DriverWaitTimeQuery
import app.userprefs.FetchOwnerUser
import app.userprefs.GetHomeMembershipDialogTime
import app.userprefs.GetSavedNoticeDate
import app.userprefs.NeedToShowEventQuery
import app.userprefs.NoShowAgainWarnQuery
import app.userprefs.NoticeDateUpdater
import app.userprefs.OfflinePaymentCheck
import app.userprefs.PromotionSplashCheck
import app.userprefs.SetHomeMembershipDialogUseCase
import app.userprefs.SetReviewPopupUseCase
import di.AcceptAgreementUseCaseFactory
import di.AdidRefresherFactory
import di.ApiStateFetcherFactory
import di.CarNumberUpdaterFactory
import di.CheckLoginStatusFactory
import di.EstimatedRouteUseCaseFactory
import di.FrequentMessagesUseCaseFactory
import di.GetIdentityAgreementsFactory
import di.MeterFareUseCaseFactory
import di.OfflinePaymentUpdaterFactory
import di.OnGoingCallUseCaseFactory
import di.OwnerUpdaterFactory
import di.PayConnectUseCaseFactory
import di.PaymentDetailUseCaseFactory
import di.PreventShowEventUrlUpdaterFactory
import di.PromotionFriendListUseCaseFactory
import di.PushEventStateUpdaterFactory
import di.RatingCallIdSetterFactory
import di.RatingCategoriesFetcherFactory
import di.RouteContainerFetcherFactory
import di.SentRefInfoUseCaseFactory
import di.ShouldShowReviewPopupFactory
import di.ShouldShowTutorialMessageFactory
import di.TermAgreementsUseCaseFactory
import di.WayPointFareFetcherFactory
import domain.carmodel.CarGuideUseCase
import org.koin.core.module.Module
import org.koin.dsl.module
import wheel.location.usecase.DeleteHistoryUseCase
import wheel.location.usecase.FetchLocationListUseCase
import wheel.location.usecase.SaveLocationUseCase

/**
 * Each factory(definition = X) call infers the registered type from X's (Scope, ParametersHolder)
 * -> T signature, which Koin accepts as its Scope.(ParametersHolder) -> T definition type. No
 * entry carries a qualifier, so the only thing that tells types apart is their class.
 */
val useCaseModule: Module = module {
    // These are factories, not singles, so every get or inject of these types runs the definition
    // again and yields a fresh object. Nothing here keeps state between injections. Most entries
    // also resolve a WheelDispatcher, so if that type has no definition, each of those injections
    // fails.
    factory(definition = SetDispatchingPausedCountUseCaseFactory)
    factory(definition = CouponListUseCaseFactory)
    factory(definition = ServiceStateUseCaseFactory)
    factory(definition = WaitingPausedCountUseCaseFactory)
    factory(definition = DefaultCouponUseCaseFactory)
    factory(definition = PayAgreementAccepterFactory)
    factory(definition = ResetWaitingPausedUseCaseFactory)
    factory(definition = RegisterCouponUseCaseFactory)
    factory(definition = AcceptAgreementsUseCaseFactory)
    factory(definition = RidingPausedCountFetcherFactory)
    factory(definition = LocationInfoLoaderFactory)
    factory(definition = PincodeCheckerFactory)
    factory(definition = RidingPausedCountSetterFactory)
    factory(definition = KeywordSuggesterFactory)
    factory(definition = CarDeleterFactory)
    // ApiVersionCheckFactory is the one entry in this group that passes a literal, 97, to its
    // constructor rather than only scope lookups.
    factory(definition = ApiVersionCheckFactory)
    factory(definition = AgreementsUseCaseFactory)
    factory(definition = FriendsLoaderFactory)
    factory(definition = CancelCallUseCaseFactory)
    factory(definition = RouteSearchUseCaseFactory)
    factory(definition = PushStateUseCaseFactory)
    // LogOutUseCaseFactory, InstallRefInfoUseCaseFactory and ServiceStateUseCaseFactory each
    // resolve a single API from the scope and need no WheelDispatcher definition.
    factory(definition = LogOutUseCaseFactory)
    factory(definition = PoiInfoUseCaseFactory)
    factory(definition = InstallRefInfoUseCaseFactory)
    factory(definition = NoShowWarnSetterFactory)
    // From here to TokenProviderFactory, each object is passed the same way. Each must therefore
    // be usable as a Scope.(ParametersHolder) -> T, and that T becomes its registered type.
    factory(definition = CacheBoundSecondaryFactory)
    factory(definition = CacheBoundServiceFactory)
    factory(definition = CacheConfigIndexFactory)
    factory(definition = CacheLinkedServiceFactory)
    factory(definition = CacheWarmerFactory)
    factory(definition = CompositeHandlerFactory)
    factory(definition = ConfigIndexBoundFactory)
    factory(definition = ConfigLinkedSecondaryFactory)
    factory(definition = ConfigLinkedServiceFactory)
    factory(definition = ConfigLinkedTertiaryFactory)
    factory(definition = ConfigLoaderFactory)
    factory(definition = EventRouterFactory)
    factory(definition = FeatureGatewayFactory)
    factory(definition = FileBoundSecondaryFactory)
    factory(definition = FileBoundServiceFactory)
    factory(definition = FileBoundTertiaryFactory)
    factory(definition = IndexBoundServiceFactory)
    factory(definition = JobRunnerFactory)
    factory(definition = JobScheduleFactory)
    factory(definition = LoaderBoundServiceFactory)
    factory(definition = MetricsSinkFactory)
    factory(definition = PagedCacheBoundFactory)
    factory(definition = PagedCacheServiceFactory)
    factory(definition = PagedCatalogBoundFactory)
    factory(definition = PagedDataBoundFactory)
    factory(definition = PagedIndexBoundFactory)
    factory(definition = PagedListBoundFactory)
    factory(definition = PagedSourceBoundFactory)
    factory(definition = PagedStoreBoundFactory)
    factory(definition = RequestDispatcherFactory)
    factory(definition = ResolverBoundServiceFactory)
    factory(definition = SessionStoreFactory)
    factory(definition = SingleConfigFactory)
    factory(definition = SingleDependencyFactory)
    factory(definition = TokenProviderFactory)
    // These definitions come from the di package rather than app.di, through the imports above,
    // and are registered exactly like the local ones.
    factory(definition = AcceptAgreementUseCaseFactory)
    factory(definition = AdidRefresherFactory)
    factory(definition = ApiStateFetcherFactory)
    factory(definition = CarNumberUpdaterFactory)
    factory(definition = CheckLoginStatusFactory)
    factory(definition = EstimatedRouteUseCaseFactory)
    factory(definition = FrequentMessagesUseCaseFactory)
    factory(definition = GetIdentityAgreementsFactory)
    factory(definition = MeterFareUseCaseFactory)
    factory(definition = OfflinePaymentUpdaterFactory)
    factory(definition = OnGoingCallUseCaseFactory)
    factory(definition = OwnerUpdaterFactory)
    factory(definition = PayConnectUseCaseFactory)
    factory(definition = PaymentDetailUseCaseFactory)
    factory(definition = PreventShowEventUrlUpdaterFactory)
    factory(definition = PromotionFriendListUseCaseFactory)
    factory(definition = PushEventStateUpdaterFactory)
    factory(definition = RatingCallIdSetterFactory)
    factory(definition = RatingCategoriesFetcherFactory)
    factory(definition = RouteContainerFetcherFactory)
    factory(definition = SentRefInfoUseCaseFactory)
    factory(definition = ShouldShowReviewPopupFactory)
    factory(definition = ShouldShowTutorialMessageFactory)
    factory(definition = TermAgreementsUseCaseFactory)
    factory(definition = WayPointFareFetcherFactory)
    // CarGuideUseCase is built inline. Each get() resolves the type Kotlin infers for its
    // constructor parameter, so the two get() calls can fetch two different dependencies.
    factory { CarGuideUseCase(get(), get()) }
    // The use cases that no factory object builds.
    factory { AddWayPointUseCase(get(), get()) }
    factory { AddressSearchUseCase(get(), get()) }
    factory { CallRequestSender(get(), get()) }
    factory { CarListUseCase(get(), get()) }
    factory { CarNumberQuery(get(), get()) }
    factory { DeleteFrequentMessageUseCase(get(), get()) }
    factory { DeleteHistoryUseCase(get(), get()) }
    factory { DriverRatingUseCase(get(), get()) }
    factory { DriverWaitTimeQuery(get(), get()) }
    factory { EmergencyMessageFetcher(get(), get()) }
    factory { FetchLocationListUseCase(get(), get()) }
    factory { FetchOwnerUser(get(), get()) }
    factory { FetchUserVerification(get(), get()) }
    factory { GetCallUseCase(get(), get()) }
    factory { GetCancelReasonsUseCase(get(), get()) }
    factory { GetChatMessagesUseCase(get(), get()) }
    factory { GetEncryptedUserId(get(), get()) }
    // Single-argument constructors such as GetHomeMembershipDialogTime take one get(). Adding a
    // constructor parameter needs a matching get() here, or the module stops compiling.
    factory { GetHomeMembershipDialogTime(get()) }
    factory { GetPayConnectToken(get(), get()) }
    factory { GetSavedNoticeDate(get()) }
    factory { GetUserInfo(get(), get()) }
    factory { InviteFriends(get(), get()) }
    factory { KakaoUserIdUseCase(get()) }
    factory { LoginUseCase(get(), get()) }
    factory { MembershipStatusUseCase(get(), get()) }
    factory { NeedToShowEventQuery(get(), get()) }
    factory { NoShowAgainWarnQuery(get(), get()) }
    factory { NoticeDateUpdater(get(), get()) }
    factory { OfflinePaymentCheck(get()) }
    factory { PayUnPaidUseCase(get(), get()) }
    factory { PendingAutoRetryCallIdSetter(get(), get()) }
    factory { PendingRetryCallIdFetcher(get(), get()) }
    factory { PlaceSearcher(get(), get()) }
    factory { PoliceResponseFetcher(get(), get()) }
    factory { PromotionSplashCheck(get()) }
    factory { RegisterCarInfoUseCase(get(), get()) }
    factory { RegisterFrequentMessageUseCase(get(), get()) }
    factory { ReportDriverUseCase(get(), get()) }
    factory { RetryCallUseCase(get(), get()) }
    factory { SaveLocationUseCase(get(), get()) }
    factory { SearchAllUseCase(get(), get()) }
    factory { SendChatMessageUseCase(get(), get()) }
    // LegacyAdapterFactory is an object definition placed among the lambda entries. Its position
    // changes nothing, because Koin keys definitions by type, not by order.
    factory(definition = LegacyAdapterFactory)
    factory { SetHomeMembershipDialogUseCase(get(), get()) }
    factory { SetInstallReferralUseCase(get()) }
    factory { SetReviewPopupUseCase(get(), get()) }
    factory { SignInUseCase(get(), get()) }
    factory { UnpaidUseCase(get(), get()) }
    factory { UpCallRouteFetcher(get(), get()) }
}
