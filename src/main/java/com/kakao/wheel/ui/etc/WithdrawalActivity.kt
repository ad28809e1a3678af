/*
 * Shows the account deactivation web page for the signed-in user and decides where each navigation
 * from it goes. onCreate needs a user id before anything loads. shouldOverrideUrlLoading keeps
 * approved hosts in the web view, treats two custom schemes as reload and sign-out commands, and
 * sends any other URL to an external app.
 */
package com.kakao.wheel.ui.etc

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.kakao.wheel.R
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.base.subscribeUseCase
import com.kakao.wheel.data.repository.CredentialRepository
import com.kakao.wheel.domain.usecase.ResultWrapper
import com.kakao.wheel.domain.usecase.user.SignOutUseCase
import com.kakao.wheel.domain.usecase.user.UserInfoUseCase
import com.kakao.wheel.extension.toast
import org.koin.android.ext.android.inject

class WithdrawalActivity : WebViewActivity() {
    private val userInfo: UserInfoUseCase by inject()
    private val signOutUseCase: SignOutUseCase by inject()
    private val credential: CredentialRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.sign_out)

        // Blocks until the user-info use case yields a result; any outcome other than Success
        // leaves the id null.
        val userId = (userInfo(Unit).blockingGet() as? ResultWrapper.Success)?.result?.id

        // Without an id the deactivation URL cannot be built, so the screen closes and onCreate
        // returns before loading anything.
        userId ?: run { this.finish(); return }

        findViewById<WebView>(R.id.web_view).loadUrl(
            // Compares the build's deploy phase with the alpha phase
            if ("real" == "alpha") {
                "http://account-web.devel.ride.example/deactivate?wheelId=" + userId
            } else {
                "https://account-web.rideapp.example/deactivate?wheelId=" + userId
            }
        )
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (isAllowedHost(url)) {
            return super.shouldOverrideUrlLoading(findViewById<WebView>(R.id.web_view), url)
        }

        if (url?.matches(CUSTOM_SCHEME_REFRESH) == true) {
            findViewById<WebView>(R.id.web_view).stopLoading()
            loadFirstPage()
            return true
        }

        if (url?.matches(CUSTOM_SCHEME_RESTART_APP) == true) {
            // true is returned at once; finish and the success toast run only later, when sign-out
            // succeeds.
            signOutUseCase(null).subscribeUseCase {
                onSuccess {
                    finish()
                    toast(R.string.sign_out_success)
                }
            }
            return true
        }

        // If no app handles ACTION_VIEW, the exception is swallowed; either way true keeps the web
        // view from loading the URL.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try { view?.context?.startActivity(intent) } catch (e: ActivityNotFoundException) { }
        return true
    }

    private fun isAllowedHost(url: String?): Boolean {
        // For example, pay.ride.example matches ride.example through the .ride.example suffix,
        // while evilride.example does not, because the dot is required.
        val host = url?.let { Uri.parse(it).host } ?: return false
        return listOf(
            BaseApplication.config.webHost,
            BaseApplication.config.webViewRedirectHost,
            "ride.example",
            "ridecorp.example"
        ).map { Uri.parse(it).host ?: it }
            .filter { it.isNotEmpty() }
            .any { host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true) }
    }

    companion object {
        fun newIntent() = Intent(BaseApplication.context, WithdrawalActivity::class.java)
    }
}
