package com.kakao.wheel.presentation.error

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.error.LoginState
import app.config.AppConfig
import app.core.CrashlyticsManager
import app.core.ServiceStateManager
import app.device.InstallRefStore
import app.di.coroutineModule
import app.di.repository.dataSourceModule
import app.di.repository.kotlinSerializationModule
import app.di.repository.managerModule
import app.di.repository.providerModule
import app.di.repository.repositoryModule
import app.di.repository.serviceModule
import app.di.repository.socketModule
import app.di.useCaseModule
import app.model.MessageType
import app.model.VerifyType
import app.model3.Call
import app.model3.CallDetail
import app.model3.Edge
import app.navigation2.AppNavigator
import app.push.CrashlyticsLogger
import app.push.DefaultAppConfig
import app.push.ServiceStateManagerImpl
import app.push.WheelPushManagerImpl
import app.push.api.WheelPushManager
import app.resources3.PauseStateViewModel
import app.service.ServiceState
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.presentation.common.MandatoryPermissionActivity
import com.kakao.wheel.presentation.user.login.LoginActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import core.base.error.ServerError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A service state published by the server side (ServiceStateManager) takes the resumed screen to
 * the screen of that state (BaseActivity.handleServiceState), and a screen opened without the
 * mandatory permissions goes to the permission gate first.
 * WheelApplication, appModule and IntentNavigator are not in the build yet: the appModule bindings
 * these screens use are given here as appModule gives them, and the navigator builds each intent
 * with the screen's own newIntent, as IntentNavigator does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceStateScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private val navigator = object : AppNavigator {
        override val loginActivityIntent: Intent get() = LoginActivity.newIntent(app)
        override val registerActivityIntent: Intent get() = TODO()
        override val serviceUnavailableActivityIntent: Intent get() = ServiceUnavailableActivity.newIntent(app)
        override val upgradeRequiredActivityIntent: Intent get() = UpgradeRequiredActivity.newIntent(app)
        override fun getMainActivityIntent(clearTask: Boolean, uri: Uri?): Intent = TODO()
        override fun getCallCancelActivityIntent(context: Context): Intent? = TODO()
        override fun getModificationActivityIntent(verifyType: VerifyType): Intent = TODO()
        override fun getServiceBlockedActivityIntent(message: String?): Intent = ServiceBlockedActivity.newIntent(app, message)
        override fun getPinCodeActivityIntent(): Intent = TODO()
        override fun getFindLocationActivityIntent(messageType: MessageType, locationItem: CallArgLocationItem?, edge: Edge, isEditable: Boolean): Intent = TODO()
        override fun goToHomeRouteActivity(isRestart: Boolean, origin: CallArgLocationItem?, destination: CallArgLocationItem?) = TODO()
        override fun goToPostDispatchActivity(context: Context?, callDetail: CallDetail?) = TODO()
        override fun gotoDispatchingActivity(context: Context?, callDetail: CallDetail?, call: Call?) = TODO()
        override fun goToDrivingCompleteRouteActivity(context: Context?, call: Call?) = TODO()
        override fun goToMainActivity(uri: Uri?) = TODO()
        override fun goToMenuActivity(context: Context) = TODO()
        override fun getPromotionFriendListActivityIntent(context: Context): Intent = TODO()
        override fun getChatActivityIntent(context: Context, call: Call): Intent = TODO()
        override fun goToWebViewByUrl(context: Context, url: String) = TODO()
    }

    @Before
    fun start() {
        // As WheelApplication does before the screens open; the options stand for google-services.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(
            app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("A" + "0".repeat(38)).setProjectId("wheel-test").build()
        )
        startKoin {
            androidContext(app)
            modules(
                useCaseModule, coroutineModule, dataSourceModule, repositoryModule, managerModule,
                providerModule, socketModule, serviceModule, kotlinSerializationModule,
                module {
                    single<CoroutineScope> { CoroutineScope(SupervisorJob()) }
                    single<AppConfig> { DefaultAppConfig(androidContext()) }
                    single<ServiceStateManager> { ServiceStateManagerImpl(get(), get()) }
                    single<CrashlyticsManager> { CrashlyticsLogger() }
                    single { InstallRefStore(get(), get()) }
                    single<WheelPushManager> { WheelPushManagerImpl(get(), get()) }
                    single<AppNavigator> { navigator }
                    viewModel { PauseStateViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
                },
            )
        }
    }

    @After
    fun stop() = stopKoin()

    private fun grantMandatoryPermissions() = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_NUMBERS,
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS,
    )

    /** Publishes a state and waits for the screen it starts (it is emitted from a background scope). */
    private fun publish(state: LoginState, error: ServerError? = null, waitMillis: Long = 5_000): Intent? {
        org.koin.core.context.GlobalContext.get().get<ServiceStateManager>()
            .setStateEvent(ServiceState(state, error, null))
        val deadline = System.currentTimeMillis() + waitMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            if (System.currentTimeMillis() > deadline) return null
            Thread.sleep(20)
        }
    }

    @Test
    fun eachServiceStateOpensItsScreen() {
        grantMandatoryPermissions()
        Robolectric.buildActivity(UpgradeRequiredActivity::class.java, UpgradeRequiredActivity.newIntent(app)).setup()
        shadowOf(app).clearNextStartedActivities()

        val unavailable = publish(LoginState.SERVICE_UNAVAILABLE)
        assertEquals(ServiceUnavailableActivity::class.java.name, unavailable?.component?.className)
        assertTrue(unavailable!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        val blocked = publish(LoginState.USER_BLOCKED, ServerError(ServerError.BLOCKED_USER, "blocked", "unpaid fares"))
        assertEquals(ServiceBlockedActivity::class.java.name, blocked?.component?.className)
        assertEquals("unpaid fares", blocked!!.getStringExtra("reason"))

        assertEquals(LoginActivity::class.java.name, publish(LoginState.SDK_LOGGED_OUT)?.component?.className)

        // The upgrade screen itself stays where it is when the upgrade state comes again.
        assertEquals(null, publish(LoginState.UPGRADE_NEEDED, waitMillis = 500))
    }

    @Test
    fun aScreenWithoutTheMandatoryPermissionsOpensThePermissionGate() {
        val controller = Robolectric.buildActivity(UpgradeRequiredActivity::class.java, UpgradeRequiredActivity.newIntent(app)).setup()
        assertEquals(MandatoryPermissionActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(controller.get().isFinishing)
    }
}
