/*
 * Stores the server's message, or the generic coupon register failure text when there is none, as
 * the add-coupon dialog's error in UI state; no event is sent.
 */
package com.kakao.wheel.presentation.home.route

import core.base.error.ApiException
import kotlinx.coroutines.flow.update
import app.resources.StringResourceIds

internal class CouponRegisterFailUpdate(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(e: ApiException): Boolean {
        viewModel.uiState.update {
            it.copy(
                addCouponDialogErrorMessage = e.serverError?.message
                    ?: viewModel.getString(StringResourceIds.coupon_register_fail)
            )
        }
        return true
    }
}
