/*
 * Shows the Kakao login screen and starts SDK login when either of its two login buttons is
 * tapped. KakaoTalk login is tried first when the app is available and `isDebug()` returns false;
 * errors other than user cancellation fall back to Kakao account login. Both paths report their
 * outcome as `ServiceState` events on the injected `ServiceStateManager` rather than acting on the
 * result directly. The overridden state hooks then react: logged-in and normal states go to the
 * main screen, and failures show a dialog.
 */
package com.kakao.wheel.presentation.user.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ui.binding.ActivityLoginBinding
import com.kakao.adfit.AdFitSdk
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.AuthError
import com.kakao.sdk.common.model.AuthErrorCause
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.UserApiClient
import com.kakao.wheel.presentation.common.BaseActivity
import app.resources3.DialogBuilder
import app.api.error.LoginState
import core.base.error.ServerError
import app.ui.state.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.StringResourceIds
import app.service.ServiceState
import app.core.ServiceStateManager
import app.splash.PromotionSplashViewModel
import timber.log.Timber
import app.ui.util.setupAccessibility

/**
 * 카카오 로그인 진입 Activity.
 */
class LoginActivity : BaseActivity() {

    companion object {
        /**
         * 기본 인텐트 정보를 만듦.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)


        /**
         * 로그인 화면으로 진입하는 scheme Uri
         */
        val URI: Uri = Uri.parse("kakaowheel://launch?page=login")
    }

    /**
     * Binding 에 연결되는 ViewModel
     */
    private val viewModel: PromotionSplashViewModel by viewModel()

    /**
     * SDK 로그인 결과 상태 이벤트 전달
     */
    private val stateHolder: ServiceStateManager by inject()

    /**
     * UI 반영을 위한 Binding.
     */
    private val binding by lazy {
        // Built lazily, so inflation first happens when `onCreate` touches `binding`. The parent
        // is null, so the attach flag has nothing to attach to; `setContentView` adds the root
        // instead.
        ActivityLoginBinding.inflate(layoutInflater, null, true)
    }

    private fun startKakaoAccountLogin() {
        // 카카오계정으로 로그인 공통 callback 구성
        // 카카오톡으로 로그인 실패 시 카카오계정으로 로그인 시도 용도
        val callback: (OAuthToken?, Throwable?) -> Unit = { token, error ->
            if (error != null) {
                // The SDK error is passed as the third argument so observers can see the cause.
                stateHolder.setStateEvent(ServiceState(LoginState.SDK_LOGGED_IN_FAILED, null, error))
            } else if (token != null) {
                stateHolder.setStateEvent(ServiceState(LoginState.SDK_LOGGED_IN_SUCCESS, null, null))
            } else {
                // If neither a token nor an error arrives, it still counts as a failure, with no
                // cause attached.
                stateHolder.setStateEvent(ServiceState(LoginState.SDK_LOGGED_IN_FAILED, null, null))
            }
        }

        // 카카오계정으로 로그인 시도
        UserApiClient.instance.loginWithKakaoAccount(this, callback = callback)
    }

    /**
     * 로그인 버튼 클릭
     */
    private fun onLoginButtonClick(activity: LoginActivity, view: View) {
        // 카카오톡으로 로그인
        if (UserApiClient.instance.isKakaoTalkLoginAvailable(activity) &&
            !activity.navigationCoordinator.isDebug()
        ) {
            UserApiClient.instance.loginWithKakaoTalk(activity) { token, error ->
                if (error != null) {

                    // A failed KakaoTalk login does not emit a state event here. Only
                    // non-cancellation errors lead anywhere, by starting account login, which then
                    // reports its own result.
                    when {
                        // Covers the user backing out of KakaoTalk. Nothing happens, and the
                        // screen stays as it is.
                        error is ClientError
                                && error.reason == ClientErrorCause.Cancelled -> {
                            // Cancelled
                            ;
                        }
                        // Covers the user denying consent. This is also treated as a cancellation,
                        // so account login is not tried.
                        error is AuthError
                                && error.reason == AuthErrorCause.AccessDenied -> {
                            // Cancelled
                            ;
                        }
                        else -> activity.startKakaoAccountLogin()
                    }

                } else if (token != null) {
                    activity.stateHolder.setStateEvent(ServiceState(LoginState.SDK_LOGGED_IN_SUCCESS, null, null))
                } else {
                    activity.stateHolder.setStateEvent(ServiceState(LoginState.SDK_LOGGED_IN_FAILED, null, null))
                }
            }
        } else {
            // 카카오계정으로 로그인
            activity.startKakaoAccountLogin()
        }

    }

    override fun onLoginFailed(error: Throwable?) {
        // A null error returns early, so neither a dialog nor a toast appears.
        error ?: return

        Timber.w(error)

        // Only `ClientError` with reason `Cancelled` is silenced. `AuthError` and every other
        // cause go on to the dialog.
        when (error) {
            is ClientError -> {
                when (error.reason) {
                    // 사용자의 직접 취소는 무시한다.
                    ClientErrorCause.Cancelled -> {
                        return
                    }
                }
            }
            else -> {
                ;
            }
        }

        // If building or showing the dialog throws, the sub-message is shown as a toast instead,
        // so the user still sees why login failed.
        try {
            DialogBuilder(this)
                .setMessage(StringResourceIds.login_fail)
                .setSubMessage(StringResourceIds.login_fail_sub_message)
                .show()
        } catch (e: Exception) {
            this.toast(StringResourceIds.login_fail_sub_message)
        }
    }

    override fun onLoggedIn() {
        goToMain()
    }

    /**
     * The logged-out state is ignored, leaving the user on this screen.
     */
    override fun onLoggedOut(serverError: ServerError?) {
        ;
    }

    override fun onNormalState() {
        goToMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing zero for both animations shows this screen with no transition.
        overridePendingTransition(0, 0)
        // Clears any Kakao account info held by the ad SDK before a new login begins.
        AdFitSdk.clearKakaoAccountInfo()
        // Needed so LiveData bound in the layout updates with this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.vm = viewModel
        setContentView(binding.root)

        applySystemInsets(binding.root, true, true)

        // This check is made only once, at creation, to pick the label. The click handler checks
        // availability again and also skips KakaoTalk when `isDebug()` is true.
        val kakaoTalkLoginAvailable = UserApiClient.instance.isKakaoTalkLoginAvailable(this)
        if(kakaoTalkLoginAvailable) {
            binding.loginDefault.comKakaoLogin.text = getString(StringResourceIds.kakao_talk_login)
            binding.loginPromotion.comKakaoLogin.text = getString(StringResourceIds.kakao_talk_login)
        } else {
            binding.loginDefault.comKakaoLogin.text = getString(StringResourceIds.kakao_account_login)
            binding.loginPromotion.comKakaoLogin.text = getString(StringResourceIds.kakao_account_login)
        }
        // Both layouts' buttons share one handler, so either starts the same login flow.
        binding.loginDefault.comKakaoLogin.setOnClickListener { view ->
            onLoginButtonClick(this, view)
        }
        binding.loginPromotion.comKakaoLogin.setOnClickListener { view ->
            onLoginButtonClick(this, view)
        }
        // Only the default layout's button gets the accessibility hint.
        binding.loginDefault.comKakaoLogin.setupAccessibility {
            setHintText("외부로 이동합니다.")
        }
    }

}
