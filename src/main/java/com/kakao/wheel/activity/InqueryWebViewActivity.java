/*
 * Loads the inquiry page in a WebView with JavaScript enabled, with InqueryWebChromeClient
 * handling script dialogs and InqueryWebViewClient handling page events. The loadingDialog field
 * is shared state: onCreate shows it before the first load, the client dismisses it when a page
 * finishes or fails, and a failure then calls showNetworkError. Cancelling the loading dialog
 * stops the WebView. The page address is a fixed base URL plus query parameters built by buildUrl.
 */
package com.kakao.wheel.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kakao.wheel.R;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.widget.DialogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 문의 페이지를 웹뷰로 보여줍니다. 로딩 중에는 로딩 다이얼로그를, 오류가 발생하면 오류 다이얼로그를 보여줍니다.
 */
public class InqueryWebViewActivity extends WebViewActivity {
    /**
     * Shared with InqueryWebViewClient, which dismisses it and creates its own progress dialog
     * only while this is null.
     */
    Dialog loadingDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_inquery_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView.setWebChromeClient(new InqueryWebChromeClient(this));
        webView.setWebViewClient(new InqueryWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // Showing the dialog before loadUrl means onPageStarted finds the field set and does not
        // open a second one.
        if (loadingDialog == null) {
            loadingDialog = ToastUtils.showLoadingDialog(this);
            loadingDialog.setOnCancelListener(v -> onLoadingCancel(v));
        }

        String url = buildUrl();
        webView.loadUrl(url);
    }


    void onLoadingCancel(DialogInterface v) {
        webView.stopLoading();
    }

    /**
     * Appends each parameter as key=value& with only the value passed through Uri.encode, then
     * deletes the trailing '&'; one entry lang=ko gives base + "?lang=ko". HashMap order is
     * unspecified, so parameter order in the URL can vary.
     */
    @NonNull
    private String buildUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("os_name", "android");
        params.put("app_version", "1.0.0");
        params.put("lang", "ko");
        params.put("build_version", "1.4.0");
        params.put("navbar", "1");


        final String url = "http://alpha-cs-center.example/";
        StringBuilder sb = new StringBuilder(url)
                .append('?');
        for (Map.Entry<String, String> stringStringEntry : params.entrySet())
            sb.append(stringStringEntry.getKey())
                    .append('=')
                    .append(Uri.encode(stringStringEntry.getValue()))
                    .append('&');

        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Uses the built-in default message and no action after the confirm button.
     */
    void showNetworkError() {
        showErrorDialog(null, null);
    }

    /**
     * A null or empty message falls back to the built-in text. The dialog is not cancelable, so
     * the confirm button is its only exit and runs onDismiss when one is given.
     */
    private void showErrorDialog(String message, Runnable onDismiss) {
        new DialogHelper.AlertDialogBuilder(InqueryWebViewActivity.this)
                .setMessage(TextUtils.isEmpty(message) ? ("일시적인 오류가 발생하였습니다.\n" +
                        "잠시 후 다시 시도해주세요.\n" +
                        "문제가 지속되면 고객센터(0000-0000)로 문의해주세요.") : message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (d,which)->{runOnErrorDismiss(onDismiss, d, which);})
                .show();
    }

    static void runOnErrorDismiss(Runnable onDismiss, DialogInterface d, int which) {
        if (onDismiss != null)
            onDismiss.run();
    }

}
