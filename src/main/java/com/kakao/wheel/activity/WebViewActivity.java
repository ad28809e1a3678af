/*
 * Activity that shows one web page in a toolbar screen. onCreate sets the layout and then calls
 * initToolbar. initToolbar installs the chrome and web clients from WebViewActivity$1 and $2,
 * turns on JavaScript, and loads the intent's data URI, using the intent's title if one is given.
 * Back steps through page history before leaving. Subclasses can change the layout, turn off the
 * slide transitions, or widen shouldOverrideUrlLoading, which the web client consults for portal
 * URLs.
 */
package com.kakao.wheel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;

import com.kakao.wheel.R;

public class WebViewActivity extends BaseToolbarActivity {
    @Bind(R.id.web_view) WebView webView;
    @Bind(R.id.error) View error;

    /**
     * Set only from the intent. When it is non-empty, page titles are ignored.
     */
    CharSequence title;
    protected Uri currentUri;
    /**
     * Read by onCreate and finish, so a subclass must set it before super.onCreate runs.
     */
    protected boolean transitionEnabled = true;

    protected int getLayoutResource() {
        return R.layout.web_view_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (transitionEnabled) {
            overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        }
        // initToolbar reads webView, so it runs only after the layout is set.
        setContentView(getLayoutResource());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initToolbar();
    }

    @Override
    protected void onDestroy() {
        // Blanking the page and dropping both clients stops loading and removes the clients, which
        // hold this activity, before the view is released.
        webView.loadUrl("about:blank");
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        if (transitionEnabled) {
            overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
        }
    }

    @Override
    public void onBackPressed() {
        // After onDestroy webView is null, and back then does nothing.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    protected void initToolbar() {
        webView.setWebChromeClient(new WebViewActivity$1(this));

        webView.setWebViewClient(new WebViewActivity$2(this));

        webView.getSettings().setJavaScriptEnabled(true);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("android.intent.extra.TITLE")) {
                title = intent.getCharSequenceExtra("android.intent.extra.TITLE");
                setTitle(title);
            }
            if (intent.getData() != null) {
                currentUri = intent.getData();
                load(currentUri);
            }
        }
    }

    public void load(Uri uri) {
        if (webView != null) {
            webView.loadUrl(uri.toString());
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Only the custom promotion scheme and host pair is handed to another activity, and this
     * screen then closes. Returning true stops the WebView from loading that URL; any other URL
     * returns false.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isPromotion = false;

        Uri uri = Uri.parse(url);
        if (uri != null && "kakaodriver".equals(uri.getScheme()) && "promotion".equals(uri.getHost())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();

            isPromotion = true;
        }

        return isPromotion;
    }
}
