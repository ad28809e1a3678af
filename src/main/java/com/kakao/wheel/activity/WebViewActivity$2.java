/*
 * Web view client that routes each navigation and shows a loading dialog and an error overlay.
 * mailto links go to a send intent, and URLs matching the portal check go to the activity's own
 * shouldOverrideUrlLoading. All other URLs open through an outside view intent; for these and
 * mailto, true is returned so the WebView does not load them. The page callbacks share
 * loadingDialog, which is created at page start and cleared at finish or on error. Cancelling the
 * dialog stops the load and closes the activity.
 */
package com.kakao.wheel.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kakao.wheel.dialog.WheelAlertDialog;
import com.kakao.wheel.util.ToastUtils;

class WebViewActivity$2 extends WebViewClient {
    /**
     * Null means no loading dialog is showing. The null check in onPageStarted keeps repeated page
     * starts from stacking dialogs.
     */
    Dialog loadingDialog;
    final WebViewActivity activity;
	WebViewActivity$2(WebViewActivity webViewActivity) {
        super();
        activity = webViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        boolean flag = true;
        if(url != null && url.startsWith("mailto:")) {
            activity.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url)));
        } else if (url.contains("http://portal.example")){
            // True only for the promotion deep link, which the activity hands off. Otherwise the
            // WebView loads the page itself.
            flag = activity.shouldOverrideUrlLoading(activity.webView, url);
        } else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            webview.getContext().startActivity(intent);
        }
        return flag;
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        // The isFinishing guard keeps a dialog from being shown on a closing activity.
        if(!activity.isFinishing() && loadingDialog == null) {
            loadingDialog = ToastUtils.showLoadingDialog(activity);
            loadingDialog.setOnCancelListener(this::onLoadingCancelled);
        }
    }

    /**
     * Cancelling the loading dialog, for example with back, aborts the page and leaves the screen.
     */
    final void onLoadingCancelled(DialogInterface dialoginterface) {
        activity.webView.stopLoading();
        activity.finish();
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        if(!activity.isFinishing() && loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, final String failingUrl) {
        if(!activity.isFinishing()) {
            if(loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // The error view is made visible here and nothing in this class hides it again.
            activity.error.setVisibility(View.VISIBLE);
            Snackbar snackbar = Snackbar.make(webview, description, Snackbar.LENGTH_INDEFINITE);
            // The action shows the same description in an alert dialog.
            View.OnClickListener onclicklistener = v -> showErrorMessage(description, v);
            snackbar.setAction("\uC0C1\uC138", onclicklistener).show();
        }
    }

    final void showErrorMessage(String message, View view) {
        (new WheelAlertDialog.Builder(activity)).setMessage(message).show();
    }
}
