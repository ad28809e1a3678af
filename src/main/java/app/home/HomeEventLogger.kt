/*
 * Logs the home screen's direct-fare events as Tiara events through the shared analytics adapter.
 * Each method builds one event with a fixed action name and sends it only to the "tiara" target.
 */
package app.home

import analytics.AnalyticsHolder
import app.analytics.AnalyticsEvent

/**
 * Tiara events of the home screen's fare choice.
 */
object HomeEventLogger {

    private fun log(event: AnalyticsEvent.NewTiaraEvent) {
        // The target list holds only "tiara", so these events go to that target alone.
        AnalyticsHolder.analyticsAdapter.log(event, listOf("tiara"))
    }

    fun onClickConfirmInDirectFare(selectedFare: Int, fareNormal: Int, fareBest: Int, minFare: Int) {
        // One event carries the chosen fare alongside the normal, best and minimum fares, each
        // under its own custom prop key.
        log(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "직접입력_확인_클릭",
                customProps = mapOf(
                    "selected_fare" to selectedFare,
                    "fare_normal" to fareNormal,
                    "fare_best" to fareBest,
                    "min_fare" to minFare,
                ),
            )
        )
    }

    fun onClickMinusAfterMinFare() {
        log(AnalyticsEvent.NewTiaraEvent(actionName = "직접입력_최저요금_마이너스_클릭"))
    }

    fun onShowRecommendFareInDirectFare() {
        log(AnalyticsEvent.NewTiaraEvent(actionName = "직접입력_추천요금_노출"))
    }

    fun onClickRecommendFareInDirectFare() {
        log(AnalyticsEvent.NewTiaraEvent(actionName = "직접입력_추천요금_클릭"))
    }
}
