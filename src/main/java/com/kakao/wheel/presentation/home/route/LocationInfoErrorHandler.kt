/*
 * For an ApiException, flags the location error first and then queues the location info failure
 * dialog, whatever the error code, and returns true.
 */
package com.kakao.wheel.presentation.home.route

import core.base.error.ApiException
import app.resources.StringResourceIds

internal class LocationInfoErrorHandler(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(e: ApiException): Boolean {
        viewModel.showLocationError()
        viewModel.sendAction(
            RouteEvent.ShowDialog(
                viewModel.getString(StringResourceIds.callhome_get_location_info_error)
            )
        )
        return true
    }
}
