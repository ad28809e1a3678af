package app.di

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.core.CrashlyticsManager
import app.core.PaymentIntentFactory
import app.core.ServiceStateManager
import app.device.InstallRefStore
import app.di.repository.dataSourceModule
import app.di.repository.kotlinSerializationModule
import app.di.repository.managerModule
import app.di.repository.providerModule
import app.di.repository.repositoryModule
import app.di.repository.serviceModule
import app.di.repository.socketModule
import app.push.CrashlyticsLogger
import app.push.DefaultAppConfig
import app.push.PayIntentFactory
import app.push.ServiceStateManagerImpl
import app.server.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Every definition of the Koin modules that WheelApplication lists resolves. appModule and
 * viewModelModule are not in the build yet; the bindings of appModule that the others use are
 * given here as appModule gives them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KoinModulesTest {
    private val appModuleBindings = module {
        single<CoroutineScope> { CoroutineScope(SupervisorJob()) }
        single<AppConfig> { DefaultAppConfig(androidContext()) }
        single<ServiceStateManager> { ServiceStateManagerImpl(get(), get()) }
        single<CrashlyticsManager> { CrashlyticsLogger() }
        single { InstallRefStore(get(), get()) }
        single<ServerConfig> { object : ServerConfig {} }
        single<PaymentIntentFactory> { PayIntentFactory(androidContext(), get()) }
    }

    private val modules = listOf(
        useCaseModule, coroutineModule, dataSourceModule, repositoryModule, managerModule,
        providerModule, socketModule, serviceModule, kotlinSerializationModule,
    )

    @After
    fun stop() = stopKoin()

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(modules + appModuleBindings)
        }.koin
        val definitions = modules.flatMap { it.mappings.values }.map { it.beanDefinition }.distinct()
        val failures = definitions.mapNotNull { definition ->
            runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
                .exceptionOrNull()?.let { "${definition.primaryType.simpleName}: $it" }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
