/*
 * Boots process-wide dependencies in onCreate. It starts Koin first, because every injected
 * property below is a lazy Koin lookup, then Firebase, the crash manager, and the Kakao SDK and
 * map SDK with a sandbox or production phase picked by flavor, then a Timber tree. It then
 * registers two lifecycle callbacks: one logs each activity transition and records whether a pause
 * left the activity alive, and the other attaches the injected AnalyticsAdapter to created
 * activities and fragments implementing TrackedScreen. The static context is set between these
 * steps, so it can be read only after Koin and Firebase have started.
 */
package com.kakao.wheel.application

import app.analytics.AnalyticsAdapter
import app.analytics.TrackedScreen
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.multidex.MultiDex
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.model.ServerHosts
import com.kakao.sdk.partner.model.KakaoPhase
import com.kakao.sdk.partner.model.withPhase
import com.kakao.vectormap.KakaoMapPhase
import com.kakao.vectormap.KakaoMapSdk
import com.kakao.wheel.presentation.common.ScreenStateMonitor
import app.config.AppConfig
import app.di.coroutineModule
import app.core.CrashlyticsManager
import app.di.appModule
import app.di.mainDependencyModule
import app.di.useCaseModule
import di.viewModelModule
import app.dialog3.activityLifecycleCallback
import scheme.AppLogger
import app.di.repository.dataSourceModule
import app.di.repository.kotlinSerializationModule
import app.di.repository.managerModule
import app.di.repository.providerModule
import app.di.repository.repositoryModule
import app.di.repository.serviceModule
import app.di.repository.socketModule
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import app.push.api.PopupNotifier
import app.resources2.StringResources
import timber.log.Timber

class WheelApplication : Application() {

    companion object {
        @Volatile
        lateinit var context: WheelApplication
    }

    /**
     * These delegates resolve from Koin on first access, so none may be read before initKoin has
     * run.
     */
    private val initializer: CrashlyticsManager by inject()
    private val buildConfig: AppConfig by inject()
    private val sdkInitializer: PopupNotifier by inject()
    internal val loggingObserver: AnalyticsAdapter by inject()

    /**
     * Uses the same app key string as initKakaoSdk; only the alpha flavor selects SANDBOX, and any
     * other flavor selects REAL.
     */
    private fun initKakaoMap() = KakaoMapSdk.init(
        this,
        getString(StringResources.kakao_app_key),
        if (buildConfig.isFlavorAlpha()) KakaoMapPhase.SANDBOX else KakaoMapPhase.REAL
    )

    private fun initKakaoSdk() {
        val kakaoAppKey = getString(StringResources.kakao_app_key)
        // The phase choice mirrors initKakaoMap: alpha maps to SANDBOX hosts, and anything else
        // maps to PRODUCTION hosts.
        KakaoSdk.init(
            this,
            appKey = kakaoAppKey,
            hosts = ServerHosts.withPhase(
                if (buildConfig.isFlavorAlpha()) KakaoPhase.SANDBOX else KakaoPhase.PRODUCTION
            )
        )
    }

    private fun initKoin() {
        startKoin {
            // Android 컨텍스트 제공
            androidContext(this@WheelApplication)

            modules(
                listOf(
                    appModule,
                    viewModelModule,
                    mainDependencyModule,
                    useCaseModule,
                    coroutineModule,
                    dataSourceModule,                 // DataSource
                    repositoryModule,                 // Repository
                    managerModule,
                    providerModule,
                    socketModule,
                    serviceModule,
                    kotlinSerializationModule         // Serialization
                )
            )
            // buildConfig is a Koin lookup, evaluated here only after the module list has been
            // registered; the Koin logger is added for debug builds only.
            if (buildConfig.isDebug()) androidLogger()
        }
    }

    private fun registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(ActivityLoggingCallbacks())
        registerActivityLifecycleCallbacks(
            activityLifecycleCallback {
                onCreated { activity, _ ->
                    (activity as? TrackedScreen)?.registerLoggingObserver(loggingObserver)
                    (activity as? FragmentActivity)?.supportFragmentManager?.apply {
                        // The true flag makes the callback fire for nested child fragments too, so
                        // TrackedScreen fragments at any depth get the observer; fragments hosted
                        // by a non-FragmentActivity are not covered.
                        registerFragmentLifecycleCallbacks(
                            object : FragmentManager.FragmentLifecycleCallbacks() {
                                override fun onFragmentCreated(
                                    fm: FragmentManager,
                                    f: Fragment,
                                    savedInstanceState: Bundle?
                                ) {
                                    (f as? TrackedScreen)?.registerLoggingObserver(loggingObserver)
                                }
                            }, true
                        )
                    }
                }
            }
        )
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This must run before classes from secondary dex files are loaded, which is why it sits
        // in attachBaseContext ahead of onCreate.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        initKoin()                 // Koin
        FirebaseApp.initializeApp(this)      // Firebase

        context = this

        // initializer is the injected CrashlyticsManager; it runs after FirebaseApp.initializeApp
        // above.
        initializer.init()
        initKakaoSdk()             // Kakao sdk
        initKakaoMap()             // Kakao-map

        // Release(real flavor) 일 경우 CrashlyticsTree 를 적용하고, 나머지 경우에는 DebugTree 를 적용함.
        if (!buildConfig.isDebug() && buildConfig.flavor() == "real") {
            Timber.plant(CrashlyticsTree())
        } else {
            // Reached when the build is debug or the flavor is anything but "real", for example a
            // non-debug alpha build.
            Timber.plant(Timber.DebugTree())
        }

        sdkInitializer.initialize()

        registerActivityCallbacks()
    }

    /**
     * Forwards Timber output to Crashlytics; isLoggable accepts every priority, so log does all
     * the filtering.
     */
    class CrashlyticsTree : Timber.Tree() {
        override fun isLoggable(tag: String?, priority: Int): Boolean {
            return true
        }

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Report caught exception
            if (priority == Log.ERROR && t != null) {
                // Example: tag "Net" with message "timeout" gives "[Net] timeout", while a null
                // tag leaves a leading space, " timeout".
                val errorMessage = if (tag == null) {
                    ""
                } else {
                    "[$tag]"
                }
                FirebaseCrashlytics.getInstance().log("$errorMessage $message")
                FirebaseCrashlytics.getInstance().recordException(t)
                // Log INFO and higher messages
            } else if (priority >= Log.INFO) {
                // ERROR without a throwable also lands here and is logged as the bare message with
                // no tag; DEBUG and VERBOSE are dropped.
                FirebaseCrashlytics.getInstance().log(message)
            }
        }
    }

    /**
     * Each callback only writes a line to AppLogger, except onActivityPaused, which also updates
     * shared state.
     */
    class ActivityLoggingCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            AppLogger.log("$activity - onActivityCreated($savedInstanceState)")
        }

        override fun onActivityDestroyed(activity: Activity) {
            AppLogger.log("$activity - onActivityDestroyed")
        }

        override fun onActivityPaused(activity: Activity) {
            AppLogger.log("$activity - onActivityPaused(${activity.isFinishing})")
            // True when the activity pauses without finishing and false when the pause is part of
            // finishing; the most recently paused activity overwrites the value.
            ScreenStateMonitor.fromBackground = !activity.isFinishing
        }

        override fun onActivityResumed(activity: Activity) {
            AppLogger.log("$activity - onActivityResumed")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            AppLogger.log("$activity - onActivitySaveInstanceState($outState)")
        }

        override fun onActivityStarted(activity: Activity) {
            AppLogger.log("$activity - onActivityStarted")
        }

        override fun onActivityStopped(activity: Activity) {
            AppLogger.log("$activity - onActivityStopped")
        }
    }
}
