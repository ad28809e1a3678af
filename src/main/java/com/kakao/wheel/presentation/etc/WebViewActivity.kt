/*
 * Hosts a WebView screen that shows JavaScript alert, confirm, beforeunload and prompt calls as
 * native dialogs, and shows a loading dialog and an error view with a snackbar around page loads.
 * Links are routed in order: mailto links go to an email app, URLs for the app's own hosts and the
 * two custom schemes go to the overridable shouldOverrideUrlLoading, and the rest open in an
 * external app unless needRedirectOutSide returns false. onCreate applies the opening transition,
 * sets the content view, and then calls initWebView. initWebView installs the clients and loads
 * the Intent's data URI. The fields fixedTitle and transitionEnabled are shared: page titles yield
 * to the Intent title, and the flag controls both the opening and closing animations.
 */
package com.kakao.wheel.presentation.etc

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText

import androidx.appcompat.view.ContextThemeWrapper

import com.google.android.material.snackbar.Snackbar
import com.kakao.wheel.presentation.base.BaseToolbarActivity

import app.ui.binding.ActivityWebViewBinding

import res.AnimRes
import res.StringRes
import res.StyleRes

import alert.AlertDialogBuilder

import app.ui.util.dismissSafely

import app.map.setVisible
import app.ui.util.showLoadingDialog

import web.WebUrlHandler

import kotlin.text.Regex

open class WebViewActivity : BaseToolbarActivity(),
    WebUrlHandler {

    protected val uri: Uri? = null
    /**
     * Read in onCreate after super.onCreate and again in finish, so a subclass must change it
     * before that point to affect the opening animation.
     */
    private var transitionEnabled = true

    /**
     * Lazy, so the layout is inflated on first use, either by setContentView or by the webView
     * getter.
     */
    private val bindingLazy = lazy { ActivityWebViewBinding.inflate(layoutInflater) }
    private val binding get() = bindingLazy.value

    /**
     * Open so a subclass can supply a different WebView; every client, setting and navigation call
     * here goes through this getter.
     */
    protected open val webView: WebView
        get() = binding.webView

    /**
     * Set from EXTRA_TITLE. While it is non-empty, titles reported by pages are ignored.
     */
    private var fixedTitle: CharSequence? = null

    protected fun initWebView() {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView) {
                finish()
            }

            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // The result is confirmed in the dismiss listener, so any way of closing the
                // dialog releases the waiting script. That is why the positive button needs no
                // listener.
                AlertDialogBuilder(this@WebViewActivity)
                    .setMessage(message)
                    .setOnDismissListener {
                        result.confirm()
                    }
                    .setPositiveButton(StringRes.confirm, null)
                    .show()
                // Returning true tells the WebView that the app shows the dialog, and the script
                // stays blocked until the result is resolved.
                return true
            }

            override fun onJsBeforeUnload(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // Reuses the confirm dialog: yes lets the page unload, while no or cancelling
                // keeps the user on the page.
                return onJsConfirm(view, url, message, result)
            }

            override fun onJsConfirm(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // Each way of leaving the dialog resolves the result: yes confirms, and both no
                // and cancel cancel.
                AlertDialogBuilder(this@WebViewActivity)
                    .setMessage(message)
                    .setPositiveButton(StringRes.yes) {
                        result.confirm()
                    }
                    .setNegativeButton(StringRes.no) {
                        result.cancel()
                    }
                    .setOnCancelListener {
                        result.cancel()
                    }
                    .show()

                return true
            }

            override fun onJsPrompt(
                view: WebView,
                url: String,
                message: String,
                defaultValue: String,
                result: JsPromptResult
            ): Boolean {
                // The themed wrapper gives the input field the dialog style, and the field is
                // prefilled with the page's default value.
                val editText = EditText(
                    ContextThemeWrapper(
                        this@WebViewActivity,
                        StyleRes.AppTheme_Dialog_Alert
                    )
                )
                editText.setText(defaultValue)

                AlertDialogBuilder(this@WebViewActivity)
                    .setMessage(message)
                    .setView(editText)
                    .setPositiveButton(StringRes.yes) {
                        // The text is read when the button is clicked, so the user's edits are
                        // what the page receives.
                        result.confirm(editText.text.toString())
                    }
                    .setNegativeButton(StringRes.no) {
                        result.cancel()
                    }
                    .setOnCancelListener {
                        result.cancel()
                    }
                    .show()

                return true
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                // For example, with fixedTitle "Help" a page title is dropped; with a null or
                // empty fixedTitle the page title becomes the activity title.
                if (TextUtils.isEmpty(fixedTitle).not()) return

                setTitle(title)
            }
        }

        webView.webViewClient = object : WebViewClient() {
            // Never set back to null after dismissal, so the loading dialog appears only for the
            // first page start that gets one.
            var dialog: Dialog? = null

            override fun onPageFinished(view: WebView, url: String) {
                // Skips dialog work once the activity is finishing.
                if (isFinishing) return
                dialog?.dismissSafely()
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (isFinishing) return
                if (dialog == null) {
                    // Cancelling the loading dialog stops the load and closes the screen. If
                    // showLoadingDialog returns null, the field stays null and the next page start
                    // tries again.
                    dialog = showLoadingDialog()?.apply {
                        setOnCancelListener {
                            webView.stopLoading()
                            finish()
                        }
                    }
                }
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                if (isFinishing) return

                dialog?.dismissSafely()
                // Shows the error view and an indefinite snackbar with the description; its action
                // opens the same text in a dialog.
                binding.error.setVisible(true)

                val dServer = description

                val snackbar = Snackbar.make(view, dServer, Snackbar.LENGTH_INDEFINITE)
                snackbar.setAction("\uc0c1\uc138") {
                    AlertDialogBuilder(this@WebViewActivity)
                        .setMessage(dServer)
                        .show()
                }
                snackbar.show()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String?
            ): Boolean {

                // Returns true whether or not an email app exists, so the WebView never tries to
                // load a mailto URL; a missing handler is only logged.
                if (url?.startsWith("mailto:") == true) {
                    try {
                        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        analytics.logException(e)
                    }
                    return true
                }

                if (url != null) {
                    // Own hosts and custom schemes are handled by the activity itself
                    if (url.contains(dataSource.webHost) ||
                        url.contains(dataSource.webViewRedirectHost) ||
                        url.contains("kakao.com")
                    ) return this@WebViewActivity.shouldOverrideUrlLoading(webView, url)

                    if (url.matches(CUSTOM_SCHEME_REFRESH) || url.matches(CUSTOM_SCHEME_RESTART_APP))
                        return this@WebViewActivity.shouldOverrideUrlLoading(webView, url)
                }

                // When this returns false, the WebView loads the URL itself.
                if (needRedirectOutSide(url).not()) return false

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

                // When no app resolves the URL, it is logged, and true is still returned so the
                // current page stays.
                if (intent.resolveActivity(packageManager) != null) {
                    view.context.startActivity(intent)
                } else {
                    analytics.logException(
                        IllegalArgumentException(
                            "Page Contains non-handleable url. Page: ${webView.url} , Url: $url"
                        )
                    )
                }
                return true
            }
        }

        with(webView.settings) {
            @Suppress("SetJavaScriptEnabled")
            javaScriptEnabled = true
        }

        // Without an Intent, no title is fixed and nothing is loaded.
        val intent = intent ?: return

        if (intent.hasExtra(Intent.EXTRA_TITLE)) {
            fixedTitle = intent.getCharSequenceExtra(Intent.EXTRA_TITLE)
            title = fixedTitle
        }

        // With no data URI, nothing is loaded here and a subclass must call load.
        val uri = intent.data ?: return
        load(uri)
    }

    protected open fun shouldSetContentView(): Boolean = true

    protected fun setTransitionEnabled(tr: Boolean) {
        this.transitionEnabled = tr
    }

    override fun finish() {
        super.finish()
        // The closing animation is applied right after super.finish, and only while transitions
        // are enabled.
        if (transitionEnabled) overridePendingTransition(
            AnimRes.end_enter,
            AnimRes.end_exit
        )
    }

    fun load(uri: Uri) {
        webView?.loadUrl(uri.toString())
    }

    override fun onBackPressed() {
        if (webView == null) return
        // Back steps through the page history first and leaves the screen only when there is no
        // history.
        if (webView?.canGoBack() == true) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The order matters: the content view must be set before initWebView touches the WebView, the
     * Intent title and the action bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (transitionEnabled) overridePendingTransition(AnimRes.start_enter, AnimRes.start_exit)
        if (shouldSetContentView()) {
            setContentView(binding.root)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        initWebView()
    }

    open fun loadFirstPage() {
    }

    override fun onDestroy() {
        // Loads a blank page, clears the cache and history, and detaches the chrome client, so no
        // page callbacks reach the activity as it is destroyed.
        webView.loadUrl("about:blank")
        webView.clearCache(true)
        webView.clearHistory()
        webView.webChromeClient = null
        super.onDestroy()
    }

    // if return true, will redirect to general web browser
    open fun needRedirectOutSide(url: String?): Boolean {
        return true
    }

    open fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url == null) return false
        val uri = Uri.parse(url) ?: return false

        if ("kakaodriver" == uri.scheme && "promotion" == uri.host) {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            finish()
            return true
        }

        return false
    }

    companion object {
        /**
         * Both patterns are anchored with ^ and $, and the public getters always return the same
         * compiled instances.
         */
        private val refreshSchemeRegex = "^webview://reload$".toRegex()
        val CUSTOM_SCHEME_REFRESH: Regex
            get() = refreshSchemeRegex

        private val restartAppSchemeRegex = "^webview://restart_app$".toRegex()
        val CUSTOM_SCHEME_RESTART_APP: Regex
            get() = restartAppSchemeRegex
    }
}
