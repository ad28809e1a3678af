/*
 * Builds an Intent that opens the pay app or its settings screen, running on the IO dispatcher and
 * wrapping failures in a Result. A user who is not yet connected gets a connect token fetched
 * first. Error 90101 ends the call early with ConnectFailAnotherActiveUser, while any other token
 * failure goes on with a null token. The action type then picks the intent: OPEN_PAY always yields
 * Success, while OPEN_PAY_SETTING needs both a compatible talk install and a logged-in Kakao user,
 * or else returns Fail with a market intent.
 */
package app.user

import android.content.Intent
import app.config.AppConfig
import app.core.PaymentIntentFactory
import core.base.error.ApiException
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.KakaoAuthApi
import wheel.api.KakaoUserState
import wheel.api.UserAccountApi

/**
 * 계정 연결
 */
class PayConnectUseCase(
    private val kakaoUserRepository: KakaoAuthApi,
    private val wheelDispatcher: WheelDispatcher,
    private val wheelBuildConfig: AppConfig,
    private val userRepository: UserAccountApi,
    private val externalAppManager: PaymentIntentFactory
) {

    suspend operator fun invoke(params: Params): Result<ConnectResult> = withContext(wheelDispatcher.IO) {
        runCatching {
            // An already connected user needs no token, so the API call is skipped and null is
            // passed on.
            val token = if (params.isConnectedToPay) {
                null
            } else {
                try {
                    userRepository.getPayConnectToken().token
                } catch (throwable: Exception) {
                    // 90101: another account is already connected; any other failure continues without a token
                    when {
                        // This return leaves runCatching with a successful Result, so this case
                        // reaches the caller as a result value, not as a failure.
                        throwable is ApiException && throwable.serverError?.code == 90101 ->
                            return@runCatching ConnectResult.ConnectFailAnotherActiveUser(throwable.serverError?.message)

                        else -> null
                    }
                }
            }

            when (params.actionType) {
                Params.ActionType.OPEN_PAY -> {
                    val intent = externalAppManager.getOpenPayIntent(token, params.isConnectedToPay)
                    ConnectResult.Success(intent)
                }

                Params.ActionType.OPEN_PAY_SETTING -> {
                    val kakaoUser = kakaoUserRepository.getKakaoUser()
                    // Both checks must pass; for example, a logged-in user without a compatible
                    // talk install still gets the Fail market intent.
                    if (
                        externalAppManager.isCompatibleTalkInstalled(wheelBuildConfig.flavor()) &&
                            kakaoUser is KakaoUserState.LoggedIn
                    ) {
                        val intent = externalAppManager.getOpenPaySettingIntent(
                            token,
                            kakaoUser.user.id,
                            params.isConnectedToPay
                        )
                        ConnectResult.Success(intent)
                    } else {
                        ConnectResult.Fail(externalAppManager.getTalkMarketIntent())
                    }
                }
            }
        }
    }

    sealed class ConnectResult {
        /**
         * invoke never returns Idle.
         */
        object Idle : ConnectResult()
        data class Success(val intent: Intent) : ConnectResult()
        data class Fail(val marketIntent: Intent) : ConnectResult()
        data class ConnectFailAnotherActiveUser(val message: String?) : ConnectResult()
    }

    data class Params(
        val actionType: ActionType,
        val isConnectedToPay: Boolean
    ) {
        enum class ActionType {
            OPEN_PAY,
            OPEN_PAY_SETTING
        }
    }
}
