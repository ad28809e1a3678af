/*
 * Wires the app's shared services into a Koin module, binding each interface to one concrete class
 * as a single instance that is built on first request and then reused. Constructor arguments come
 * from get(), which Koin resolves by type from the same container, so the order of the definitions
 * does not matter but each requested type must be registered somewhere. The CoroutineScope entry
 * joins AppCoroutineScope with CoroutineExceptionLogger, giving app-wide coroutines one place
 * where uncaught failures are logged.
 */
package app.di

import app.analytics.ABTestProvider
import app.analytics.AbTestVariationProvider
import app.analytics.AnalyticsAdapter
import app.analytics.CompositeAnalyticsAdapter
import app.analytics.TiaraLogger
import app.config.AppConfig
import app.core.CrashlyticsManager
import app.core.LocationManager2
import app.core.NewLocationManager
import app.core.NotificationHelperApi
import app.core.PaymentIntentFactory
import app.core.ResourceProvider
import app.core.ServiceStateManager
import app.device.InstallRefStore
import app.navigation2.AppNavigator
import app.push.AndroidResourceProvider
import app.push.CrashlyticsLogger
import app.push.DefaultAppConfig
import app.push.ServiceStateManagerImpl
import app.push.GpsLocationProvider
import app.push.IntentNavigator
import app.push.LocationSource
import app.push.NotificationHelper
import app.push.PayIntentFactory
import app.server.ServerConfig
import app.push.PushMessageHandler2
import app.push.WheelPushManagerImpl
import app.push.api.PopupNotifier
import app.push.api.WheelPushManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import scheme.WheelDispatcher
import timber.log.Timber

val appModule: Module = module {
    single<CoroutineScope> {
        // Registering the logger under CoroutineExceptionHandler.Key is what lets coroutines
        // launched in this scope find it as their handler for uncaught exceptions.
        AppCoroutineScope(get(), CoroutineExceptionLogger(CoroutineExceptionHandler.Key))
    }
    single<AppConfig> { DefaultAppConfig(androidContext()) }
    single<NewLocationManager> { LocationSource(androidContext(), get(), get(), get()) }
    single<WheelPushManager> { WheelPushManagerImpl(get(), get()) }
    single<ServiceStateManager> { ServiceStateManagerImpl(get(), get()) }
    single<ResourceProvider> { AndroidResourceProvider(androidContext()) }
    single<CrashlyticsManager> { CrashlyticsLogger() }
    single<LocationManager2> { GpsLocationProvider(androidContext()) }
    // The anonymous object overrides nothing, so every ServerConfig value comes from the
    // interface's own defaults.
    single<ServerConfig> { object : ServerConfig {} }
    single<PaymentIntentFactory> { PayIntentFactory(androidContext(), get()) }
    single<NotificationHelperApi> { NotificationHelper(androidContext()) }
    single<PopupNotifier> { PushMessageHandler2(androidContext(), get(), get(), get(), get()) }
    single { InstallRefStore(get(), get()) }
    single<AppNavigator> { IntentNavigator(androidApplication()) }
    single { TiaraLogger(androidApplication(), get(), get(), get()) }
    single<AnalyticsAdapter> {
        val tiaraLogger: TiaraLogger = get()
        // The resulting set holds only the shared TiaraLogger singleton, so the composite forwards
        // events to that one adapter.
        CompositeAnalyticsAdapter(setOf(tiaraLogger) + emptySet<TiaraLogger>())
    }
    single<ABTestProvider> { AbTestVariationProvider(androidContext(), get(), get(), get()) }
}

// Application-wide scope on the IO dispatcher; a failing child does not cancel its siblings.
class AppCoroutineScope internal constructor(
    dispatcher: WheelDispatcher,
    coroutineExceptionLogger: CoroutineExceptionHandler
) : CoroutineScope {
    /**
     * The three elements have distinct keys, so none replaces another; the SupervisorJob means one
     * child's failure does not cancel the scope or the other children.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob().plus(dispatcher.IO).plus(coroutineExceptionLogger)
}

class CoroutineExceptionLogger(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The exception is only logged at debug level and not rethrown, so the failing coroutine ends
     * while the scope keeps running.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.d("----------------$context - Application Coroutine Scope throw START ------------------")
        Timber.d(exception)
        Timber.d("----------------$context - Application Coroutine Scope throw END ------------------")
    }
}
