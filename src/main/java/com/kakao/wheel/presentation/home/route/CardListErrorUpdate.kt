package com.kakao.wheel.presentation.home.route

import app.booking.CardWrapper
import core.base.error.ApiException
import core.base.error.ServerError
import kotlinx.coroutines.flow.update
import app.resources.StringResourceIds

internal class CardListErrorUpdate(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(e: ApiException): Boolean {
        // The card state resets for every code. isPausedPayUser is true only for 8014.
        viewModel.uiState.update {
            it.copy(
                cardWrapper = CardWrapper(
                    isPausedPayUser = e.serverError?.code == ServerError.PAY_PAUSED_USER,
                    cardList = emptyList(),
                    isConnectedToPay = false
                )
            )
        }
        // 8001, 8003 and 8014 still get the reset above, just no dialog.
        if (e.serverError?.code == ServerError.NOT_CONNECTED_PAY ||
            e.serverError?.code == ServerError.UNREGISTERED_PAY_USER ||
            e.serverError?.code == ServerError.PAY_PAUSED_USER
        ) {
            // 카드 관련 서버 에러 코드는 다이얼로그를 띄우지 않음
            return true
        }
        // 그 외 에러: 경고 다이얼로그
        viewModel.sendAction(
            RouteEvent.ShowDialog(
                viewModel.getString(StringResourceIds.card_get_list_fail)
            )
        )
        return true
    }
}
