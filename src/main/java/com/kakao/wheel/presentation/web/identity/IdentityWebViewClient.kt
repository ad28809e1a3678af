package com.kakao.wheel.presentation.web.identity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Ends the identity check when the page goes to one of the webview:// addresses that
 * [IdentityVerificationActivity] gives it: success (hash id in "hash_id"), failure (text in
 * "message") and close. Web pages load in place; any other scheme is handed to the app that takes it.
 */
class IdentityWebViewClient(
    private val activity: Activity,
    private val onResult: (IdentityVerificationResult) -> Unit,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = handle(request.url)

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handle(Uri.parse(url))

    private fun handle(uri: Uri): Boolean = when (uri.scheme) {
        "http", "https" -> false
        "webview" -> {
            onResult(
                when (uri.host) {
                    "success" -> IdentityVerificationResult.Success(uri.getQueryParameter("hash_id"))
                    "failure" -> IdentityVerificationResult.Failed(uri.getQueryParameter("message").orEmpty())
                    else -> IdentityVerificationResult.Canceled
                }
            )
            true
        }
        else -> {
            runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
            true
        }
    }
}
