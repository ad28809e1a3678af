/*
 * Sets up the Android application process and shares it through static accessors.
 * attachBaseContext installs MultiDex. onCreate then initializes Firebase, publishes the instance
 * and a main-thread Handler, runs the setup and domain bootstrap with the lazily built config,
 * loads the view-model and use-case modules, and installs the RxJava error handler and a Timber
 * tree. It ends with the instance-id and A/B-test steps. Companion's getters throw until onCreate
 * has assigned the statics, so other code must not read them earlier. The instance also holds
 * mutable UI state: the pending custom-scheme data and the chosen splash image.
 */
package com.kakao.wheel.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;

import c.d.a.a;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.kakao.wheel.R;
import com.kakao.wheel.config.AppConfig;
import com.kakao.wheel.core.Initializer;
import com.kakao.wheel.di.UseCaseModules;
import com.kakao.wheel.di.ViewModelModules;
import com.kakao.wheel.domain.DomainBootstrap;
import com.kakao.wheel.init.AppInitializer;
import com.kakao.wheel.init.AppSetup;
import com.kakao.wheel.scheme.CustomSchemeData;

import io.reactivex.plugins.RxJavaPlugins;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class BaseApplication extends Application {
    /**
     * Built by ConfigFactory on the first getConfig call and cached afterwards. Kotlin's default
     * lazy is synchronized, so concurrent first calls still produce one config.
     */
    private static final Lazy configLazy = LazyKt.lazy(ConfigFactory.INSTANCE);
    /**
     * Assigned in onCreate. It is volatile so that threads reading through Companion see the
     * written reference.
     */
    public static volatile BaseApplication context;
    /**
     * Created in onCreate, which runs on the main thread, so it is bound to the main looper.
     */
    public static Handler handler;

    public static final Companion Companion = new Companion(null);
    private CustomSchemeData customSchemeData;
    /**
     * Starts at -1, meaning no splash image id has been stored yet.
     */
    private int determinedSplashImage = -1;

    /**
     * Sends Timber output to Crashlytics. For example, an error with tag "Api", message "fail" and
     * an exception logs "[{Api}] fail" and records the exception. The same call with a null tag
     * logs " fail", with a leading space.
     */
    public static final class CrashlyticsTree extends Timber.Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            if (priority == Log.ERROR && t != null) {
                String prefix = tag != null ? "[{" + tag + "}]" : "";
                FirebaseCrashlytics.getInstance().log(prefix + " " + message);
                FirebaseCrashlytics.getInstance().recordException(t);
            } else {
                // Every other case logs only the message, so the tag and any non-error throwable
                // are dropped.
                FirebaseCrashlytics.getInstance().log(message);
            }
        }

        @Override
        protected boolean isLoggable(String tag, int priority) {
            return true;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws UninitializedPropertyAccessException when read before onCreate has run, instead
         * of returning null.
         */
        public final BaseApplication getContext() {
            BaseApplication baseApplication = BaseApplication.context;
            if (baseApplication == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            return baseApplication;
        }

        public final void setContext(BaseApplication baseApplication) {
            Intrinsics.checkNotNullParameter(baseApplication, "<set-?>");
            BaseApplication.context = baseApplication;
        }

        public final Handler getHandler() {
            Handler handler = BaseApplication.handler;
            if (handler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("handler");
            }
            return handler;
        }

        public final void setHandler(Handler handler) {
            Intrinsics.checkNotNullParameter(handler, "<set-?>");
            BaseApplication.handler = handler;
        }

        /**
         * The first call triggers ConfigFactory, and the result is cast to AppConfig on every
         * read.
         */
        public final AppConfig getConfig() {
            return (AppConfig) BaseApplication.configLazy.getValue();
        }
    }

    public final CustomSchemeData getCustomSchemeData() {
        return this.customSchemeData;
    }

    public final void setCustomSchemeData(CustomSchemeData customSchemeData) {
        this.customSchemeData = customSchemeData;
    }

    public final int getDeterminedSplashImage() {
        return this.determinedSplashImage;
    }

    public final void setDeterminedSplashImage(int determinedSplashImage) {
        this.determinedSplashImage = determinedSplashImage;
    }

    /**
     * Builds through the nested builder of a with two inputs: the project key string resource and
     * the current Firebase instance id. It needs FirebaseApp to be initialized first, which is why
     * onCreate calls it last. Each null check fails fast if a value is missing.
     */
    private final void initAbTest() {
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        a.a_2 builder = new a.a_2(applicationContext);
        String string = getApplicationContext().getString(R.string.abtest_sdk_project);
        Intrinsics.checkNotNullExpressionValue(string, "applicationContext.getSt…tring.abtest_sdk_project)");
        a.a_2 keyedBuilder = builder.setProjectKey(string);
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "FirebaseInstanceId.getInstance()");
        String id = instance.getId();
        Intrinsics.checkNotNullExpressionValue(id, "FirebaseInstanceId.getInstance().id");
        keyedBuilder.setFirebaseInstanceId(id).build();
    }

    private final void initEmpty() {
    }

    /**
     * Has the same effect as setCustomSchemeData(null).
     */
    public final void clearUri() {
        this.customSchemeData = null;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Initialized before super.onCreate and before anything below that uses Firebase, such as
        // the Crashlytics tree and the instance id.
        FirebaseApp.initializeApp(this);
        super.onCreate();
        // Set first so that any later step reading Companion.getContext finds it assigned.
        context = this;
        handler = new Handler();
        AppSetup appSetup = AppSetup.INSTANCE;
        // AppSetup is initialized before it is handed to the domain bootstrap together with the
        // config. The getConfig call there may be the one that creates the config.
        appSetup.init();
        DomainBootstrap.initDomain(this, Companion.getConfig(), appSetup);
        // Modules are loaded after the domain bootstrap.
        initKoinModules();
        c.c.c.a.init(this);
        // Installed before the later startup steps that follow, so RxJava errors from them go
        // through ErrorHandler.
        RxJavaPlugins.setErrorHandler(ErrorHandler.INSTANCE);
        // Debug tree for non-real flavors, Crashlytics tree otherwise
        if (!"real".equals("real")) {
            Timber.plant(new Timber.DebugTree());
        } else {
            Timber.plant(new CrashlyticsTree());
        }
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "FirebaseInstanceId.getInstance()");
        instance.getInstanceId();
        Initializer.Companion.initialize();
        AppInitializer.INSTANCE.init(this);
        initEmpty();
        initAbTest();
    }

    private final void initKoinModules() {
        // Passes the view-model module and the use-case module, in that order, to loadKoinModules
        // as one list.
        h.a.g.c_2.INSTANCE.loadKoinModules(CollectionsKt.listOf(ViewModelModules.getViewModelModule(), UseCaseModules.getUseCaseModule()));
    }
}
