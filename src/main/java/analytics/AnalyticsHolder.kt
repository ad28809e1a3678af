package analytics

import app.analytics.AnalyticsAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The app's analytics adapter for composables, which take no constructor injection.
 */
object AnalyticsHolder : KoinComponent {
    val analyticsAdapter: AnalyticsAdapter by inject()
}
