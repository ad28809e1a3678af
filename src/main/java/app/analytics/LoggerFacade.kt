@file:JvmName("LoggerFacadeKt")

package app.analytics

import android.content.Context
import app.ui.state.applicationContext

/*
 * Static entry points for the event logger. When no logger exists, every call does nothing and the
 * Unit-returning ones return null.
 */

/**
 * The logger is created on first use. Null when the factory returned null, which happens when the
 * config is not debug.
 */
private val logger: CompositeEventLogger? by lazy { DebugLoggerFactory.INSTANCE.invoke() }

fun logEvent(event: String): Unit? = logger?.addEvent(event)

/**
 * Unlike logEvent(int, int, Object), this passes value as is, so an Integer stays a number.
 */
fun logEventRaw(eventResId: Int, keyResId: Int, value: Any?) {
    val ctx = applicationContext
    // An unknown resource id throws Resources.NotFoundException here, whether or not a logger
    // exists.
    logEventRaw(ctx.getString(eventResId), ctx.getString(keyResId), value)
}

fun logEvent(eventResId: Int): Unit? = logEvent(applicationContext.getString(eventResId))

fun logEvent(eventResId: Int, keyResId: Int, value: Any?) {
    val ctx = applicationContext
    logEvent(ctx.getString(eventResId), ctx.getString(keyResId), resolveValue(ctx, value))
}

/**
 * Raw variants skip resolveValue. Use them to log an Integer as a number.
 */
fun logEventRaw(eventResId: Int, key: String, value: Any?) {
    val ctx = applicationContext
    // The resource is looked up only when a logger exists. This is a single-entry map, and value
    // may be null.
    logger?.addEvent(ctx.getString(eventResId), mapOf(key to value))
}

fun logEvent(eventResId: Int, key: String, value: Any?) {
    val ctx = applicationContext
    logger?.addEvent(ctx.getString(eventResId), mapOf(key to resolveValue(ctx, value)))
}

fun logEventRaw(event: String, key: String, value: Any?) {
    logger?.addEvent(event, mapOf(key to value))
}

/**
 * value goes through resolveValue, so any Integer is read as a string resource id. For example,
 * passing a count of 3 looks up resource 3.
 */
fun logEvent(event: String, key: String, value: Any?) {
    val ctx = applicationContext
    logger?.addEvent(event, mapOf(key to resolveValue(ctx, value)))
}

/**
 * attr is passed through unchanged. Integer values inside it are not resolved.
 */
fun logEvent(event: String, attr: Map<String, Any?>): Unit? = logger?.addEvent(event, attr)

// Integer values are treated as string resource ids.
// Only Integer is resolved. Long, Short and other Number types pass through unchanged.
private fun resolveValue(context: Context, value: Any?): Any? =
    if (value is Int) context.getString(value) else value

fun logClose(): Unit? = logger?.close()

fun logOpen(): Unit? = logger?.open()

fun logScreenName(screen: String): Unit? = logger?.tagScreen(screen)

fun setLoggerADID(adid: String): Unit? = logger?.setADID(adid)

fun setLoggerCookie(cookie: String): Unit? = logger?.setCookie(cookie)

fun setLoggerDoNotTrackADID(doNotTrack: Boolean): Unit? = logger?.setDoNotTrackADID(doNotTrack)
