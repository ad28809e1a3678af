/*
 * Singleton callback that builds the logger used for debug logging from the current AppConfig and
 * the application context.
 */
package app.analytics;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.config.AppConfig;

import app.ui.state.CoreExtensionsKt;

final class DebugLoggerFactory extends Lambda implements Function0 {
    public static final DebugLoggerFactory INSTANCE = new DebugLoggerFactory();

    DebugLoggerFactory() {
        super(0);
    }

    // Only debug builds get a logger; otherwise logging is disabled.
    @Override
    public final CompositeEventLogger invoke() {
        // Each invoke creates a new LoggerComponent, whose lazy value resolves AppConfig from
        // Koin, so the debug flag is read again on every call.
        AppConfig config = (AppConfig) new LoggerComponent().getValue();
        Context ctx = CoreExtensionsKt.getApplicationContext();
        // Callers must handle a null result.
        return config.isDebug() ? new CompositeEventLogger(new DebugEventLogger(ctx)) : null;
    }
}
