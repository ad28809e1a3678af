/*
 * Runs the login screen, relays login-SDK session results into the shared LoginStateManager, and
 * reacts to outcomes reported through BaseActivity overrides. The session callback is registered
 * at the end of onCreate and removed in onDestroy before super, so it stays attached only for the
 * activity's lifetime. Activity results are not passed to super directly. They go to the view
 * model, which emits processSuperActivityResult when super.onActivityResult should run, and an
 * observer set up in onCreate makes that call. Both a successful login and a skipped login open
 * MainActivity and finish this screen.
 */
package com.kakao.wheel.ui.user.login

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.kakao.auth.ISessionCallback
import com.kakao.auth.Session
import com.kakao.util.exception.KakaoException
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.auth.login.LoginEventType
import com.kakao.wheel.auth.login.LoginStateEvent
import com.kakao.wheel.auth.login.LoginStateManager
import com.kakao.wheel.common.base.BaseActivity
import com.kakao.wheel.data.api.ServerError
import com.kakao.wheel.databinding.ActivityLoginBinding
import app.ui.state.observeEvent
import com.kakao.wheel.extension.toast
import com.kakao.wheel.ui.main.MainActivity
import com.kakao.wheel.view.AlertDialogBuilder
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class LoginActivity : BaseActivity() {
    companion object {
        /**
         * CLEAR_TOP clears any activities above an existing LoginActivity in the task instead of
         * stacking another copy on top.
         */
        fun newIntent(): Intent =
            Intent(BaseApplication.context, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val URI: Uri = Uri.parse("kakaowheel://launch?page=login")
    }

    private val viewModel: LoginViewModel by viewModel()

    private val binding: ActivityLoginBinding by lazy { ActivityLoginBinding.inflate(layoutInflater, null, true) }

    /**
     * Kept in a field so that removeSessionCallback passes the same instance that
     * addSessionCallback registered.
     */
    private val sessionCallback = SessionCallback()

    private inner class SessionCallback : ISessionCallback {

        override fun onSessionOpenFailed(exception: KakaoException) {
            // LoginStateManager is fetched from Koin on each call. A failure event carries the SDK
            // exception as its third argument and null as its second.
            get<LoginStateManager>().setCurrentStateEvent(
                LoginStateEvent(
                    LoginEventType.SDK_LOGGED_IN_FAILED,
                    null,
                    exception
                )
            )
        }

        override fun onSessionOpened() {
            get<LoginStateManager>().setCurrentStateEvent(LoginStateEvent(LoginEventType.SDK_LOGGED_IN_SUCCESS, null, null))
        }
    }

    private fun addSessionCallback() {
        Session.getCurrentSession().addCallback(sessionCallback)
    }

    private fun removeSessionCallback() {
        Session.getCurrentSession().removeCallback(sessionCallback)
    }

    override fun showLoginError(e: Throwable?) {
        // A null throwable does nothing; every non-null one is logged first.
        e?.let { error ->
            Timber.w(error)
            // Only SDK exceptions reach the user; any other throwable is only logged.
            if (error is KakaoException) {
                // Cancelled operations are dropped without a message. For example,
                // AUTHORIZATION_FAILED yields the message with "(AUTHORIZATION_FAILED)" appended,
                // while an unlisted type maps to an empty code and yields the bare message.
                error.takeUnless { it.isCancledOperation }?.let {
                    val errorCode = when (it.errorType) {
                        KakaoException.ErrorType.UNSPECIFIED_ERROR -> "UNSPECIFIED_ERROR"
                        KakaoException.ErrorType.CANCELED_OPERATION -> "CANCELED_OPERATION"
                        KakaoException.ErrorType.AUTHORIZATION_FAILED -> "AUTHORIZATION_FAILED"
                        KakaoException.ErrorType.MISS_CONFIGURATION -> "MISS_CONFIGURATION"
                        KakaoException.ErrorType.ILLEGAL_ARGUMENT -> "ILLEGAL_ARGUMENT"
                        else -> ""
                    }
                    val errorMessage: String =
                        if (TextUtils.isEmpty(errorCode)) {
                            "일시적인 오류로 카카오계정 로그인을 할 수 없습니다."
                        } else {
                            "일시적인 오류로 카카오계정 로그인을 할 수 없습니다. ($errorCode)"
                        }

                    // If the dialog cannot be shown, the same main and sub message are shown as a
                    // toast, joined by a newline.
                    try {
                        AlertDialogBuilder(this)
                            .setMessage(errorMessage)
                            .setSubMessage("잠시 후 다시 시도해주세요.")
                            .show()
                    } catch (e: Exception) {
                        // Fall back to a toast when the dialog cannot be shown
                        toast("$errorMessage\n잠시 후 다시 시도해주세요.")
                    }
                }
            }
        }
    }

    /**
     * Server errors produce no UI on this screen.
     */
    override fun onServerError(throwable: ServerError?) {
    }

    override fun onLoginSuccess() {
        // A null argument starts MainActivity without a specific page.
        startActivity(MainActivity.newIntent(null))
        finish()
    }

    override fun onLoginSkipped() {
        startActivity(MainActivity.newIntent(null))
        finish()
    }

    // The view model decides whether the result is forwarded to super.onActivityResult
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.handleKakaoLoginActivityResult(requestCode = requestCode, resultCode = resultCode, data = data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero resource ids turn off the entry animation for this screen.
        overridePendingTransition(0, 0)
        viewModel.openSession()
        // The destructured values are the request code, the result code and the data. Calling
        // super from this lambda reaches BaseActivity's handler and bypasses the override above,
        // so the view model's event is the only route by which a result reaches super.
        viewModel.processSuperActivityResult.observeEvent(this) { (r, rc, data) ->
            super.onActivityResult(r, rc, data)
        }

        binding.run {
            lifecycleOwner = this@LoginActivity
            vm = this@LoginActivity.viewModel
            setContentView(root)
        }

        // Registered after the content view is set, so session results are relayed from then on.
        addSessionCallback()
    }

    override fun onDestroy() {
        // SessionCallback is an inner class that holds this activity. Removing it from the current
        // session stops the session from keeping a reference to a destroyed activity and from
        // relaying events on its behalf.
        removeSessionCallback()
        super.onDestroy()
    }
}
