/*
 * Loads the account deactivation web page for the signed-in user and routes the page's
 * navigations. onCreate fetches the encrypted user id and loads the deactivate page with it as the
 * wheelId, closing the screen on a null id or on failure. Navigations to listed hosts or their
 * subdomains go to WebViewActivity's handling. Two custom schemes either reload the first page or
 * sign out and close. Every other URL is handed to an external app.
 */
package com.kakao.wheel.presentation.etc

import android.content.Context
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.resources.StringResourceIds
import app.ui.state.checkErrorOr
import app.ui.state.toast
import app.user.GetEncryptedUserId
import app.user.SignOutUseCase
import com.kakao.wheel.presentation.web.WebViewActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class WithdrawalActivity : WebViewActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, WithdrawalActivity::class.java)
        }
    }

    private val withdrawUseCase: GetEncryptedUserId by inject()
    private val signOutUseCase: SignOutUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(StringResourceIds.sign_out)

        lifecycleScope.launch {
            withdrawUseCase().onSuccess{
                // With no id, the screen closes without loading a page.
                val wheelId = it.id ?: run{
                    finish()
                    return@onSuccess
                }

                // The account service's page (AppConfig's account setting), and the id becomes the
                // wheelId query value.
                val url = "${remoteConfig.accountWebViewDomain}/deactivate?wheelId="

                webView.loadUrl(url + wheelId)
            }.onFailure {
                it.checkErrorOr()
                finish()
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Host matching also accepts subdomains, via urlHostMatches. Note that webView, not the
        // view argument, is passed to super.
        if (url != null &&
            ((urlHostMatches(url, remoteConfig.webHost) ||
                    urlHostMatches(url, remoteConfig.webViewRedirectHost) ||
                    urlHostMatches(url, "company.example") ||
                    urlHostMatches(url, "corp.example")))
        ) {
            return super.shouldOverrideUrlLoading(webView, url)
        }

        when {
            // Reloads from the first page in place of following the URL.
            url != null && CUSTOM_SCHEME_REFRESH.matches(url) -> {
                webView.stopLoading()
                loadFirstPage()
            }

            url != null && CUSTOM_SCHEME_RESTART_APP.matches(url) -> {
                lifecycleScope.launch {
                    // Only a successful sign-out closes the screen and shows the toast. On failure
                    // the page stays open after checkErrorOr.
                    signOutUseCase(null).onSuccess {
                        finish()
                        this@WithdrawalActivity.toast(StringResourceIds.sign_out_success)
                    }.onFailure { it.checkErrorOr() }
                }
            }

            else -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // If no app can handle the URL, the navigation is silently dropped.
                try { view?.context?.startActivity(intent) } catch (e: ActivityNotFoundException) { }
            }
        }

        // Returning true stops the WebView from loading any URL from these three branches itself.
        return true
    }

    override fun needRedirectOutSide(url: String?): Boolean {
        // Returns false only when the URL's host is service.dev.example or one of its subdomains
        // and the flavor is alpha.
        return url == null || !urlHostMatches(url, "service.dev.example") || !navigationCoordinator.isFlavorAlpha()
    }

    private fun urlHostMatches(url: String, domain: String): Boolean {
        val host = Uri.parse(url).host?.lowercase() ?: return false
        val expected = (Uri.parse(domain).host ?: domain).trimEnd('/').lowercase()
        if (expected.isEmpty()) return false
        return host == expected || host.endsWith(".$expected")
    }
}
