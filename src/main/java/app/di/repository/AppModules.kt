/*
 * Declares Koin modules that bind interfaces to concrete classes as singletons, one instance per
 * started Koin container, each built on first request. Every `get()` resolves a constructor
 * argument by its type from all loaded modules, so each requested type must be bound somewhere or
 * resolution fails when first used.
 */
package app.di.repository

import adid.AdidDataSource
import app.api.call.CallRepository
import app.auth.TokenManager
import app.auth.TokenRefresherImpl
import app.auth.TokenRepository
import app.client.ConnectionClient
import app.connection.Connection
import app.connection.ConnectionClientImpl
import app.connection.JsonMessageCodec
import app.connection.MessageCodec
import app.connection.SocketConnection
import app.data.CardDataSource
import app.data.CouponService
import app.data.UserService
import app.database.LocalDatabase
import app.device.JsonHolder
import app.history2.CallHistoryRepository
import app.history2.PaymentHistoryRepository
import app.mapper.CallPushHandler
import app.mapper.FcmDataProcessor
import app.mapper.FcmMessageHandler
import app.mapper.PushMessageHandler
import app.search2.DatabaseClient
import app.search2.SearchDataSource
import com.kakao.wheel.data.api.LocalApiService
import app.service.state.ServiceStateListener
import app.service.state.ServiceStateLogger
import app.session.CallStatePreferences
import app.session.CallStateStorage
import app.session.UserPreferences
import app.session.UserPreferencesImpl
import app.wheel.network.ApiServiceFactory
import app.wheel.network.WheelApi
import app.wheel.network.WheelApiV2
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import push.token.PushDataSource

public val managerModule: Module = module {
    single<ServiceStateListener> { ServiceStateLogger(crashlyticsManager = get()) }
    // TokenManager is bound under its own class, with three dependencies resolved by type.
    single<TokenManager> { TokenManager(get(), get(), get()) }
}

public val providerModule: Module = module {
    single<AdidDataSource> { AdidDataSource(context = androidContext()) }
}

public val socketModule: Module = module {
    single<Connection> { SocketConnection(get(), get()) }
    single<MessageCodec> { JsonMessageCodec(get(), get(), get()) }
    // Declaration order inside a module does not matter, because arguments are resolved at request
    // time rather than when the module loads.
    single<ConnectionClient> { ConnectionClientImpl(get(), get(), get(), get(), get()) }
    single<PushMessageHandler> { CallPushHandler(get(), get()) }
    single<FcmDataProcessor> { FcmMessageHandler(get(), get()) }
}

public val serviceModule: Module = module {
    single<ApiServiceFactory> { ApiServiceFactory(get(), get(), get(), get(), get()) }
    // The three API objects all come from the one ApiServiceFactory singleton; each factory call
    // runs once, and later requests reuse its result.
    single<WheelApi> { get<ApiServiceFactory>().initialize() }
    single<WheelApiV2> { get<ApiServiceFactory>().initializeV2() }
    single<LocalApiService> { get<ApiServiceFactory>().initializeLocal() }
}

public val kotlinSerializationModule: Module = module {
    // One Json instance from JsonHolder is shared by every consumer that asks for Json.
    single<Json> { JsonHolder().json }
}

public val dataSourceModule: Module = module {
    // androidContext() works only when Koin was started with an Android context; otherwise this
    // definition throws.
    single<UserPreferences> { UserPreferencesImpl(get(), androidContext()) }
    single<CallStateStorage> { CallStatePreferences(androidContext(), get()) }
    single<CallHistoryRepository> { CallHistoryRepository(get()) }
    single<PaymentHistoryRepository> { PaymentHistoryRepository(get()) }
    single<PushDataSource> { PushDataSource(get()) }
    single<UserService> { UserService(get(), get()) }
    single<CallRepository> { CallRepository(get(), get()) }
    single<CardDataSource> { CardDataSource(get()) }
    // The database is opened right after construction, so consumers always receive an opened
    // instance, and open runs once per container.
    single<LocalDatabase> {
        LocalDatabase(context = androidContext()).also { localDataSource ->
            localDataSource.open()
        }
    }
    single<DatabaseClient> { DatabaseClient(get()) }
    single<SearchDataSource> { SearchDataSource(get()) }
    single<CouponService> { CouponService(get()) }
    // Only the TokenRepository type resolves here; asking for TokenRefresherImpl by its own class
    // finds no binding.
    single<TokenRepository> { TokenRefresherImpl(get()) }
}
