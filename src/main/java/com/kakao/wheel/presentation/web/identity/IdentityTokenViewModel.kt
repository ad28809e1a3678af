/*
 * Fetches a token in the view model's scope and turns the outcome into a one-shot action for the
 * screen: either a page-open action carrying the token or a failure action.
 */
package com.kakao.wheel.presentation.web.identity

import androidx.lifecycle.viewModelScope
import app.account.AccessTokenUseCase
import app.resources3.ActionViewModel
import app.user.GetPayConnectToken
import kotlinx.coroutines.launch

class IdentityTokenViewModel(
    private val getUserIdentityTokenUseCase: GetPayConnectToken,
    private var getAccessTokenUseCase: AccessTokenUseCase
) : ActionViewModel<Any>() {
    /**
     * Actions go out through sendAction. A null token and a failed call both map to FailureAction,
     * so the screen only ever handles these two outcomes.
     */
    sealed interface IdentityAction {
        data class ShowIdentityVerificationPage(val token: String) : IdentityAction
        object FailureAction : IdentityAction
    }

    fun getIdentityTokenAndShowIdentityPage(){
        viewModelScope.launch {
            // The launch is tied to viewModelScope, so the fetch is cancelled along with the view
            // model.
            getAccessTokenUseCase().onSuccess { token ->
                if (token != null) {
                    sendAction(IdentityAction.ShowIdentityVerificationPage(token))
                } else {
                    sendAction(IdentityAction.FailureAction)
                }
            }.onFailure { sendAction(IdentityAction.FailureAction) }
        }
    }
}
