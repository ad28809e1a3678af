package app.analytics

/**
 * The app's AnalyticsAdapter for code that is not a Koin component, such as composables.
 */
object AnalyticsHolder : AnalyticsComponent()
