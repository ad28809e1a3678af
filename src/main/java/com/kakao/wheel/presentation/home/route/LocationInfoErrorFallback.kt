/*
 * Accepts any Throwable, marks the location error in the view model, then shows the location info
 * failure dialog and returns true.
 */
package com.kakao.wheel.presentation.home.route

import app.resources.StringResourceIds

internal class LocationInfoErrorFallback(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(e: Throwable): Boolean {
        viewModel.showLocationError()
        viewModel.sendAction(
            RouteEvent.ShowDialog(
                viewModel.getString(StringResourceIds.callhome_get_location_info_error)
            )
        )
        return true
    }
}
