/*
 * Collects a reason for cancelling the current call and returns it as the activity result. The
 * first tap on the selector fetches reasons from the server and keeps them in cancelReasons, which
 * survives state restore; the user then picks one in a CarSelectDialog. Picking a reason that
 * counts as "etc" reveals a free-text field, and submit stays disabled until that field holds
 * non-blank text. Submitting returns RESULT_OK with the reason text and key, while some bus events
 * close the screen without a result.
 */
package com.kakao.wheel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.wheel.R;
import com.kakao.wheel.api.ApiActions;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.bus.event.BusEvent;
import com.kakao.wheel.bus.event.WaitNotiEvent;
import com.kakao.wheel.cache.CallCache;
import com.kakao.wheel.databinding.ActivityCallCancelBinding;
import com.kakao.wheel.dialog.CarSelectDialog;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.CallCancelReason;
import com.kakao.wheel.model.Error;
import com.kakao.wheel.model.wrapper.CallCancelApiResponse;
import com.kakao.wheel.util.EventBus;
import com.kakao.wheel.util.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 콜 취소 입력 페이지
 */
public class CallCancelActivity extends BaseToolbarActivity {
    /**
     * These keys are used both for saved instance state and for the result intent extras.
     */
    public static final String RESULT_CANCEL_REASONS = "result_cancel_reasons";
    public static final String RESULT_CANCEL_REASON = "cancel_reason";
    public static final String RESULT_CANCEL_REASON_TYPE = "cancel_reason_type";

    /**
     * Read once from CallCache in onCreate; its id is sent when reasons are fetched.
     */
    private Call call;

    /**
     * Stays null until the first successful fetch or a restore. isEtcReason returns false while it
     * is null.
     */
    private ArrayList<CallCancelReason> cancelReasons;
    private CallCancelReason cancelReason;
    private ActivityCallCancelBinding binding;
    /**
     * Non-null only while a reason dialog is open. It is cleared on dismissal or selection, which
     * is what allows the dialog to be opened again.
     */
    private CarSelectDialog dialog;

    public static Intent newIntent() {
        return new Intent(BaseApplication.context, CallCancelActivity.class);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (cancelReasons != null) {
            outState.putParcelableArrayList(RESULT_CANCEL_REASONS, cancelReasons);
        }

        // The selection is saved only when both its text and its key are non-empty; otherwise the
        // restore step treats the state as "nothing selected".
        if (cancelReason != null && !TextUtils.isEmpty(cancelReason.reason) && !TextUtils.isEmpty(cancelReason.key)) {
            outState.putString(RESULT_CANCEL_REASON, cancelReason.reason);
            outState.putString(RESULT_CANCEL_REASON_TYPE, cancelReason.key);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        final String savedCancelReason = savedInstanceState.getString(RESULT_CANCEL_REASON);
        final String savedCancelReasonType = savedInstanceState.getString(RESULT_CANCEL_REASON_TYPE);
        cancelReasons = savedInstanceState.getParcelableArrayList(RESULT_CANCEL_REASONS);


        // cancelReasons is restored first so that isEtcReason inside applyCancelReason can
        // recognise a restored "etc" choice and show the text field again.
        if (!TextUtils.isEmpty(savedCancelReason) && !TextUtils.isEmpty(savedCancelReasonType)) {
            cancelReason = new CallCancelReason(savedCancelReasonType, savedCancelReason);
            applyCancelReason(cancelReason);
        } else {
            binding.reasonSelect.setActivated(true);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent because the overridden setContentView wraps the root in the
        // toolbar layout.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_call_cancel, null, false);
        setContentView(binding.getRoot());
        setTitle(getString(R.string.cancel_title));

        // butterknife bind
        ButterKnife.bind(this);

        call = CallCache.get().call;
        if (call != null) {
            binding.message.setText(R.string.cancel_question_msg);
        }

        // Shared by the selector and the etc field. Any change clears the selector's activated
        // state and enables submit only if the changed field's trimmed text is non-empty, so
        // typing "  " into the etc field disables submit.
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.reasonSelect.setActivated(false);
                binding.btnSubmit.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        };

        binding.reasonSelect.addTextChangedListener(watcher);
        // The selector starts out activated; the watcher clears this on the first text change.
        binding.reasonSelect.setActivated(true);
        binding.reasonEtc.addTextChangedListener(watcher);

        // Null events are dropped, the subscription ends with the activity lifecycle, and handling
        // runs on the main thread.
        EventBus.getInstance().listen(BusEvent.class)
                .filter(e -> e != null)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onReceiveEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void applyCancelReason(final CallCancelReason cancelReason) {
        this.cancelReason = cancelReason;

        // setText fires the shared watcher, which enables submit for any non-empty label. The
        // branches below then set the final enabled state explicitly.
        binding.reasonSelect.setText(cancelReason.reason);

        // 기타 지정시
        if (isEtcReason(cancelReason.reason)) {
            // Etc branch: submit depends on the untrimmed text already in the field, and the
            // watcher tightens this as typing continues. The scroll is posted 500 ms later rather
            // than run at once.
            binding.reasonEtc.setVisibility(View.VISIBLE);
            binding.callCancelCaution.setVisibility(View.GONE);
            showKeyboard(binding.reasonEtc);
            binding.btnSubmit.setEnabled(!TextUtils.isEmpty(binding.reasonEtc.getText().toString()));
            BaseApplication.handler.postDelayed(this::scrollToBottom, 500);
        } else {
            // For any fixed reason, submit is enabled straight away and the caution text is shown
            // in place of the input field.
            binding.reasonEtc.setVisibility(View.GONE);
            binding.callCancelCaution.setVisibility(View.VISIBLE);
            hideKeyboard(binding.reasonEtc);
            binding.btnSubmit.setEnabled(true);
        }
    }

    final void scrollToBottom() {
        binding.scroll.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private boolean isEtcReason(final String reason) {
        // A reason counts as "etc" when its text contains the R.string.cancel_reason_etc string
        // anywhere, and never before cancelReasons has been loaded.
        return cancelReasons != null && reason != null && reason.contains(getString(R.string.cancel_reason_etc));
    }

    @OnClick(R.id.reason_select)
    public void onCancelReasonSelectClick() {
        // Ignores a second tap that comes too soon, according to checkDoubleTab.
        if (checkDoubleTab() == true) return;

        if (cancelReasons == null) {
            // Only the first tap goes to the network; later taps reuse the cached list.
            ApiClient.get().getCancelReasons(call.id)
                    .compose(bindToLifecycle())
                    .subscribe(new ApiSubscriber<CallCancelApiResponse>(this) {
                        @Override
                        public void onApiResponse(final CallCancelApiResponse response) {
                            Map<String, String> responseMap = response.getCancelReasons();
                            // Keys are copied to an array, so the reasons follow the map's own
                            // iteration order.
                            String[] keys = responseMap.keySet().toArray(new String[responseMap.keySet().size()]);

                            cancelReasons = new ArrayList<>();
                            for (String key : keys) {
                                // Entries with an empty label are skipped. Each map key becomes
                                // the reason's key and each map value becomes its displayed text.
                                if (!TextUtils.isEmpty(responseMap.get(key))) {
                                    CallCancelReason cancelReason = new CallCancelReason(key, responseMap.get(key));
                                    cancelReasons.add(cancelReason);
                                }
                            }

                            showCancelReasonDialog();
                        }

                        @Override
                        public boolean onApiError(final HttpException e, final Error error) {
                            // Returns true on both paths, so the error always counts as handled.
                            // The generic toast appears only when the superclass did not handle
                            // it.
                            if (!super.onApiError(e, error)) {
                                ApiActions.showUnknownErrorToast(CallCancelActivity.this, null);
                                return true;
                            }
                            return true;
                        }
                    });
        } else {
            showCancelReasonDialog();
        }
    }

    private void showCancelReasonDialog() {
        // Skips building a dialog while one is already open, so repeated taps never stack dialogs.
        if (dialog == null) {
            dialog = new CarSelectDialog.CarSelectDialogBuilder<CallCancelReason>(this)
                    .setItems(cancelReasons)
                    .setOnCancelableListener(this::onDialogDismissed)
                    .setOnItemSelectListener(this::onReasonSelected)
                    .show();
        }
    }

    /**
     * Clearing the field lets a later tap open a fresh dialog.
     */
    private void onDialogDismissed(final DialogInterface dialog) {
        dialog.dismiss();
        this.dialog = null;
    }

    final void onReasonSelected(final CarSelectDialog dialog, final  CallCancelReason cancelReason) {
        applyCancelReason(cancelReason);
        dialog.dismiss();
        this.dialog = null;
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitBtnClick() {
        if (checkDoubleTab() == true) return;

        String reason;
        if (isEtcReason(cancelReason.reason)) {
            // Newlines become spaces and the chosen label is wrapped in brackets before the typed
            // text. For example, label "Other" with typed "late\nagain" gives "[Other]late again".
            String typedReason = binding.reasonEtc.getText().toString().trim().replace("\n", " ");
            reason = "[" + cancelReason.reason + "]" + typedReason;
            // The analytics value records only the prefix and the etc label, never the user's
            // typed text.
            addKinsightEventHashKeyValue(R.string.kin_dispatched, R.string.kin_dispatched_cancel, getString(R.string.kin_dispatched_cancel_reason_prefix) + getString(R.string.kin_dispatched_cancel_reason_etc));
        } else {
            reason = cancelReason.reason;
            addKinsightEventHashKeyValue(R.string.kin_dispatched, R.string.kin_dispatched_cancel, getString(R.string.kin_dispatched_cancel_reason_prefix) + reason);
        }

        Intent intent = new Intent();
        intent.putExtra(RESULT_CANCEL_REASON, reason);
        // The key is always the selected reason's key, including when free text was typed.
        intent.putExtra(RESULT_CANCEL_REASON_TYPE, cancelReason.key);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onReceiveEvent(final BusEvent event) {
        if (isFinishing()) return;

        // The four dispatch and drive event types finish without setResult, so the caller receives
        // RESULT_CANCELED. WAIT_NOTI only shows a toast, and other types are ignored.
        switch (event.type) {
            case "DISPATCH_REPORTED":
                finish();
                break;
            case "WAIT_NOTI":
                // The cast relies on every event typed "WAIT_NOTI" being a WaitNotiEvent.
                WaitNotiEvent waitNotiEvent = (WaitNotiEvent) event;
                ToastUtils.toast(waitNotiEvent.getDriverWaitNotiMsg());
                break;
            case "DISPATCH_STOP":
                finish();
                break;
            case "DRIVE":
            case "DRIVE_COMPLETE":
                finish();
                break;
        }
    }
}
