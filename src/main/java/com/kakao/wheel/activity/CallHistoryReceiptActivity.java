/*
 * Shows the receipt for one paid call and lets the user email it. onCreate reads "call_pay_id",
 * prepares a hidden list and calls loadReceipt, which either fills the adapter and reveals the
 * list or closes the screen on failure. The adapter calls onSendEmail, which opens a dialog
 * prefilled with an address. Both the keyboard send action and the dialog's send button validate
 * that address and call sendReceiptEmail with the same callPayId. Matching enter and exit
 * animations are applied in onCreate and finish.
 */
package com.kakao.wheel.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.kakao.wheel.R;
import com.kakao.wheel.adapter.CallHistoryReceiptAdapter;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.databinding.ActivityCallHistoryReceiptBinding;
import com.kakao.wheel.databinding.DialogInputEmailBinding;
import com.kakao.wheel.dialog.DialogHelper;
import com.kakao.wheel.model.Error;
import com.kakao.wheel.model.wrapper.CallHistoryReceiptApiResponse;
import com.kakao.wheel.util.KeyboardUtils;
import com.kakao.wheel.util.ToastUtils;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 영수증 상세 화면
 */
public class CallHistoryReceiptActivity extends BaseToolbarActivity implements CallHistoryReceiptAdapter.OnSendEmailListener {
    private ActivityCallHistoryReceiptBinding binding;
    private CallHistoryReceiptAdapter adapter;
    /**
     * Taken from the intent; the receipt request and the email request both use this id.
     */
    private String callPayId;
    /**
     * Kept so onSendEmail does not open a second dialog over a visible one and so onDestroy can
     * dismiss it.
     */
    private Dialog emailDialog;

    public static Intent newIntent(String callPayId) {
        return new Intent(BaseApplication.context, CallHistoryReceiptActivity.class).putExtra("call_pay_id", callPayId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the end animations applied in finish.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_call_history_receipt, null, false);
        setContentView(binding.getRoot());

        setTitle(getString(R.string.call_history_receipt));
        // Turns the up arrow back on after the base class's initToolbar, whatever "is_popped"
        // says.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        callPayId = getIntent().getStringExtra("call_pay_id");

        adapter = new CallHistoryReceiptAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        binding.list.setAdapter(adapter);
        // The list stays hidden until the receipt arrives, so an empty list is never shown.
        binding.list.setVisibility(View.GONE);

        loadReceipt();
    }

    private void loadReceipt() {
        // Every outcome (success, API error and other exceptions) dismisses this loading dialog
        // first.
        Dialog loadingDialog = ToastUtils.showLoadingDialog(this);

        ApiClient.get().getCallHistoryReceipt(callPayId)
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<CallHistoryReceiptApiResponse>(this) {
                    @Override
                    public void onApiResponse(CallHistoryReceiptApiResponse response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        adapter.setCallHistoryReceiptApiResponse(response);
                        binding.list.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public boolean onApiError(HttpException e, Error error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        // If the superclass handled the error, the screen stays open with the list
                        // hidden and true is returned. Otherwise a failure toast is shown, the
                        // activity finishes and false is returned.
                        if (!super.onApiError(e, error)) {
                            ToastUtils.toast(getString(R.string.call_history_receipt_get_fail));
                            binding.list.setVisibility(View.GONE);
                            finish();
                            return false;
                        }

                        return true;
                    }

                    @Override
                    public void onException(Throwable e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        super.onException(e);
                        binding.list.setVisibility(View.GONE);
                        finish();
                    }
                });
    }

    @Override
    public void finish() {
        // Overriding finish gives every close path, including the error paths in loadReceipt, the
        // end animations.
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not remain attached to a destroyed
        // activity.
        if (emailDialog != null) {
            emailDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onSendEmail(String receipt) {
        // A visible dialog blocks a new one. A dialog that exists but has been dismissed is
        // replaced by a newly built one.
        if (emailDialog != null && emailDialog.isShowing()) {
            return;
        }

        // The themed wrapper makes the inflated view use the alert dialog style.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AppTheme_Dialog_Alert);
        View dialogView = LayoutInflater.from(wrapper).inflate(R.layout.dialog_input_email, null);
        DialogInputEmailBinding dialogInputEmailBinding = DataBindingUtil.bind(dialogView);
        // The string passed in by the adapter prefills the input.
        dialogInputEmailBinding.input.setText(receipt);

        // Any text change clears the input's activated state. Editor actions other than
        // IME_ACTION_SEND are filtered out.
        RxTextView.textChanges(dialogInputEmailBinding.input).subscribe(text -> clearInputActivation(dialogInputEmailBinding, text));
        RxTextView.editorActions(dialogInputEmailBinding.input)
                .filter(actionId -> isSendAction(actionId))
                .subscribe(actionId -> sendEmailFromEditor(dialogInputEmailBinding, actionId));

        emailDialog = new DialogHelper.AlertDialogBuilder(this).setView(dialogView)
                .setSelfDismiss(false)
                .setPositiveButton(R.string.send, (dialog, which) -> sendEmailFromDialog(dialogInputEmailBinding, dialog, which))
                .setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss())
                .show();

        // The soft keyboard is requested after a delay rather than straight away.
        KeyboardUtils.showSoftInputWithDelay(dialogInputEmailBinding.input);
    }

    /**
     * Only resets the activated state; the text itself is not inspected.
     */
    private static void clearInputActivation(final DialogInputEmailBinding binding, final CharSequence s) {
        binding.input.setActivated(false);
    }

    private static Boolean isSendAction(final Integer actionId) {
        // The boxed actionId is unboxed for the comparison with IME_ACTION_SEND.
        return actionId == EditorInfo.IME_ACTION_SEND;
    }

    /**
     * No DialogInterface is available on the keyboard path, so the dialog is closed through the
     * emailDialog field.
     */
    final void sendEmailFromEditor(DialogInputEmailBinding dialogInputEmailBinding, Integer actionId) {
        String email = dialogInputEmailBinding.input.getText().toString().trim();
        if (isValidEmail(email)) {
            sendReceiptEmail(email);
            if (emailDialog != null) {
                emailDialog.dismiss();
            }
        } else {
            ToastUtils.toast(R.string.call_history_receipt_email_invalid);
        }
    }

    /**
     * An invalid address only shows a toast and leaves the dialog as it is; the dialog is
     * dismissed only after a valid address has been sent.
     */
    final void sendEmailFromDialog(DialogInputEmailBinding dialogInputEmailBinding, DialogInterface dialog, int which) {
        String email = dialogInputEmailBinding.input.getText().toString().trim();
        if (isValidEmail(email)) {
            sendReceiptEmail(email);
            dialog.dismiss();
        } else {
            ToastUtils.toast(R.string.call_history_receipt_email_invalid);
        }
    }

    private boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void sendReceiptEmail(String email) {
        // Each outcome dismisses the loading dialog. Success shows a confirmation toast, and an
        // API error shows the failure toast only when the superclass did not handle it.
        Dialog loadingDialog = ToastUtils.showLoadingDialog(this);

        ApiClient.get().sendReceiptEmail(callPayId, email)
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<Void>(this) {
                    @Override
                    public void onApiResponse(Void aVoid) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        ToastUtils.toast(getString(R.string.call_history_receipt_send_email_success));
                    }

                    @Override
                    public boolean onApiError(HttpException e, Error error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        if (!super.onApiError(e, error)) {
                            ToastUtils.toast(getString(R.string.call_history_receipt_send_email_fail));
                            return false;
                        }

                        return true;
                    }

                    @Override
                    public void onException(Throwable e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // No extra toast is shown on this path; reporting is left entirely to the
                        // superclass.
                        super.onException(e);
                    }
                });
    }
}
