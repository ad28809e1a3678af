/*
 * Shows the coupon list failure dialog for any ApiException, ignoring its code and message, and
 * always returns true.
 */
package com.kakao.wheel.presentation.home.route

import core.base.error.ApiException
import app.resources.StringResourceIds

internal class CouponListErrorHandler(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(e: ApiException): Boolean {
        viewModel.sendAction(
            RouteEvent.ShowDialog(
                viewModel.getString(StringResourceIds.coupon_get_list_fail)
            )
        )
        return true
    }
}
