package com.kakao.wheel.presentation.main

import app.model3.Call
import app.model3.CallDetail
import com.kakao.wheel.domain.model.CallArgLocationItem

/** What MainViewModel asks MainActivity to do next. */
sealed class MainAction {
    data class ShowRoute(
        val withAnimation: Boolean,
        val start: CallArgLocationItem? = null,
        val end: CallArgLocationItem? = null
    ) : MainAction()

    data class ShowCall(val callDetail: CallDetail?, val call: Call?) : MainAction()

    data class ShowMessage(val message: String, val isFinish: Boolean) : MainAction()

    object Idle : MainAction()

    object Dismissed : MainAction()
}
