/*
 * Opens the URI from the intent's data in a full-screen WebView, with an optional "title" extra.
 * onCreate pads the root view by the system bar and keyboard insets, then sets up a chrome client
 * and a web view client and enables multiple windows before loading. A back press moves back
 * through the WebView history and closes the activity only when there is no earlier page.
 */
package com.kakao.wheel.presentation.web

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import androidx.activity.addCallback
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.ui.binding.ActivityIdentityVerificationBinding
import app.ui.state.getSystemBarAndImeInsets
import app.web.DialogWebChromeClient
import app.web.WebViewClientImpl
import com.kakao.wheel.presentation.common.BaseActivity

class FullWebViewActivity : BaseActivity() {

    companion object {
        /**
         * 상단, 하단 영역 기기 노치영역, StatusBar, 가상 NavigationBar 등을 포함하는 영역을 고려하여 처리해주는 코드
         * **/
        private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Only top and bottom padding change, and the insets are returned unchanged, so child
            // views still receive them.
            val keyboardInsets: Insets = insets.getSystemBarAndImeInsets()
            val top = keyboardInsets.top
            val bottom = keyboardInsets.bottom
            v.updatePadding(
                top = top,
                bottom = bottom
            )

            return insets
        }
    }

    private val binding by lazy { ActivityIdentityVerificationBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        applySystemInsets(
            binding.root,
            bottomInset = true,
            topInset = true
        )

        /**
         * 웹뷰 영역 상단, 하단 Notch 영역 대응 ( 상단은 일반 StatusBar 도 포함 )
         * **/
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyInsets(v, insets)
        }

        var title: String? = null
        intent.getStringExtra("title")?.let {
            title = it
        }

        var url: String? =null
        intent.data?.let{
            url = it.toString()
        }

        // With no data URI there is nothing to load, so the activity closes before the WebView is
        // set up.
        if (url == null) {
            finish()
            return
        }
        binding.webView.apply {
            webChromeClient = createChromeClient(title)
            webViewClient = WebViewClientImpl(this@FullWebViewActivity)
            settings.setSupportMultipleWindows(true)
            // The null check above does not smart-cast url because the let lambda writes to it, so
            // the !! is needed here.
            loadUrl(url!!)
        }

        onBackPressedDispatcher.addCallback(this) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }
    }

    private fun createChromeClient(title: String?): WebChromeClient {
        // The flag is true only for a non-empty title; a missing extra or "" gives false.
        return DialogWebChromeClient(this, !title.isNullOrEmpty())
    }
}
