/*
 * Shows the login screen and opens an account session through the auth SDK's current Session.
 * onCreate registers a SessionCallback and asks the session to open implicitly, and
 * onActivityResult passes login results to the session first. When the session opens, the callback
 * starts MainActivity and closes this screen. When opening fails, any failure other than a
 * cancellation shows an error dialog naming the error type.
 */
package com.kakao.wheel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;

import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.util.exception.KakaoException;
import com.kakao.wheel.R;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.util.Logger;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.view.WheelLoginButton;
import com.kakao.wheel.widget.DialogHelper;

public class LoginActivity extends BaseActivity {
    public static Uri URI  = Uri.parse("kakaowheel://launch?page=login");

    private class SessionCallback implements ISessionCallback {

        @Override
        public void onSessionOpened() {
            Logger.e(this, "onSessionOpened()");
            LoginActivity.this.startActivity(MainActivity.newIntent(null));
            LoginActivity.this.finish();
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            if (exception != null) {
                Logger.e(this, exception);
                // A cancelled login ends silently; only other failures reach the message and
                // dialog below.
                if (!exception.isCancledOperation()) {
                    String errorMessage;
                    // Known error types add their name in parentheses to the base message, so
                    // AUTHORIZATION_FAILED yields the base text plus " (AUTHORIZATION_FAILED)". An
                    // unlisted type gives an empty string, which selects the base message alone.
                    switch (exception.getErrorType()) {
                        case ILLEGAL_ARGUMENT:
                            errorMessage = "ILLEGAL_ARGUMENT";
                            break;
                        case MISS_CONFIGURATION:
                            errorMessage = "MISS_CONFIGURATION";
                            break;
                        case CANCELED_OPERATION:
                            errorMessage = "CANCELED_OPERATION";
                            break;
                        case AUTHORIZATION_FAILED:
                            errorMessage = "AUTHORIZATION_FAILED";
                            break;
                        case UNSPECIFIED_ERROR:
                            errorMessage = "UNSPECIFIED_ERROR";
                            break;
                        default:
                            errorMessage = "";
                            break;
                    }
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = "일시적인 오류로 카카오계정 로그인을 할 수 없습니다.";
                    } else {
                        errorMessage = "일시적인 오류로 카카오계정 로그인을 할 수 없습니다. (" + errorMessage + ")";
                    }
                    // Any exception while building or showing the dialog falls back to a toast
                    // carrying the same message and retry hint.
                    try {
                        new DialogHelper.AlertDialogBuilder(LoginActivity.this).setMessage(errorMessage).setSubMessage("잠시 후 다시 시도해주세요.").show();
                    } catch (Exception e) {
                        ToastUtils.toast(errorMessage + "\n잠시 후 다시 시도해주세요.");
                    }
                }
            }
        }
    }

    public static Intent newIntent() {
        return new Intent(BaseApplication.context, LoginActivity.class).addFlags(67108864);
    }

    @Bind(R.id.com_kakao_login)
    WheelLoginButton mLoginBtn;
    /**
     * A single instance per activity, so the object removed in onDestroy is the one added in
     * onCreate.
     */
    private final SessionCallback sessionCallback = new SessionCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.e(this, "onCreate()");
        super.onCreate(savedInstanceState);
        // Zero animation resources make the screen appear without a transition.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_login);
        Session.getCurrentSession().addCallback(this.sessionCallback);
        // The callback is registered first so it receives the outcome of this implicit open.
        Session.getCurrentSession().checkAndImplicitOpen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops the shared session from calling back into this destroyed
        // activity.
        Session.getCurrentSession().removeCallback(this.sessionCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The session consumes its own login results; only results it does not handle reach the
        // base class.
        if (!Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
