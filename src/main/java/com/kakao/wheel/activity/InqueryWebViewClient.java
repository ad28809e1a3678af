/*
 * Reacts to page events of the inquiry WebView through the loadingDialog field it shares with
 * InqueryWebViewActivity. It opens a progress dialog at page start when none exists, dismisses it
 * when the page finishes or fails, and reports failures through showNetworkError. Link navigation
 * stays in the same WebView.
 */
package com.kakao.wheel.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InqueryWebViewClient extends WebViewClient {
    final InqueryWebViewActivity activity;

    InqueryWebViewClient(InqueryWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation is loaded in this WebView, and returning true stops the default
        // handling of the URL.
        view.loadUrl(Uri.parse(url).toString());
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Dismissing never sets the field back to null in this code, so once a dialog exists no
        // new one is created here.
        if (this.activity.loadingDialog == null) {
            this.activity.loadingDialog = ProgressDialog.show(this.activity, null, null, true, true);
            // Cancelling the progress dialog stops the page load, as the activity's own loading
            // dialog does.
            this.activity.loadingDialog.setOnCancelListener(v -> onProgressCancel(v));
        }
    }

    void onProgressCancel(DialogInterface v) {
        this.activity.webView.stopLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.showNetworkError();
    }
}
