/*
 * Sends the home destination screen's analytics. The page composable logs a Tiara page view, and
 * the click handlers build Tiara events that log() passes to the shared analytics adapter with the
 * target list ["tiara"].
 */
package home

import analytics.AnalyticsHolder
import androidx.compose.runtime.Composable
import app.analytics.AnalyticsEvent
import app.analytics.LogTiara
import app.analytics.TiaraPageView
import app.booking.Fare
import app.booking.FareProvider
import app.booking.ServiceItem

/**
 * Tiara page view and events of the home screens.
 */
object Analytics {
    object HomeDest {
        @Composable
        fun PageTiara() {
            LogTiara(AnalyticsHolder.analyticsAdapter, TiaraPageView("홈_도착지"))
        }

        fun onClickCallButton(selected: FareProvider?) {
            // Turns the selected fare into a fare_type label. With nothing selected (null), the
            // click is still logged, with an empty label.
            val fareType = when (selected) {
                is ServiceItem.StandardItem -> "standard"
                is ServiceItem.EconomyItem -> "economy"
                is Fare.CustomFare -> "custom"
                is Fare.MeterFare -> "meter"
                null -> ""
            }
            log(AnalyticsEvent.NewTiaraEvent(actionName = "대리호출_클릭", customProps = mapOf("fare_type" to fareType)))
        }

        fun onClickMoreButton() {
            log(AnalyticsEvent.NewTiaraEvent(actionName = "요금_더보기_클릭"))
        }

        private fun log(event: AnalyticsEvent.NewTiaraEvent) {
            AnalyticsHolder.analyticsAdapter.log(event, listOf("tiara"))
        }
    }
}
