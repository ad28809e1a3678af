/*
 * Chrome client that lets pages in WebViewActivity set its title and close it, and turns
 * JavaScript alert, confirm, prompt and before-unload calls into app alert dialogs. Each dialog
 * handler returns true, which tells the WebView the app owns the JsResult. Every path must
 * therefore end in confirm or cancel, or the script keeps waiting.
 */
package com.kakao.wheel.activity;

import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.kakao.wheel.R;
import com.kakao.wheel.dialog.WheelAlertDialog;

class WebViewActivity$1 extends WebChromeClient {
    final WebViewActivity activity;

    WebViewActivity$1(WebViewActivity webViewActivity) {
        super();
        activity = webViewActivity;
    }

    @Override
    public void onReceivedTitle(WebView webview, String receivedTitle) {
        // A title passed in the launch intent wins; page titles only fill in when none was given.
        if(TextUtils.isEmpty(activity.title)) {
            activity.setTitle(receivedTitle);
        }
    }

    @Override
    public void onCloseWindow(WebView webview) {
        // A window.close() from the page ends the activity.
        activity.finish();
    }

    /**
     * The button has no listener of its own. Confirm is sent from the dismiss listener, so any way
     * of closing the dialog answers the alert.
     */
    @Override
    public boolean onJsAlert(WebView webview, String url, String message, JsResult jsresult) {
        (new WheelAlertDialog.Builder(activity)).setMessage(message).setOnDismissListener(dialog -> jsresult.confirm()).setPositiveButton(R.string.confirm, null).show();
        return true;
    }

    /**
     * Yes confirms, and No cancels. The cancel listener covers a dialog closed without a button,
     * such as with back.
     */
    @Override
    public boolean onJsConfirm(WebView webview, String url, String message, JsResult jsresult) {
        (new WheelAlertDialog.Builder(activity)).setMessage(message).setPositiveButton(R.string.yes, (dialog, which) -> jsresult.confirm()).setNegativeButton(R.string.no, (dialog, which) -> jsresult.cancel()).setOnCancelListener(dialog -> jsresult.cancel()).show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webview, String url, String message, String defaultValue, JsPromptResult jspromptresult) {
        // The themed wrapper makes the input match the alert style. The field starts with the
        // page's default value, and Yes returns whatever text it holds at that moment.
        EditText edittext = new EditText(new ContextThemeWrapper(activity, R.style.AppTheme_Dialog_Alert));
        edittext.setText(defaultValue);
        (new WheelAlertDialog.Builder(activity)).setMessage(message).setView(edittext).setPositiveButton(R.string.yes, (dialog, which) -> jspromptresult.confirm(edittext.getText().toString())).setNegativeButton(R.string.no, (dialog, which) -> jspromptresult.cancel()).setOnCancelListener(dialog -> jspromptresult.cancel()).show();
        return true;
    }

    /**
     * Reuses the confirm dialog: Yes lets the page unload, while No or a cancel keeps it.
     */
    @Override
    public boolean onJsBeforeUnload(WebView webview, String url, String message, JsResult jsresult) {
        return onJsConfirm(webview, url, message, jsresult);
    }
}
