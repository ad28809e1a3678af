package com.kakao.wheel.ui.etc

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
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper

import com.google.android.material.snackbar.Snackbar
import com.kakao.wheel.R
import com.kakao.wheel.ViewIds
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.h.DialogUtils
import com.kakao.wheel.h.ViewUtils
import com.kakao.wheel.l.n.BaseActivity2
import com.kakao.wheel.m.AppSetup
import com.kakao.wheel.view.AlertDialogBuilder

open class WebViewActivity : BaseActivity2() {

    override fun isFullScreen(): Boolean {
        return fullScreen
    }

    override fun finish() {
        super.finish()
        if (transitionEnabled) {
            overridePendingTransition(R.anim.end_enter, R.anim.end_exit)
        }
    }

    open fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            var uri = Uri.parse(url)

            if (uri?.scheme.equals("kakaodriver") && uri?.host.equals("promotion")) {
                var intent =  Intent(Intent.ACTION_VIEW, uri)

                startActivity(intent)
                finish()
                return true
            }
        }

        return false
    }

    protected var uri: Uri? = null
        private set

    open fun loadFirstPage(){}

    /**
     * finish reads this flag every time, but onCreate reads it before the layout is set, so a
     * subclass must set it before calling super.onCreate to change the entry animation.
     */
    protected fun setTransitionEnabled(enabled: Boolean) {
        transitionEnabled = enabled
    }

    /**
     * The lookup is null-safe, so this does nothing if the layout has no WebView with that id.
     */
    fun load(uri: Uri) {
        findViewById<WebView>(ViewIds.web_view)?.loadUrl(uri.toString())
    }

    /**
     * Back first walks the WebView's history, and leaves the screen only when there is no earlier
     * page. If the view is missing, the back press is ignored entirely.
     */
    override fun onBackPressed() {
        val webView = findViewById<WebView>(ViewIds.web_view) ?: return
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (transitionEnabled) {
            overridePendingTransition(R.anim.start_enter, R.anim.start_exit)
        }

        // setContentView must run before setupWebView, whose non-null findViewById would otherwise
        // fail.
        setContentView(layoutId)

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        setupWebView()
    }

    /**
     * Blanks the page and clears the cache (including disk files), history and chrome client
     * before super.onDestroy. Clearing the client keeps late callbacks, such as onCloseWindow
     * calling finish, from reaching a destroyed activity.
     */
    override fun onDestroy() {
        with(findViewById<WebView>(ViewIds.web_view)) {
            loadUrl("about:blank")
            clearCache(true)
            clearHistory()

            webChromeClient = null
        }
        super.onDestroy()
    }

    /**
     * An overriding layout must still contain ViewIds.web_view, because setupWebView and onDestroy
     * look it up without a null check.
     */
    protected open val layoutId: Int
        get() = R.layout.web_view_activity

    @SuppressLint("SetJavaScriptEnabled")
    protected fun setupWebView() {
        findViewById<WebView>(ViewIds.web_view).apply {
            webChromeClient = object : WebChromeClient() {
                override fun onCloseWindow(window: WebView) {
                    finish()
                }

                // Returning true tells the WebView that the app shows the dialog. Confirming on
                // dismiss resumes the page's script however the dialog is closed.
                override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                    AlertDialogBuilder(this@WebViewActivity).setMessage(message)
                        .setOnDismissListener { result.confirm() }
                        .setPositiveButton(com.kakao.wheel.R.string.confirm, null)
                        .show()
                    return true
                }

                // Reuses the confirm dialog: yes lets the page unload, while no or cancel keeps
                // it.
                override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
                    return onJsConfirm(view, url, message, result)
                }

                // Each way out, whether a button or a cancel, resolves the JsResult, so the page's
                // script is never left waiting.
                override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
                    AlertDialogBuilder(this@WebViewActivity).setMessage(message)
                        .setPositiveButton(com.kakao.wheel.R.string.yes) { result.confirm() }
                        .setNegativeButton(com.kakao.wheel.R.string.no) { result.cancel() }
                        .setOnCancelListener { result.cancel() }
                        .show()
                    return true
                }

                override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
                    // The prompt's text field starts with the page's default value; yes returns
                    // whatever text is in it.
                    val input = EditText(ContextThemeWrapper(this@WebViewActivity, R.style.AppTheme_Dialog_Alert)).apply { setText(defaultValue) }
                    AlertDialogBuilder(this@WebViewActivity).setMessage(message)
                        .setView(input)
                        .setPositiveButton(com.kakao.wheel.R.string.yes) { result.confirm(input.text.toString()) }
                        .setNegativeButton(com.kakao.wheel.R.string.no) { result.cancel() }
                        .setOnCancelListener { result.cancel() }
                        .show()
                    return true
                }

                // Page titles only show when no EXTRA_TITLE was stored.
                override fun onReceivedTitle(view: WebView, title: String) {
                    if (TextUtils.isEmpty(webViewTitle)) {
                        setTitle(title)
                    }
                }
            }

            webViewClient = object : WebViewClient() {
                // Holds the current loading dialog, so that redirects during one load don't stack
                // a second dialog.
                var dialog: Dialog? = null

                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    if (url != null && url.startsWith("mailto:")) {
                        try {
                            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            AppSetup.logException(e)
                        }
                        return true
                    } else if (url != null && (url.contains(BaseApplication.Companion.config.webHost)
                            || url.contains(BaseApplication.Companion.config.webViewRedirectHost) || url.contains("kakao.com")
                        )
                    ) {
                        // Own hosts are handled by the activity itself
                        return this@WebViewActivity.shouldOverrideUrlLoading(this@WebViewActivity.findViewById(ViewIds.web_view), url)
                    } else if (CUSTOM_SCHEME_REFRESH.matches(url ?: "")
                        || CUSTOM_SCHEME_RESTART_APP.matches(url ?: "")) {
                        return this@WebViewActivity.shouldOverrideUrlLoading(this@WebViewActivity.findViewById(ViewIds.web_view), url)
                    }

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    if (intent.resolveActivity(packageManager) != null) {
                        view.context.startActivity(intent)
                    } else {
                        AppSetup.logException(IllegalArgumentException("Page Contains non-handleable url. Page: ${this@WebViewActivity.findViewById<WebView>(ViewIds.web_view).url} , Url: $url"))
                    }
                    return true
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    // Skips the dialog once the activity is finishing, so no window is attached to
                    // a closing screen.
                    if (isFinishing) return
                    if (dialog?.isShowing != true) {
                        dialog = ViewUtils.showLoadingDialog(this@WebViewActivity)
                        // Cancelling the loading dialog stops the load and closes the whole
                        // screen.
                        dialog?.setOnCancelListener(object : DialogInterface.OnCancelListener {
                            override fun onCancel(di: DialogInterface?) {
                                this@WebViewActivity.findViewById<WebView>(ViewIds.web_view).stopLoading()
                                finish()
                            }
                        })
                    }
                }

                override fun onPageFinished(view: WebView, url: String) {
                    if (isFinishing) return
                    // The reference is kept after dismissing; the isShowing check lets the next
                    // page start create a fresh dialog.
                    dialog?.let { DialogUtils.dismissSafely(it) }
                }

                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    if (isFinishing) return
                    dialog?.let { DialogUtils.dismissSafely(it) }
                    // Shows the error view and an indefinite snackbar whose action opens the full
                    // error description in a dialog.
                    ViewUtils.setVisible(this@WebViewActivity.findViewById<TextView>(ViewIds.error), true)
                    Snackbar.make(view, description, Snackbar.LENGTH_INDEFINITE)
                        .setAction("상세", object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                AlertDialogBuilder(this@WebViewActivity).setMessage(description).show()
                            }
                        })
                        .show()
                }
            }

            // Needed for the page's scripts, which also trigger the JS dialog callbacks above.
            settings.javaScriptEnabled = true

            // The title is stored so onReceivedTitle won't replace it. The data URI loads last,
            // after both clients are installed, so the first navigation already goes through them.
            intent?.let { it ->
                if (it.hasExtra(Intent.EXTRA_TITLE)) {
                    webViewTitle = it.getCharSequenceExtra(Intent.EXTRA_TITLE)
                    setTitle(webViewTitle)
                }

                it.data?.let { data -> load(data) }
            }
        }
    }

    companion object {
        val CUSTOM_SCHEME_REFRESH = Regex("^webview://reload$")

        val CUSTOM_SCHEME_RESTART_APP = Regex("^webview://restart_app$")
    }

    /**
     * Stays null unless the intent carries EXTRA_TITLE; while it is null or empty, page titles set
     * the screen title.
     */
    private var webViewTitle: CharSequence? = null

    private var fullScreen = false
    /**
     * Defaults to true, so both entry and exit animations play unless a subclass turns them off.
     */
    private var transitionEnabled = true
}
