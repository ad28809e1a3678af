/*
 * Fetches a datafile over HTTP with OkHttp, using a stored Last-Modified value per URL to make the
 * request conditional. downloadDatafile builds the request, executes it on the calling thread and
 * passes the response to parseResponse. parseResponse returns the body only on status 200 and
 * records the new Last-Modified in PreferenceStore, keyed by the request URL. A single-thread
 * coroutine dispatcher is created once per process and exposed through the companion.
 */
package datafile.cache;

import org.slf4j.Logger;

import android.content.Context;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.ExecutorsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class DatafileDownloader {
    public static final Companion Companion = new Companion(null);
    public static final ExecutorCoroutineDispatcher networkDispatcher;
    /**
     * Last value sent as If-Modified-Since. It is read only by the 304 log line, and it keeps an
     * earlier call's value when the current URL has no stored entry.
     */
    private String lastModified;
    private final OkHttpClient httpClient;
    private final PreferenceStore preferenceStore;

    static {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor, "newSingleThreadExecutor()");
        networkDispatcher = ExecutorsKt.from(newSingleThreadExecutor);
    }

    public DatafileDownloader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.preferenceStore = new PreferenceStore(context);
        // Connect and read timeouts are 3 seconds each; when one runs out, execute throws and the
        // caller gets null.
        OkHttpClient.Builder networkTimeOut = new OkHttpClient.Builder().connectTimeout(3L, TimeUnit.SECONDS).readTimeout(3L, TimeUnit.SECONDS);
        this.httpClient = networkTimeOut.build();
    }

    /**
     * Blocks until the response arrives. Returns the datafile text on 200, and null on 304, on any
     * other status or on any exception, so callers cannot tell an unchanged file from a failure.
     */
    public final String downloadDatafile(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            Request.Builder requestBuilder = new Request.Builder().url(url);
            // Stored values are keyed by the URL string itself.
            String savedLastModified = loadLastModified(url);
            if (savedLastModified != null) {
                this.lastModified = savedLastModified;
                requestBuilder.addHeader("If-Modified-Since", savedLastModified);
            }
            Request request = requestBuilder.build();
            Companion.getLogger().debug(Intrinsics.stringPlus("Fetching datafile from ", request.url()));
            Response response = this.httpClient.newCall(request).execute();
            String parseResponse;
            try {
                parseResponse = parseResponse(response);
            } catch (Throwable th) {
                // The response is closed on both the success path and the failure path, before the
                // result is returned or the error rethrown.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            CloseableKt.closeFinally(response, null);
            return parseResponse;
        } catch (Exception e) {
            Companion.getLogger().error("Error fetching datafile", e);
            return null;
        }
    }

    private final String parseResponse(Response response) throws IOException {
        String datafileString = null;
        int code = response.code();
        switch (code) {
            case 200:
                ResponseBody body = response.body();
                if (body != null) {
                    datafileString = body.string();
                }
                // Saved under the URL as OkHttp renders it, which the next download reads back as
                // its If-Modified-Since value.
                String lastModifiedString = response.header("Last-Modified", null);
                if (lastModifiedString != null) {
                    String url = response.request().url().toString();
                    saveLastModified(url, lastModifiedString);
                }
                Companion.getLogger().debug(Intrinsics.stringPlus("updated datafile : ", datafileString));
                break;
            case 304:
                Companion.getLogger().debug(Intrinsics.stringPlus("datafile has not update since ", this.lastModified));
                break;
            default:
                Companion.getLogger().debug(Intrinsics.stringPlus("failed to get datafile from CDN, status code: ", Integer.valueOf(code)));
                break;
        }
        return datafileString;
    }

    private final void saveLastModified(String url, String lastModified) {
        this.preferenceStore.saveString(url, lastModified);
    }

    private final String loadLastModified(String url) {
        return this.preferenceStore.getString(url, null);
    }

    public static final class Companion implements LoggerOwner {

        public final ExecutorCoroutineDispatcher getNetworkDispatcher$android_sdk_release() {
            return DatafileDownloader.networkDispatcher;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @Override
        public Logger getLogger() {
            return LoggerOwner.DefaultImpls.getLogger(this);
        }
    }
}
