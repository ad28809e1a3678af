/*
 * Runs an identity verification page in a WebView and returns its outcome to the caller. onCreate
 * wires the WebView clients and back handling, reads the launch arguments, then asks the view
 * model for a token. The view model's action flow then either loads the page with that token or
 * closes the screen. Every exit goes through finishWithResult, which always uses RESULT_OK and
 * carries the outcome in the "data" extra.
 */
package com.kakao.wheel.presentation.web.identity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.kakao.wheel.presentation.common.BaseActivity
import app.config.AppConfig
import app.ui.binding.ActivityIdentityVerificationBinding
import app.ui.state.toast
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import app.resources.StringResourceIds
import app.validation.VerificationType
import app.web.DialogWebChromeClient

/**
 * 계좌 본인인증 Activity
 * */
class IdentityVerificationActivity: BaseActivity(), KoinComponent {

    private val binding: ActivityIdentityVerificationBinding by lazy {
        ActivityIdentityVerificationBinding.inflate(layoutInflater)
    }
    private val viewModel: IdentityTokenViewModel by viewModel()
    private val accountConfig: AppConfig by inject()

    /**
     * Enabled from the start, so a back press never walks WebView history; it closes the screen
     * and reports Canceled.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishWithResult(IdentityVerificationResult.Canceled)
        }
    }

    private var args: IdentityVerificationArgs? = null

    /**
     * setResult runs before finish() so the caller receives the outcome when the activity closes.
     */
    private fun finishWithResult(result: IdentityVerificationResult) {
        Intent().apply {
            putExtra("data", result)
            this@IdentityVerificationActivity.setResult(RESULT_OK, this)
        }
        finish()
    }

    private fun loadVerificationPage(token: String) {
        lifecycleScope.launch {
            val url = Uri.parse("${accountConfig.accountWebViewDomain}/identity/verification/init").buildUpon()
                .appendQueryParameter("app", "WHEEL")
                .appendQueryParameter("type", args?.identityType?.value ?: VerificationType.Verification.value)
                .appendQueryParameter("purpose", args?.purpose ?: IdentityVerificationArgs.PURPOSE_KAKAOPAY)
                .appendQueryParameter("redirect_success_url", "webview://success")
                .appendQueryParameter("redirect_fail_url", "webview://failure")
                .appendQueryParameter("redirect_cancel_url", "webview://close")
                .toString()
            // The token is sent only as a header on this initial request, not in the URL.
            val headers = mapOf(
                "X-Kakaot-Access-Token" to token,
            )
            binding.webView.loadUrl(url, headers)
        }
    }

    private fun createWebChromeClient(): WebChromeClient = DialogWebChromeClient(this, !title.isNullOrEmpty())

    /**
     * The WebView client reports the flow's outcome through this callback, and each call closes
     * the screen with that result.
     */
    private fun createWebViewClient(): WebViewClient = IdentityWebViewClient(this) { finishWithResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applySystemInsets(binding.root, true, true)
        binding.webView.setWebChromeClient(createWebChromeClient())
        binding.webView.setWebViewClient(createWebViewClient())
        binding.webView.settings.setSupportMultipleWindows(true)
        onBackPressedDispatcher.addCallback(backCallback)

        // Read before the token request starts, so loadVerificationPage sees it; a missing or
        // differently typed extra leaves args null.
        args = intent.getParcelableExtra<Parcelable>(KEY_ARG) as? IdentityVerificationArgs
        // Only the page and failure actions are handled; on failure a temporary-error toast is
        // shown and the caller gets Canceled.
        viewModel.action.onEach { action ->
            when (action) {
                is IdentityTokenViewModel.IdentityAction.ShowIdentityVerificationPage -> loadVerificationPage(action.token)
                is IdentityTokenViewModel.IdentityAction.FailureAction -> {
                    this@IdentityVerificationActivity.toast(StringResourceIds.common_error_temporary_fail)
                    finishWithResult(IdentityVerificationResult.Canceled)
                }

                else -> Unit
            }
        }.launchIn(lifecycleScope)

        viewModel.getIdentityTokenAndShowIdentityPage()
    }

    override fun onDestroy() {
        // Detaches the chrome client, which was created with this activity, before the activity is
        // torn down.
        binding.webView.setWebChromeClient(null)
        super.onDestroy()
    }

    companion object {
        const val KEY_ARG = "key_arg"
        fun newIntent(context: Context, identityVerificationArgs: IdentityVerificationArgs): Intent {
            return Intent(
                context,
                IdentityVerificationActivity::class.java
            ).apply {
                // Stored under KEY_ARG as a Parcelable, matching the lookup in onCreate.
                val args = bundleOf(Pair(KEY_ARG, identityVerificationArgs))
                this.putExtras(args)
            }
        }
    }
}
