package app.analytics;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.MapsKt;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.ui.state.CoreExtensionsKt;

import java.util.Map;

/**
 * Static entry points for the event logger. When no logger exists, every call does nothing and the
 * Unit-returning ones return null.
 */
public abstract class LoggerFacadeKt {
    /**
     * The logger is created on first use.
     */
    private static final Lazy loggerLazy = LazyKt.lazy(DebugLoggerFactory.INSTANCE);

    public static final Unit logEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        EventLogger logger = getLogger();
        Unit result;
        if (logger != null) {
            logger.addEvent(event);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Unlike logEvent(int, int, Object), this passes value as is, so an Integer stays a number.
     */
    public static final void logEventRaw(int eventResId, int keyResId, Object value) {
        Context ctx = CoreExtensionsKt.getApplicationContext();
        // An unknown resource id throws Resources.NotFoundException here, whether or not a logger
        // exists.
        String event = ctx.getString(eventResId);
        Intrinsics.checkNotNullExpressionValue(event, "getString(...)");
        String key = ctx.getString(keyResId);
        Intrinsics.checkNotNullExpressionValue(key, "getString(...)");
        logEvent(event, key, value);
    }

    public static final Unit logEvent(int eventResId) {
        String event = CoreExtensionsKt.getApplicationContext().getString(eventResId);
        Intrinsics.checkNotNullExpressionValue(event, "getString(...)");
        return logEvent(event);
    }

    public static final void logEvent(int eventResId, int keyResId, Object value) {
        Context ctx = CoreExtensionsKt.getApplicationContext();
        String event = ctx.getString(eventResId);
        Intrinsics.checkNotNullExpressionValue(event, "getString(...)");
        String key = ctx.getString(keyResId);
        Intrinsics.checkNotNullExpressionValue(key, "getString(...)");
        logEvent(event, key, resolveValue(ctx, value));
    }

    /**
     * Raw variants skip resolveValue. Use them to log an Integer as a number.
     */
    public static final void logEventRaw(int eventResId, String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Context ctx = CoreExtensionsKt.getApplicationContext();
        EventLogger logger = getLogger();
        if (logger != null) {
            // The resource is looked up only when a logger exists.
            String event = ctx.getString(eventResId);
            Intrinsics.checkNotNullExpressionValue(event, "getString(...)");
            // This is a single-entry map, and value may be null.
            logger.addEvent(event, MapsKt.mapOf(TuplesKt.to(key, value)));
        }
    }

    public static final void logEvent(int eventResId, String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Context ctx = CoreExtensionsKt.getApplicationContext();
        EventLogger logger = getLogger();
        if (logger != null) {
            String event = ctx.getString(eventResId);
            Intrinsics.checkNotNullExpressionValue(event, "getString(...)");
            logger.addEvent(event, MapsKt.mapOf(TuplesKt.to(key, resolveValue(ctx, value))));
        }
    }

    public static final void logEventRaw(String event, String key, Object value) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(key, "key");
        EventLogger logger = getLogger();
        if (logger != null) {
            logger.addEvent(event, MapsKt.mapOf(TuplesKt.to(key, value)));
        }
    }

    /**
     * value goes through resolveValue, so any Integer is read as a string resource id. For
     * example, passing a count of 3 looks up resource 3.
     */
    public static final void logEvent(String event, String key, Object value) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(key, "key");
        Context ctx = CoreExtensionsKt.getApplicationContext();
        EventLogger logger = getLogger();
        if (logger != null) {
            logger.addEvent(event, MapsKt.mapOf(TuplesKt.to(key, resolveValue(ctx, value))));
        }
    }

    /**
     * attr is passed through unchanged. Integer values inside it are not resolved.
     */
    public static final Unit logEvent(String event, Map<String, ? extends Object> attr) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(attr, "attr");
        EventLogger logger = getLogger();
        Unit result;
        if (logger != null) {
            logger.addEvent(event, attr);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Null when the factory returned null, which happens when the config is not debug.
     */
    private static final CompositeEventLogger getLogger() {
        return (CompositeEventLogger) loggerLazy.getValue();
    }

    // Integer values are treated as string resource ids.
    private static final Object resolveValue(Context context, Object value) {
        // Only Integer is resolved. Long, Short and other Number types pass through unchanged.
        return value instanceof Integer ? context.getString(((Number) value).intValue()) : value;
    }

    public static final Unit logClose() {
        EventLogger logger = getLogger();
        Unit result;
        if (logger != null) {
            logger.close();
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    public static final Unit logOpen() {
        EventLogger logger = getLogger();
        Unit result;
        if (logger != null) {
            logger.open();
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    public static final Unit logScreenName(String screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        EventLogger logger = getLogger();
        Unit result;
        if (logger != null) {
            logger.tagScreen(screen);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    public static final Unit setLoggerADID(String adid) {
        Intrinsics.checkNotNullParameter(adid, "adid");
        EventLogger logger = getLogger();
        Unit result;
        if (logger != null) {
            logger.setADID(adid);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    public static final Unit setLoggerCookie(String cookie) {
        Intrinsics.checkNotNullParameter(cookie, "cookie");
        EventLogger logger = getLogger();
        Unit result;
        if (logger != null) {
            logger.setCookie(cookie);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    public static final Unit setLoggerDoNotTrackADID(boolean doNotTrack) {
        EventLogger logger = getLogger();
        Unit result;
        if (logger != null) {
            logger.setDoNotTrackADID(doNotTrack);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }
}
