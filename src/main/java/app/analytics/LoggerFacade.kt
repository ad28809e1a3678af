@file:JvmName("LoggerFacade")

package app.analytics

/*
 * Kotlin entry points of the event-log facade (LoggerFacadeKt) and of the analytics loggers
 * (AnalyticsLoggers), whose Java statics Kotlin callers cannot import as top-level functions.
 */

fun logEvent(event: String) = LoggerFacadeKt.logEvent(event)

fun logEvent(eventResId: Int) = LoggerFacadeKt.logEvent(eventResId)

fun logEvent(eventResId: Int, keyResId: Int, value: Any?) = LoggerFacadeKt.logEvent(eventResId, keyResId, value)

fun logEvent(eventResId: Int, key: String, value: Any?) = LoggerFacadeKt.logEvent(eventResId, key, value)

fun logEvent(event: String, key: String, value: Any?) = LoggerFacadeKt.logEvent(event, key, value)

fun logEvent(event: String, attr: Map<String, Any?>) = LoggerFacadeKt.logEvent(event, attr)

fun logEventRaw(eventResId: Int, keyResId: Int, value: Any?) = LoggerFacadeKt.logEventRaw(eventResId, keyResId, value)

fun logEventRaw(eventResId: Int, key: String, value: Any?) = LoggerFacadeKt.logEventRaw(eventResId, key, value)

fun logEventRaw(event: String, key: String, value: Any?) = LoggerFacadeKt.logEventRaw(event, key, value)

fun logOpen() = LoggerFacadeKt.logOpen()

fun logClose() = LoggerFacadeKt.logClose()

fun logScreenName(screen: String) = LoggerFacadeKt.logScreenName(screen)

fun setLoggerADID(adid: String) = LoggerFacadeKt.setLoggerADID(adid)

fun setLoggerCookie(cookie: String) = LoggerFacadeKt.setLoggerCookie(cookie)

fun setLoggerDoNotTrackADID(doNotTrack: Boolean) = LoggerFacadeKt.setLoggerDoNotTrackADID(doNotTrack)

fun logTiara(adapter: AnalyticsAdapter, eventName: String) = AnalyticsLoggers.logTiara(adapter, eventName)

fun logTiara(adapter: AnalyticsAdapter, event: AnalyticsEvent.NewTiaraEvent) = AnalyticsLoggers.logTiara(adapter, event)
