/*
 * Picks a user-facing message from the server error code and shows it, as a toast for 8012 and as
 * a message otherwise, then returns true; CALL_LIMITED_USER instead shows the formatted reason and
 * returns false.
 */
package com.kakao.wheel.presentation.home.route

import core.base.error.ApiException
import core.base.error.ServerError
import app.resources.StringResourceIds

internal class BlockReasonHandler(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(e: ApiException): Boolean {
        val serverErrorCode = e.serverError?.code
        val message = if (serverErrorCode == null) {
            e.serverError?.message
        } else if (serverErrorCode == ServerError.CALL_LIMITED_USER) {
            String.format(
                viewModel.getString(StringResourceIds.block_reason_format),
                e.serverError?.reason ?: "운영정책 위반"
            ).also { formatted ->
                viewModel.sendAction(RouteEvent.ShowReason(formatted))
                // This return leaves invoke itself, since also is inline, so no message or toast
                // follows.
                return false
            }
        } else if (serverErrorCode == ServerError.CALL_IN_PROGRESS_EXIST) {
            // Here message stays null, so ShowMessage below is sent with an empty string after
            // Back.
            viewModel.sendAction(RouteEvent.Back)
            null
        } else if (serverErrorCode == 7000) {
            "호출시간이 초과되어 홈으로 이동합니다."
        } else if (serverErrorCode in listOf(6003, 8000, 8001, 8003, 8004, 8012)) {
            e.serverError?.message
        } else {
            e.serverError?.message
        }

        if (e.serverError?.code == 8012) {
            viewModel.sendAction(RouteEvent.ShowToast(message ?: ""))
        } else {
            viewModel.sendAction(RouteEvent.ShowMessage(message ?: ""))
        }
        return true
    }
}
