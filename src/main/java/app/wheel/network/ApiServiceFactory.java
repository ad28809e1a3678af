package app.wheel.network;

import N9.x_2;
import N9.z_2;

import i9.C_2;

import J9.b_2;

import config.AppConfig;

import buildconfig.WheelBuildConfig;

import app.auth.TokenManager;

import app.core.CrashlyticsManager;

import debug.NetworkDebugInterceptor;

import java.util.concurrent.TimeUnit;

/**
 * Builds the two API clients. Each call to initialize or initializeV2 creates a fresh HTTP client
 * and adapter. The two methods differ only in base URL and interface, so a change to one belongs
 * in both.
 */
public final class ApiServiceFactory {
    private final b_2 json;
    private final WheelBuildConfig wheelBuildConfig;
    private final TokenManager tokenManager;
    private final AppConfig config;
    private final CrashlyticsManager crashlyticsManager;

    public ApiServiceFactory(
            b_2 json,
            WheelBuildConfig wheelBuildConfig,
            TokenManager tokenManager,
            AppConfig config,
            CrashlyticsManager crashlyticsManager
    ) {
        // A null dependency is rejected at construction, naming the parameter, instead of failing
        // later when a client is built.
        C_2.checkNotNullParameter(json, "json");
        C_2.checkNotNullParameter(wheelBuildConfig, "wheelBuildConfig");
        C_2.checkNotNullParameter(tokenManager, "tokenManager");
        C_2.checkNotNullParameter(config, "config");
        C_2.checkNotNullParameter(crashlyticsManager, "crashlyticsManager");
        this.json = json;
        this.wheelBuildConfig = wheelBuildConfig;
        this.tokenManager = tokenManager;
        this.config = config;
        this.crashlyticsManager = crashlyticsManager;
    }

    public final WheelApi initialize() {
        // Interceptors are added in this order. LoggingInterceptor therefore sits after every
        // header interceptor, and the debug-only interceptors added below sit after it.
        z_2.a_2 builder = new z_2.a_2()
                .addInterceptor(RequestInterceptors.getUSER_AGENT_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getAUTH_TOKEN_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getUSER_ID_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getDUID_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getADID_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getIS_AD_TRACKING_ENABLE_INTERCEPTOR())
                .addInterceptor(new LoggingInterceptor("API", crashlyticsManager));

        builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        if (wheelBuildConfig.isDebug()) {
            builder.addInterceptor(NetworkDebugInterceptor.Companion.getInstance());
        }

        // Full-body logging is attached only in debug builds.
        if (wheelBuildConfig.isDebug()) {
            ca.a_2 httpLoggingInterceptor = new ca.a_2();
            httpLoggingInterceptor.level(ca.a_2.a_3.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }

        z_2 okHttpClient = builder.build();

        x_2 jsonMediaType = x_2.Companion.get("application/json");
        // The base URL comes from config.getApiHost(). Responses are converted with the injected
        // json instance under the application/json media type, and calls are wrapped by
        // AuthCallAdapterFactory.
        Object create = new retrofit2.x_2.b_2()
                .client(okHttpClient)
                .baseUrl(config.getApiHost())
                .addConverterFactory(z5.c_2.create(json, jsonMediaType))
                .addCallAdapterFactory(new AuthCallAdapterFactory(tokenManager, crashlyticsManager))
                .build()
                .create(WheelApi.class);

        C_2.checkNotNullExpressionValue(create, "create(...)");
        return (WheelApi) create;
    }

    /**
     * Same construction as initialize, except for the base URL config.getApiV2Host() and the
     * WheelApiV2 interface. A separate client instance is built here too.
     */
    public final WheelApiV2 initializeV2() {
        z_2.a_2 builder = new z_2.a_2()
                .addInterceptor(RequestInterceptors.getUSER_AGENT_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getAUTH_TOKEN_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getUSER_ID_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getDUID_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getADID_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getIS_AD_TRACKING_ENABLE_INTERCEPTOR())
                .addInterceptor(new LoggingInterceptor("API", crashlyticsManager));

        builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        if (wheelBuildConfig.isDebug()) {
            builder.addInterceptor(NetworkDebugInterceptor.Companion.getInstance());
        }

        if (wheelBuildConfig.isDebug()) {
            ca.a_2 httpLoggingInterceptor = new ca.a_2();
            httpLoggingInterceptor.level(ca.a_2.a_3.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }

        z_2 okHttpClient = builder.build();

        x_2 jsonMediaType = x_2.Companion.get("application/json");
        Object create = new retrofit2.x_2.b_2()
                .client(okHttpClient)
                .baseUrl(config.getApiV2Host())
                .addConverterFactory(z5.c_2.create(json, jsonMediaType))
                .addCallAdapterFactory(new AuthCallAdapterFactory(tokenManager, crashlyticsManager))
                .build()
                .create(WheelApiV2.class);

        C_2.checkNotNullExpressionValue(create, "create(...)");
        return (WheelApiV2) create;
    }
}
