/*
 * Turns JavaScript alert, confirm, prompt and beforeunload requests from the inquiry WebView into
 * app dialogs, and finishes InqueryWebViewActivity when the page closes its window. Each dialog
 * handler returns true, taking charge of the JsResult, so every way out of a dialog must call
 * confirm or cancel or the page keeps waiting. Alerts confirm on any dismiss. Confirms and prompts
 * confirm on Yes, and cancel on No or on cancelling the dialog.
 */
package com.kakao.wheel.activity;

import android.content.DialogInterface;
import android.support.v7.view.ContextThemeWrapper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.kakao.wheel.R;
import com.kakao.wheel.widget.DialogHelper;

class InqueryWebChromeClient extends WebChromeClient {
    final InqueryWebViewActivity activity;

    InqueryWebChromeClient(InqueryWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseWindow(WebView window) {
        this.activity.finish();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new DialogHelper.AlertDialogBuilder(this.activity)
                .setMessage(message)
                .setOnDismissListener(v -> confirmJsResult(result, v))
                .setPositiveButton(R.string.confirm, null)
                .show();
        return true;
    }

    /**
     * The dialog argument is unused; it only matches the dismiss listener signature.
     */
    static void confirmJsResult(JsResult result, DialogInterface v) {
        result.confirm();
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Yes confirms and No cancels, while the cancel listener covers back presses or touches
        // that close the dialog without a button.
        new DialogHelper.AlertDialogBuilder(this.activity)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (d, e) -> confirmJsResultClick(result, d, e))
                .setNegativeButton(R.string.no, (d, e) -> cancelJsResultClick(result, d, e))
                .setOnCancelListener(v -> cancelJsResult(result, v))
                .show();
        return true;
    }

    private static void confirmJsResultClick(JsResult result, DialogInterface d, int e) {
        result.confirm();
    }

    private static void cancelJsResultClick(JsResult result, DialogInterface d, int e) {
        result.cancel();
    }

    static void cancelJsResult(JsResult result, DialogInterface v) {
        result.cancel();
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The input field uses the alert dialog theme and starts with the page's default value,
        // which Yes returns if left unchanged.
        EditText editText = new EditText(new ContextThemeWrapper(this.activity, R.style.AppTheme_Dialog_Alert));
        editText.setText(defaultValue);
        new DialogHelper.AlertDialogBuilder(this.activity)
                .setMessage(message)
                .setView(editText)
                .setPositiveButton(R.string.yes, (d, e) -> confirmJsPromptClick(result, editText, d, e))
                .setNegativeButton(R.string.no, (d, e) -> cancelJsPromptClick(result, d, e))
                .setOnCancelListener(v -> cancelJsPrompt(result, v))
                .show();
        return true;
    }

    // 입력한 값을 프롬프트 결과로 돌려줍니다.
    private static void confirmJsPromptClick(JsPromptResult result, EditText editText, DialogInterface d, int e) {
        result.confirm(editText.getText().toString());
    }

    private static void cancelJsPromptClick(JsPromptResult result, DialogInterface d, int e) {
        result.cancel();
    }

    static void cancelJsPrompt(JsPromptResult result, DialogInterface v) {
        result.cancel();
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        // Reuses the confirm dialog: Yes lets the page unload, while No or cancelling keeps it
        // open.
        return onJsConfirm(view, url, message, result);
    }
}
