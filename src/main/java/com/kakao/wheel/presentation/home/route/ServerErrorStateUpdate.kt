/*
 * Turns an ApiException into estimate-related UI state by code: UNAUTHORIZED returns false
 * unhandled, UNKNOWN_START_END_LOCATION sets only the location message, and every other code sends
 * an event, then writes both the estimate error and the service item message.
 */
package com.kakao.wheel.presentation.home.route

import app.booking.UiState
import core.base.error.ApiException
import core.base.error.ServerError
import kotlinx.coroutines.flow.update
import app.resources.StringResourceIds

internal class ServerErrorStateUpdate(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(e: ApiException): Boolean {
        val code = e.serverError?.code
        // Returning false before any update leaves state and events untouched for this code.
        if (code == ServerError.UNAUTHORIZED) {
            return false
        }
        if (code == ServerError.UNKNOWN_START_END_LOCATION) {
            viewModel.uiState.update {
                it.copy(
                    estimatedFareText = UiState.Error(
                        viewModel.getString(StringResourceIds.unknown_location_error_message)
                    )
                )
            }
            return true
        }
        // QUERY_METER_FARE_FAIL shows the server message; other codes, null included, send Done
        // instead.
        if (code == ServerError.QUERY_METER_FARE_FAIL) {
            viewModel.sendAction(RouteEvent.ShowError(e.serverError?.message))
        } else {
            viewModel.sendAction(RouteEvent.Done)
        }
        viewModel.uiState.update {
            it.copy(
                estimatedFareText = UiState.Error(viewModel.getString(StringResourceIds.estimate_error_message)),
                serviceItemErrorMessage = e.serverError?.message
                    ?: viewModel.getString(StringResourceIds.common_error_temporary_fail)
            )
        }
        return true
    }
}
