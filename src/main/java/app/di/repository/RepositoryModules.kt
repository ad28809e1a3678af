/*
 * Registers repository and store implementations in Koin under the interface types that consumers
 * ask for. Each single creates one shared instance, built lazily on first lookup and kept for the
 * life of the container. The two notifier factories build a new instance on every lookup instead.
 * Constructor arguments come from get(), resolved by the parameter's type from the modules loaded
 * with this one, so those modules must be loaded before any binding here is resolved.
 */
package app.di.repository

import app.api.call.CallRemoteRepositoryImpl
import app.api.call.RouteApiWrapperV2
import app.auth.KakaoAuthRepository
import app.data.CardRepository
import app.data.CouponRepository
import app.data.UserRepositoryImpl
import app.history2.CallHistoryRepository2
import app.history2.PaymentHistoryRepository2
import app.search2.SearchRepositoryImpl
import app.service.state.ServiceStateApiImpl
import app.session.CacheRepository
import app.session.SuspendCallStateStore
import app.wheel.network.WheelApiV2
import adid.AdidUpdaterImpl
import content.CarCatalogRepository
import content.PromotionStoreImpl
import content.RecommendedDestinationRepository
import locationhistory.LocationHistoryRepository
import netstate.NetworkStateImpl
import push.token.PushTokenUpdater
import wheel.api.AdidService
import wheel.api.CallApi
import wheel.api.CallHistoryApi
import wheel.api.CallStateStore
import wheel.api.CardApi
import wheel.api.CarCatalogApi
import wheel.api.CouponApi
import wheel.api.KakaoAuthApi
import wheel.api.LocalUserStore
import wheel.api.LocationHistoryApi
import wheel.api.NetworkStateApi
import wheel.api.PaymentHistoryApi
import wheel.api.PromotionStore
import wheel.api.PushTokenApi
import wheel.api.RecommendedDestinationApi
import wheel.api.RouteSearchApi
import wheel.api.RouteWrapperApi
import wheel.api.ServiceStateApi
import wheel.api.UserAccountApi
import org.koin.dsl.module
import usecase.LocationEndNotifier
import usecase.LocationStartNotifier

/**
 * Building this value creates nothing; bindings only take effect once the module is loaded into
 * Koin.
 */
val repositoryModule = module {
    single<CallHistoryApi> {
        CallHistoryRepository2(ds = get())
    }
    single<PaymentHistoryApi> {
        PaymentHistoryRepository2(ds = get())
    }
    // All six dependencies must be resolvable when LocalUserStore is first requested, or Koin
    // throws at that lookup rather than at startup.
    single<LocalUserStore> {
        CacheRepository(
            storage = get(),
            propertiesRepository = get(),
            onGoingCallRepository = get(),
            locationItemRepository = get(),
            instanceIdRepository = get(),
            crashlyticsManager = get()
        )
    }
    single<PushTokenApi> {
        PushTokenUpdater(pushDataSource = get(), coroutineScope = get())
    }
    single<PromotionStore> {
        PromotionStoreImpl(service = get())
    }
    single<CallStateStore> {
        SuspendCallStateStore(get())
    }
    // Seven constructor arguments are resolved by type here, so a missing binding for any of them
    // fails the first UserAccountApi lookup.
    single<UserAccountApi> { UserRepositoryImpl(
        userDataSource = get(),
        localUserRepository = get(),
        installReferralStorage = get(),
        propertiesRepository = get(),
        onGoingCallRepository = get(),
        serviceStateManager = get(),
        crashlyticsManager = get()
    ) }

    single<LocationHistoryApi> { LocationHistoryRepository(dataSource = get()) }

    single<CallApi> { CallRemoteRepositoryImpl(callDataSource = get()) }
    // LocationNotifyService reports the ride's start and end location through these.
    factory { LocationStartNotifier(get(), get()) }
    factory { LocationEndNotifier(get(), get()) }

    // The explicit type argument makes Koin resolve the WheelApiV2 binding itself, whatever
    // parameter type the constructor declares.
    single<RouteWrapperApi>{ RouteApiWrapperV2(get<WheelApiV2>()) }

    single<CardApi> { CardRepository(cardDataSource =  get ()) }

    // With no dependencies, this binding resolves even if no other module is loaded.
    single<NetworkStateApi> { NetworkStateImpl() }
    single<RouteSearchApi> { SearchRepositoryImpl(get()) }
    single<CarCatalogApi> { CarCatalogRepository(service = get()) }
    single<RecommendedDestinationApi> { RecommendedDestinationRepository(get()) }
    single<CouponApi> {
        CouponRepository(get())
    }
    single<ServiceStateApi> { ServiceStateApiImpl(serviceStateManager = get()) }
    single<AdidService> { AdidUpdaterImpl(adidDataSource = get(), localUserRepository = get()) }

    // Resolved only when KakaoAuthApi is first requested, like every single here.
    single<KakaoAuthApi> {
        KakaoAuthRepository(
            tokenManager = get(),
            serviceStateManager = get(),
            crashlyticsManager = get()
        )
    }
}
