/*
 * Builds the three Retrofit HTTP clients the app talks to: two for the app's own API hosts and one
 * for place search. The constructor only stores its collaborators; each initialize method then
 * builds a fresh OkHttpClient with its own interceptor chain and 10-second timeouts. It wraps that
 * client in Retrofit with a kotlinx JSON converter and returns the generated interface proxy.
 * Calls are independent and may be made in any order, but each call creates a new client and
 * connection pool, so callers should keep the result rather than rebuild it per request.
 */
package app.wheel.network;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.Json;

import app.config.AppConfig;

import app.auth.TokenManager;

import app.core.CrashlyticsManager;

import com.kakao.wheel.data.api.LocalApiService;

import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

import java.util.concurrent.TimeUnit;

public final class ApiServiceFactory {
    private final Json json;
    /**
     * Read only for isDebug(), which decides whether full request and response bodies are logged.
     */
    private final AppConfig wheelBuildConfig;
    private final TokenManager tokenManager;
    /**
     * Supplies the three base URLs; kept apart from wheelBuildConfig even though both share the
     * AppConfig type.
     */
    private final AppConfig config;
    private final CrashlyticsManager crashlyticsManager;

    public ApiServiceFactory(
            Json json,
            AppConfig wheelBuildConfig,
            TokenManager tokenManager,
            AppConfig config,
            CrashlyticsManager crashlyticsManager
    ) {
        // Fails fast with a NullPointerException naming the parameter, so a null collaborator
        // surfaces at construction rather than on the first request.
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(wheelBuildConfig, "wheelBuildConfig");
        Intrinsics.checkNotNullParameter(tokenManager, "tokenManager");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(crashlyticsManager, "crashlyticsManager");
        this.json = json;
        this.wheelBuildConfig = wheelBuildConfig;
        this.tokenManager = tokenManager;
        this.config = config;
        this.crashlyticsManager = crashlyticsManager;
    }

    /**
     * Builds the client for the API at config.getApiHost(), with app headers, failure logging and
     * token-aware call adaptation.
     */
    public final WheelApi initialize() {
        // OkHttp runs application interceptors in the order added, so every header interceptor has
        // already edited the request before LoggingInterceptor sees it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(RequestInterceptors.getUSER_AGENT_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getAUTH_TOKEN_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getUSER_ID_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getDUID_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getADID_INTERCEPTOR())
                .addInterceptor(RequestInterceptors.getIS_AD_TRACKING_ENABLE_INTERCEPTOR())
                .addInterceptor(new LoggingInterceptor("API", crashlyticsManager));

        // Each phase times out separately: a slow server can take up to 10 s to connect, then up
        // to 10 s between reads, not 10 s in total.
        builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        // Added last, so in debug builds the body log shows the request exactly as it leaves the
        // chain, including the headers added above.
        if (wheelBuildConfig.isDebug()) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }

        OkHttpClient okHttpClient = builder.build();

        MediaType jsonMediaType = MediaType.Companion.get("application/json");
        // Retrofit.baseUrl throws IllegalArgumentException if the host string is not a valid URL,
        // or if it has a path that does not end in a slash.
        Object create = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(config.getApiHost())
                .addConverterFactory(KotlinSerializationConverterFactory.create(json, jsonMediaType))
                .addCallAdapterFactory(new AuthCallAdapterFactory(tokenManager, crashlyticsManager))
                .build()
                .create(WheelApi.class);

        // Turns an unexpected null from create into an immediate NullPointerException instead of a
        // null WheelApi returned to callers.
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return (WheelApi) create;
    }

    /**
     * Same chain, timeouts and adapters as initialize(); only the base URL and the generated
     * interface differ, so a change to one usually needs the same change here.
     */
    public final WheelApiV2 initializeV2() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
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
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }

        OkHttpClient okHttpClient = builder.build();

        MediaType jsonMediaType = MediaType.Companion.get("application/json");
        Object create = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(config.getApiV2Host())
                .addConverterFactory(KotlinSerializationConverterFactory.create(json, jsonMediaType))
                .addCallAdapterFactory(new AuthCallAdapterFactory(tokenManager, crashlyticsManager))
                .build()
                .create(WheelApiV2.class);

        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return (WheelApiV2) create;
    }

    /**
     * The place-search client: base URL config.getSearchHost(), no app headers and no token
     * refresh, since that server is not the app's own.
     */
    public final LocalApiService initializeLocal() {
        // Only the "LOCAL" logging interceptor is installed, so these requests carry none of the
        // app's identity or token headers, and no debug body logging is added.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor("LOCAL", crashlyticsManager))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        MediaType jsonMediaType = MediaType.Companion.get("application/json");
        // Uses the same Json instance as the app clients, so decoding rules such as unknown-key
        // handling are shared.
        Object create = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(config.getSearchHost())
                .addConverterFactory(KotlinSerializationConverterFactory.create(json, jsonMediaType))
                .build()
                .create(LocalApiService.class);

        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return (LocalApiService) create;
    }
}
