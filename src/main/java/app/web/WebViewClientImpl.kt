package app.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web view client of the full-screen web page: web addresses load in place, any other scheme
 * (market://, tel:, an app's own scheme) is handed to the app that takes it.
 */
class WebViewClientImpl(private val activity: Activity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = handle(request.url)

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handle(Uri.parse(url))

    private fun handle(uri: Uri): Boolean = when (uri.scheme) {
        "http", "https" -> false
        else -> {
            runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
            true
        }
    }
}
