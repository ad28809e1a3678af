/*
 * Routes a WebView's window, script-dialog and title events into the hosting Activity. Popups
 * opened by a user gesture go to an external app through ACTION_VIEW, either straight from the
 * tapped link or through a detached WebView that catches the popup's navigation. Alert, confirm
 * and before-unload prompts become native dialogs that resolve their JsResult. Closing the window
 * finishes the activity.
 */
package app.web

import timber.log.Timber
import app.dialog4.standardDialog
import app.resources.StringResourceIds
import app.ui.util.showSafely
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class DialogWebChromeClient(
  private val activity: Activity,
  private val titleSuppressed: Boolean
) : WebChromeClient() {

  override fun onCloseWindow(window: WebView) {
    activity.finish()
  }

  override fun onCreateWindow(
    view: WebView,
    isDialog: Boolean,
    isUserGesture: Boolean,
    resultMsg: Message
  ): Boolean {
    // Refusing popups without a user gesture makes WebView create no new window.
    if (!isUserGesture) {
      return false
    }

    val target =
      if (view.hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
        // For an image inside a link, the hit-test extra is the image source, so the anchor href
        // is fetched instead; requestFocusNodeHref fills the message's data bundle under "url".
        val handler = Handler(Looper.getMainLooper())
        val targetUrl = handler.obtainMessage()
        view.requestFocusNodeHref(targetUrl)
        targetUrl.data.getString("url")
      } else {
        view.hitTestResult.extra
      }

    if (!target.isNullOrEmpty()) {
      return openExternalUrl(Uri.parse(target))
    }

    // With no known link target, the page gets a WebView that is never attached to the screen, and
    // its navigation is caught and opened externally.
    val newWebView = resultMsg.obj as? WebView.WebViewTransport
    if (newWebView != null) {
      val fakeWebView = WebView(activity)
      fakeWebView.settings.domStorageEnabled = true

      newWebView.webView = fakeWebView
      // The transport must hold the new WebView before the message is sent.
      resultMsg.sendToTarget()

      fakeWebView.webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
          view: WebView,
          request: WebResourceRequest
        ): Boolean {
          return openExternalUrl(request.url)
        }
      }

      return true
    }

    return false
  }

  private fun openExternalUrl(uri: Uri): Boolean {
    // Returns false, after logging, when startActivity throws, for example when no app can handle
    // the URI.
    runCatching {
      activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }.onFailure { error ->
        Timber.e(error)
      }
      .getOrElse { return false }

    return true
  }

  override fun onJsAlert(
    view: WebView,
    url: String,
    message: String,
    result: JsResult
  ): Boolean {
    activity.standardDialog {
      message(message)
      positiveButton {
        text(StringResourceIds.confirm)
        onClick { result.confirm() }
      }
    }.apply {
      // Back or outside-tap dismissal still resolves the JsResult, so the page's script is not
      // left waiting.
      setOnCancelListener { result.cancel() }
      showSafely()
    }

    return true
  }

  override fun onJsBeforeUnload(
    view: WebView,
    url: String,
    message: String,
    result: JsResult
  ): Boolean {
    // Confirming lets the page unload; cancelling keeps it.
    return onJsConfirm(view, url, message, result)
  }

  override fun onJsConfirm(
    view: WebView,
    url: String,
    message: String,
    result: JsResult
  ): Boolean {
    activity.standardDialog {
      message(message)

      positiveButton {
        text(StringResourceIds.confirm)
        onClick { result.confirm() }
      }

      negativeButton {
        text(StringResourceIds.cancel)
        onClick { result.cancel() }
      }
    }.apply {
      setOnCancelListener { result.cancel() }
      showSafely()
    }

    return true
  }

  override fun onReceivedTitle(
    view: WebView,
    title: String?
  ) {
    if (!titleSuppressed) {
      activity.title = title
    }
  }

}
