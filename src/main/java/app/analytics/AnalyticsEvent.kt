/*
 * Closed set of analytics events: an AppsFlyer event with a name and values, and an action event
 * whose properties, metadata, page and section default to empty or null.
 */
package app.analytics

sealed class AnalyticsEvent {
  data class AppsFlyerEvent(
    val eventName: String,
    val eventValues: Map<String, Any> = emptyMap()
  ) : AnalyticsEvent()

  data class NewTiaraEvent(
    val actionName: String,
    val customProps: Map<String, Any> = emptyMap(),
    val eventMetas: Map<String, String> = emptyMap(),
    val customPageName: String? = null,
    val sectionName: String? = null,
    val skipPersonalIdentifier: Boolean = false
  ) : AnalyticsEvent()
}
