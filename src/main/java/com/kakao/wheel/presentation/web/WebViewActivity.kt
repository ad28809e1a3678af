/*
 * Hosts a WebView screen that loads the URI from its launching intent, answers the page's
 * JavaScript alert, confirm, prompt and before-unload calls with app dialogs, and decides where
 * each link goes. onCreate plays the opening transition, optionally sets the layout, then
 * initWebView installs both clients, enables JavaScript and loads the intent data through load,
 * which records currentUri. The WebViewClient keeps one loading dialog that onPageStarted,
 * onPageFinished and onReceivedError share. Link clicks pass through the client's
 * shouldOverrideUrlLoading, which may hand them to the activity's open hook or to another app.
 */
package com.kakao.wheel.presentation.web

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.snackbar.Snackbar
import com.kakao.wheel.presentation.common.BaseActivity2
import app.ui.binding.ActivityWebViewBinding
import app.resources3.DialogBuilder
import app.resources.AttrRes as Anims
import app.resources.StringResourceIds
import app.resources.Styles
import app.ui.util.dismissSafely
import app.ui.util.showLoadingDialog
import app.web.WebViewHost

open class WebViewActivity : BaseActivity2(), WebViewHost {

    private val binding by lazy { ActivityWebViewBinding.inflate(layoutInflater) }
    protected open val webView: WebView
        get() = binding.webView
    /**
     * Set only by load, so outside callers can read it but not change it.
     */
    var currentUri: Uri? = null
        private set
    /**
     * Holds the title from the intent extra; while it is non-empty, page titles are ignored.
     */
    private var title: CharSequence? = null
    private var useTransition = true

    /**
     * The transition is applied after super.finish so the closing animation replaces the default
     * one; setUseTransition(false) skips it.
     */
    override fun finish() {
        super.finish()
        if (useTransition) {
            overridePendingTransition(Anims.end_enter, Anims.end_exit)
        }
    }

    open fun loadFirstPage() {

    }

    fun load(uri: Uri) {
        currentUri = uri
        webView?.loadUrl(uri.toString())
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected fun initWebView() {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView) {
                finish()
            }

            // Returning true tells the WebView the app shows the dialog; confirming on dismiss
            // lets the page's script resume however the dialog closes.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                DialogBuilder(this@WebViewActivity)
                        .setMessage(message)
                        .setOnDismissListener { _ -> result.confirm() }
                        .setPositiveButton(StringResourceIds.confirm, null)
                        .show()
                return true
            }

            // Reuses the confirm dialog: yes lets the page unload, while no or cancelling keeps
            // it.
            override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return onJsConfirm(view, url, message, result)
            }

            // Yes confirms, while no and back-cancel both cancel, so the script waiting on the
            // result gets an answer on each of these paths.
            override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
                DialogBuilder(this@WebViewActivity)
                        .setMessage(message)
                        .setPositiveButton(StringResourceIds.yes) { _ -> result.confirm() }
                        .setNegativeButton(StringResourceIds.no) { _ -> result.cancel() }
                        .setOnCancelListener { _ -> result.cancel() }
                        .show()
                return true
            }

            override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
                // The field uses the dialog theme so it matches the dialog, starts with the page's
                // default value, and its current text is what confirm returns.
                val input = EditText(ContextThemeWrapper(this@WebViewActivity, Styles.AppTheme_Dialog_Alert))
                input.setText(defaultValue)
                DialogBuilder(this@WebViewActivity)
                        .setMessage(message)
                        .setView(input)
                        .setPositiveButton(StringResourceIds.yes) { _ -> result.confirm(input.text.toString()) }
                        .setNegativeButton(StringResourceIds.no) { _ -> result.cancel() }
                        .setOnCancelListener { _ -> result.cancel() }
                        .show()
                return true
            }

            // A page title is applied only when no title extra was given; with an extra of "Help",
            // "Help" stays whatever the page reports.
            override fun onReceivedTitle(view: WebView, title: String) {
                if (!TextUtils.isEmpty(this@WebViewActivity.title)) return
                setTitle(title)
            }
        }
        webView.setWebViewClient(object : WebViewClient() {
            // Shared by the page start, finish and error callbacks of this client.
            var dialog: Dialog? = null

            override fun onPageFinished(view: WebView, url: String) {
                // Returns early when the activity is finishing, so no UI is touched while it
                // closes.
                if (isFinishing) return
                dialog?.dismissSafely()
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (isFinishing) return
                binding.error.visibility = View.GONE
                // A loading dialog is created whenever none is showing, so a page start after an
                // earlier dismissal shows a new one.
                if (this.dialog?.isShowing != true) {
                    this.dialog = showLoadingDialog()
                    // Cancelling the loading dialog stops the load and closes the whole screen.
                    this.dialog?.setOnCancelListener { dialogInterface -> cancelLoading(this@WebViewActivity, dialogInterface) }
                }
            }

            private fun cancelLoading(activity: WebViewActivity, di: DialogInterface) {
                activity.webView.stopLoading()
                activity.finish()
            }

            // Hides the loading dialog and shows the error view; the snackbar stays until
            // dismissed, and its action shows the full description in a dialog.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                if (isFinishing) return
                dialog?.dismissSafely()
                binding.error.visibility = View.VISIBLE
                Snackbar.make(view, description, Snackbar.LENGTH_INDEFINITE)
                        .setAction("\uc0c1\uc138") { clicked -> showDescription(this@WebViewActivity, description, clicked) }
                        .show()
            }

            private fun showDescription(activity: WebViewActivity, description: String, view: View) {
                DialogBuilder(activity)
                        .setMessage(description)
                        .show()
            }

            // Returns true even when no mail app exists, so the WebView never loads the mailto
            // link itself; the failure is only logged.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url != null && url.startsWith("mailto:")) {
                    try {
                        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        analytics.logException(e)
                    }
                    return true
                }

                // 웹뷰 내에서 사용하는 도메인의 경우 기본 웹뷰에서 처리
                if (url != null) {
                    // Only the URL's host is compared, and it matches a listed host or one of
                    // its subdomains.
                    val host = Uri.parse(url).host
                    // A host of "m.vendor.example" matches through the subdomain rule; matched
                    // URLs go to the activity hook, and returning false from it lets the WebView
                    // load them.
                    if (isListedHost(host, remoteConfig.webHost) ||
                        isListedHost(host, remoteConfig.webViewRedirectHost) ||
                        isListedHost(host, "vendor.example") ||
                        isListedHost(host, "vendor-group.example")
                    ) {
                        return this@WebViewActivity.shouldOverrideUrlLoading(webView, url)
                    }

                    // Both patterns must match the whole URL; matching URLs are also passed to the
                    // overridable activity hook.
                    if ( CUSTOM_SCHEME_REFRESH.matches(url) || CUSTOM_SCHEME_RESTART_APP.matches(url) ) {
                        return this@WebViewActivity.shouldOverrideUrlLoading(webView, url)
                    }
                }

                // In this class needRedirectOutSide is always true, so any other URL opens through
                // an ACTION_VIEW intent, or is logged when nothing resolves it; either way the
                // WebView does not load it.
                if (needRedirectOutSide(url)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    if (intent.resolveActivity(packageManager) != null) {
                        view.context.startActivity(intent)
                    } else {
                        analytics.logException(IllegalArgumentException("Page Contains non-handleable url. Page: " + webView.url + " , Url: " + url))
                    }
                    return true
                }
                return false
            }
        })
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // The title extra is applied before the load starts, so onReceivedTitle already sees it.
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra(Intent.EXTRA_TITLE)) {
                title = intent.getCharSequenceExtra(Intent.EXTRA_TITLE)
                setTitle(title)
            }
            intent.data?.let {
                load(it)
            }
        }
    }

    /**
     * Returning false skips setting the inflated binding as the content view.
     */
    protected open fun shouldSetContentView(): Boolean {
        return true
    }

    open fun needRedirectOutSide(url: String?): Boolean {
        return true
    }

    /**
     * For the domain "vendor.example", "a.vendor.example" matches, while "evilvendor.example" does
     * not because the suffix needs a leading dot; a null host never matches.
     */
    private fun isListedHost(host: String?, domain: String): Boolean {
        if (host == null) return false
        return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
    }

    protected fun setUseTransition(useTransition: Boolean) {
        this.useTransition = useTransition
    }

    /**
     * Back steps through the WebView history first and leaves the screen only when there is none.
     */
    override fun onBackPressed() {
        if (webView == null) return
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // useTransition is read here, so only a value set before onCreate affects the opening
        // animation.
        if (useTransition) {
            overridePendingTransition(Anims.start_enter, Anims.start_exit)
        }

        if (shouldSetContentView()) {
            setContentView(binding.root)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        initWebView()
    }

    /**
     * Blanks the page, clears the cache including disk files, clears history and detaches the
     * chrome client before the activity is destroyed.
     */
    override fun onDestroy() {
        webView.loadUrl("about:blank")
        webView.clearCache(true)
        webView.clearHistory()
        webView.webChromeClient = null
        super.onDestroy()
    }

    open fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return url?.let {
            val uri = Uri.parse(it) ?: return false
            if ("exampledriver" == uri.scheme) {
                if ("promotion" == uri.host) {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    finish()
                    return true
                }
            }
            return false
        } ?: false
    }

    companion object {
        val CUSTOM_SCHEME_REFRESH = "^webview://reload$".toRegex()
        val CUSTOM_SCHEME_RESTART_APP = "^webview://restart_app$".toRegex()
    }
}
