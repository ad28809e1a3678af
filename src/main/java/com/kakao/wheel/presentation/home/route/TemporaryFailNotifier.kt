/*
 * Shows the generic temporary failure dialog for any ApiException, without reading its code or
 * message, and returns true.
 */
package com.kakao.wheel.presentation.home.route

import core.base.error.ApiException
import app.resources.StringResourceIds

internal class TemporaryFailNotifier(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(e: ApiException): Boolean {
        viewModel.sendAction(
            RouteEvent.ShowDialog(
                viewModel.getString(StringResourceIds.common_error_temporary_fail)
            )
        )
        return true
    }
}
