package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every entry is a factory, so Koin builds a new instance on each injection and nothing here is
 * shared.
 */
val useCaseModule: Module = module {
    // Each dependency these definitions resolve must be registered in a loaded module, or
    // resolution fails when that use case is first requested.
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
    factory(definition = ApiVersionCheckFactory)
    factory(definition = AgreementsUseCaseFactory)
    factory(definition = FriendsLoaderFactory)
    factory(definition = CancelCallUseCaseFactory)
    factory(definition = RouteSearchUseCaseFactory)
    factory(definition = PushStateUseCaseFactory)
    factory(definition = LogOutUseCaseFactory)
    factory(definition = PoiInfoUseCaseFactory)
    factory(definition = InstallRefInfoUseCaseFactory)
    factory(definition = NoShowWarnSetterFactory)
}
