/*
 * Shows the chat screen for one call. Messages are loaded from the API on every resume and
 * whenever a MESSAGE bus event arrives, and a two-layout list adapter renders them. The user can
 * send typed text or pick from frequent and preset messages, and can long-press one of their own
 * messages to register it as a frequent message. The call comes from the intent or from saved
 * state, and loadMessages does nothing while it is null. API calls are bound to the activity
 * lifecycle; the bus subscription is created in onCreate and released by hand in onDestroy.
 */
package com.kakao.wheel.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.kakao.wheel.R;
import com.kakao.wheel.api.ApiActions;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.databinding.ActivityChatBinding;
import com.kakao.wheel.databinding.DialogTutorialFrequentMessageBinding;
import com.kakao.wheel.event.bus.BusEvent;
import com.kakao.wheel.event.bus.WaitNotiEvent;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.ChatMessage;
import com.kakao.wheel.model.FrequentMessage;
import com.kakao.wheel.model.FrequentMessageList;
import com.kakao.wheel.model.PresetMessage;
import com.kakao.wheel.model.wrapper.FrequentMessageApiResponse;
import com.kakao.wheel.preference.CallCache;
import com.kakao.wheel.preference.UserSession;
import com.kakao.wheel.util.EventBus;
import com.kakao.wheel.util.NetworkUtils;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.widget.CarSelectDialog;
import com.kakao.wheel.widget.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChatActivity extends BaseToolbarActivity {
    /**
     * Deep-link URI for this screen, parsed once when the class loads.
     */
    public static Uri URI = Uri.parse("kakaotaxi://launch?page=chat");

    /**
     * Row view holder, stored in the row's tag so a recycled row skips the ButterKnife view
     * lookups.
     */
    public static class Holder {
        @Bind(R.id.text)
        TextView textTv;
        @Bind(R.id.time)
        TextView timeTv;

        public Holder(View root) {
            ButterKnife.bind(this, root);
        }
    }

    /**
     * Reads the activity's messages list directly, so every change to that list must be followed
     * by notifyDataSetChanged.
     */
    class MessageAdapter extends BaseAdapter {
        /**
         * Formats the AM/PM marker and then a 12-hour clock, so 14:05 becomes "PM 02:05" in an
         * English locale.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("a hh:mm", Locale.getDefault());

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public ChatMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types let ListView hand back only rows of the matching layout; ListView requires
            // each sender_type ordinal returned below to be 0 or 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).sender_type.ordinal();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatMessage message = messages.get(position);
            // Inflates only when there is nothing to recycle; the view type ensures a recycled row
            // already has the right user or driver layout.
            if (convertView == null) {
                convertView = message.sender_type == ChatMessage.SenderType.User ?
                        getLayoutInflater().inflate(R.layout.item_chat_me, parent, false)
                        : getLayoutInflater().inflate(R.layout.item_chat_you, parent, false);
                Holder holder = new Holder(convertView);
                convertView.setTag(holder);
            }

            final Holder holder = (Holder) convertView.getTag();

            holder.textTv.setText(message.content);
            holder.timeTv.setText(timeFormat.format(message.created_at));

            // The content description prefixes the speaker label to the text, so screen readers
            // announce who sent the message.
            if (message.sender_type == ChatMessage.SenderType.User) {
                convertView.setContentDescription(getString(R.string.me) + message.content);
            } else {
                convertView.setContentDescription(getString(R.string.driver) + message.content);
            }

            // The listener is set again on every bind because the row may have been recycled from
            // another message; only the user's own messages react to it.
            holder.textTv.setOnLongClickListener((v) ->
            {
                if (message.sender_type == ChatMessage.SenderType.User) {
                    String userMessage = holder.textTv.getText().toString().trim();

                    if (!TextUtils.isEmpty(userMessage)) {
                        // Text longer than 50 characters gets a toast instead of the register
                        // dialog, the same 50 limit that updateSendButton warns about.
                        if (userMessage.length() > 50) {
                            ToastUtils.toast(String.format("최대 %d자까지 입력할 수 있습니다.", 50), Toast.LENGTH_SHORT);
                        } else {
                            new DialogHelper.AlertDialogBuilder(parent.getContext())
                                    .setMessage("간편 메시지로 등록하시겠습니까?")
                                    .setPositiveButton("등록하기", (dialog, which) ->
                                    {
                                        registerFrequentMessage(userMessage, dialog, which);
                                    })
                                    .setNegativeButton("취소", (dialog, which) ->
                                    {
                                        dialog.dismiss();
                                    })
                                    .show();
                        }
                    }
                }
                // Returning false leaves the long click unconsumed.
                return false;
            });
            return convertView;
        }

        /**
         * Sends the encoded text for registration and dismisses the confirm dialog right after
         * subscribing, without waiting for the result; outcomes appear only as toasts.
         */
        void registerFrequentMessage(String userMessage, DialogInterface dialog, int which) {
            ApiClient.get().registFrequentMessages(ApiActions.encode(userMessage))
                    .compose(bindToLifecycle())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<FrequentMessageApiResponse>() {
                        @Override
                        public void onApiResponse(FrequentMessageApiResponse response) {
                            addKinsightEventHashKeyValue("배정 완료",
                                    "메시지 보내기",
                                    "간편 메시지 등록");
                            ToastUtils.toast("간편 메시지로 등록되었습니다.\n간편 메시지 목록을 확인해주세요.");
                        }

                        @Override
                        public boolean onApiError(HttpException httpError, com.kakao.wheel.model.Error error) {
                            // When the base subscriber reports the error as handled, no second
                            // toast is shown.
                            if (super.onApiError(httpError, error)) {
                                return true;
                            }
                            // Code 1008 gets its own limit toast; every other error gets the
                            // generic registration-failure string.
                            if (error.code == 1008) {
                                ToastUtils.toast("최대 5개까지만 등록 가능합니다.");
                            } else {
                                ToastUtils.toast(getString(R.string.common_error_fail_regist_message));
                            }
                            return false;
                        }

                        @Override
                        public void onException(Throwable e) {
                            super.onException(e);
                            ToastUtils.toast(getString(R.string.common_error_fail_regist_message));
                        }
                    });
            dialog.dismiss();
        }
    }

    /**
     * Bus subscription made in onCreate; it is not lifecycle-bound, so onDestroy must unsubscribe
     * it.
     */
    private Subscription messageSubscription;

    /**
     * The call whose chat is shown; its id keys every send and load request.
     */
    private Call call;

    /**
     * Backing list shared with the adapter; loadMessages refills it in place so the adapter keeps
     * the same reference.
     */
    private List<ChatMessage> messages = new ArrayList<>();

    MessageAdapter chatAdapter;

    /**
     * Holds the last length-warning toast so a new warning cancels it instead of stacking on top.
     */
    private Toast toast;
    ActivityChatBinding binding;

    /**
     * Puts the call under the "call" key, the same key that onCreate and the saved-state methods
     * read.
     */
    public static Intent newIntent(Call call) {
        Intent intent = new Intent(BaseApplication.context, ChatActivity.class);
        intent.putExtra("call", call);
        return intent;
    }

    // Keeps the parent from stealing touches while the message field is being touched
    private static boolean onCustomMessageTouch(View v, MotionEvent event) {
        // Masking strips the pointer-index bits, so multi-touch variants compare as their base
        // action.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Every touch on the message field stops the parent from intercepting, so the parent
        // cannot take over drags inside the field; the lock is lifted only on ACTION_UP. Returning
        // false lets the field still handle the touch.
        if (v.getId() == R.id.custom_message) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (action) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated through data binding so the binding's view fields exist before any listener is
        // set up.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_chat, null, false);
        setContentView(binding.getRoot());
        setTitle(getString(R.string.send_message));

        // After recreation the saved call is used instead of the intent extra.
        if (savedInstanceState == null)
            call = getIntent().getParcelableExtra("call");
        else
            call = savedInstanceState.getParcelable("call");

        binding.customMessage.setOnTouchListener((v, e) -> onCustomMessageTouch(v, e));

        // Every text change, including clearing the field after a send, re-evaluates the send
        // button and the length warning.
        RxTextView.textChanges(binding.customMessage)
                .compose(bindToLifecycle())
                .subscribe((text) -> {
                    updateSendButton(text);
                });

        chatAdapter = new MessageAdapter();
        binding.chatList.setAdapter(chatAdapter);
        binding.chatList.setOnItemClickListener((parent, v, position, id) -> {
            onChatItemClick(parent, v, position, id);
        });

        // The empty view shows while messages has no items.
        binding.chatList.setEmptyView(binding.empty);

        // Bus events pass only when they are non-null, and are delivered on the main thread
        // because onReceiveEvent touches views and may finish the activity.
        messageSubscription = EventBus.getInstance()
                .listen(BusEvent.class)
                .filter(busEvent -> isMessageEvent(busEvent))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BusEvent busEvent) -> {
                    onReceiveEvent(busEvent);
                });

        // The tutorial shows when the stored flag is false; showTutorial then sets it to true, so
        // it appears once.
        showTutorial(UserSession.getInstance().getShouldDisplayTutorialFrequentMessage());
    }

    /**
     * The button hides when the trimmed text is blank (for example "   "). The warning counts
     * untrimmed length, so it fires on every change while the text is 50 characters or longer,
     * each time replacing the previous toast.
     */
    private void updateSendButton(CharSequence text) {
        String message = text.toString().trim();
        binding.btnSend.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (text.length() >= 50) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(BaseApplication.context, "최대 50자까지 입력가능합니다.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Tapping a row only hides the keyboard.
     */
    final void onChatItemClick(AdapterView<?> parent, View v, int position, long id) {
        hideKeyboard(v);
    }

    static Boolean isMessageEvent(BusEvent busEvent) {
        return busEvent != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up messages that arrived while the screen was paused; no
        // follow-up action is needed here.
        loadMessages(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "call" for both onCreate and onRestoreInstanceState to read back.
        outState.putParcelable("call", call);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        call = savedInstanceState.getParcelable("call");
    }

    @Override
    protected void onDestroy() {
        // Stops bus delivery before teardown so onReceiveEvent is not called on a destroyed
        // activity.
        messageSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Flips the stored flag before building the dialog, so the tutorial is not shown again even if
     * this screen is left without confirming.
     */
    private void showTutorial(boolean shouldDisplayTutorialFrequentMessage) {
        if (!shouldDisplayTutorialFrequentMessage) {
            UserSession.getInstance().setShouldDisplayTutorialFrequentMessage(true);
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.AppTheme_Dialog_Alert);
            View rootDialog = LayoutInflater.from(contextThemeWrapper).inflate(R.layout.dialog_tutorial_frequent_message, null);
            DialogTutorialFrequentMessageBinding binding = DataBindingUtil.bind(rootDialog);
            Dialog dialog = new DialogHelper.AlertDialogBuilder(this)
                    .setView(rootDialog)
                    .build();

            // The confirm button only closes the dialog.
            binding.confirm.setOnClickListener((v) -> dismissDialog(dialog, v));
            // The tutorial text comes from an HTML-formatted string resource.
            binding.message.setText(Html.fromHtml(getString(R.string.tutorial_dialog_message)));
            dialog.show();
        }
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * On success, clears the input (which hides the send button through the text watcher) and
     * reloads. The scroll runnable runs after the reload and repeats the last-row selection that
     * loadMessages already makes.
     */
    private void sendMessage(String message) {
        ApiClient.get().sendMessages(call.id, ApiActions.encode(message))
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<ChatMessage>(this) {
                    @Override
                    public void onApiResponse(ChatMessage message) {
                        binding.customMessage.setText("");
                        loadMessages(this::scrollToLastMessage);
                    }

                    final void scrollToLastMessage() {
                        binding.chatList.setSelection(chatAdapter.getCount() - 1);
                    }

                    @Override
                    public boolean onApiError(HttpException httpError, com.kakao.wheel.model.Error error) {
                        if (super.onApiError(httpError, error)) {
                            return true;
                        }
                        ToastUtils.toast(getString(R.string.common_error_fail_send_message));
                        return false;
                    }
                });
    }

    /**
     * Replaces the whole message list from the server. With no call it returns silently, and
     * afterLoad runs only on a successful response.
     */
    private void loadMessages(Runnable afterLoad) {
        if (call == null) {
            return;
        }
        ApiClient.get().getMessages(call.id)
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<List<ChatMessage>>(this) {
                    @Override
                    public void onApiResponse(List<ChatMessage> messages) {
                        // The API order is reversed and the last row is then selected, so the
                        // API's first item ends up at the bottom where the view opens.
                        Collections.reverse(messages);
                        // Clearing and refilling the same list object keeps the adapter's
                        // reference valid.
                        ChatActivity.this.messages.clear();
                        ChatActivity.this.messages.addAll(messages);
                        chatAdapter.notifyDataSetChanged();

                        if (ChatActivity.this.messages.size() > 0) {
                            binding.chatList.setSelection(ChatActivity.this.messages.size() - 1);
                        }

                        // Runs after notifyDataSetChanged so the caller sees the refreshed count.
                        if (afterLoad != null) afterLoad.run();

                        // The new-message flag is cleared only after a successful load.
                        CallCache.setHasNewMessage(false);
                    }

                    @Override
                    public boolean onApiError(HttpException httpError, com.kakao.wheel.model.Error error) {
                        if (super.onApiError(httpError, error)) {
                            return true;
                        }
                        ToastUtils.toast(getString(R.string.common_error_fail_send_message));
                        return false;
                    }
                });
    }

    @OnClick(R.id.message_select)
    public void onMessageSelect() {
        // A repeated tap is ignored so a second picker dialog and request are not started.
        if (checkDoubleTab()) {
            return;
        }

        ApiClient.get().getFrequentMessages()
                .compose(bindToLifecycle())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FrequentMessageApiResponse>() {
                    @Override
                    public void onApiResponse(FrequentMessageApiResponse frequentMessageApiResponse) {
                        // 1. 자주쓰는 문구 setup
                        ArrayList<FrequentMessageList> freqentMessageLists = new ArrayList<>();
                        // Frequent entries come first with their server ids; presets follow with
                        // id -1L. The picker shows them in this order.
                        for(FrequentMessage frequentMessage: frequentMessageApiResponse.frequentMessages) {
                            freqentMessageLists.add(new FrequentMessageList(frequentMessage.id, FrequentMessageList.FreqentMessageType.FREQUENT, frequentMessage.message));
                        }
                        for(PresetMessage presetMessage: frequentMessageApiResponse.presetMessages) {
                            freqentMessageLists.add(new FrequentMessageList(-1L, FrequentMessageList.FreqentMessageType.PRESET, presetMessage.message));
                        }

                        // The dialog receives only the texts; freqentMessageLists keeps each
                        // entry's type at the same index.
                        ArrayList<String> items = new ArrayList<>();
                        for(FrequentMessageList frequentMessageList: freqentMessageLists) {
                            items.add(frequentMessageList.message);
                        }

                        // 2. 보여주기
                        CarSelectDialog.CarSelectDialogBuilder<String> builder = new CarSelectDialog.CarSelectDialogBuilder<>(ChatActivity.this);
                        builder.setItems(items)
                                .setOnItemSelectListener((dialog, selectedName) -> {
                                    // Sends first, then logs the analytics event; the dialog
                                    // closes whatever the send result turns out to be.
                                    sendMessage(selectedName);
                                    // indexOf returns the first equal text, and frequent entries
                                    // come first, so a text present in both lists counts as
                                    // frequent.
                                    if(freqentMessageLists.get(items.indexOf(selectedName)).freqentMessageType == FrequentMessageList.FreqentMessageType.FREQUENT) {
                                        addKinsightEventHashKeyValue("배정 완료",
                                                "메시지 보내기",
                                                "등록한 간편 메시지");
                                    } else {
                                        addKinsightEventHashKeyValue(R.string.kin_dispatched,
                                                R.string.kin_dispatched_msg, selectedName);
                                    }
                                    dialog.dismiss();
                                })
                                .show();
                    }
                });
    }

    @OnClick(R.id.btn_send)
    public void onBtnSend() {
        // Ignores a tap that checkDoubleTab reports as a repeat.
        if (checkDoubleTab()) return;

        // When offline, only a toast is shown and the typed text stays in the field.
        if (!NetworkUtils.isOnline()) {
            ToastUtils.toast(getString(R.string.common_error_no_network));
        } else {
            String message = binding.customMessage.getText().toString().trim();
            if (TextUtils.isEmpty(message)) {
                ToastUtils.toast("보내실 내용을 입력해 주세요");
                return;
            }
            // The analytics event is logged as soon as the send is dispatched, before the server
            // responds.
            sendMessage(message);
            addKinsightEventHashKeyValue(R.string.kin_dispatched,
                                         R.string.kin_dispatched_msg,
                                         R.string.kin_dispatched_msg_direct);
        }
    }

    /**
     * Events arriving while the activity is finishing are dropped, so a late reload or a second
     * finish cannot start.
     */
    public void onReceiveEvent(BusEvent event) {
        if (isFinishing()) {
            return;
        }

        switch (event.type) {
            case "MESSAGE": {
                // A new-message event refreshes the whole list from the server.
                loadMessages(null);
                break;
            }
            // Arrival needs no action on this screen.
            case "ARRIVAL": {
                break;
            }
            // Any of these call states closes the chat; event types not listed fall through with
            // no action.
            case "DISPATCH_STOP":
            case "DRIVE_COMPLETE":
            case "DRIVE":
            case "DISPATCH_REPORTED": {
                finish();
                break;
            }
            case "WAIT_NOTI": {
                // The cast assumes the WAIT_NOTI type is only carried by WaitNotiEvent instances;
                // the driver's wait notice is shown as a toast.
                WaitNotiEvent waitNotiEvent = (WaitNotiEvent)event;
                ToastUtils.toast(waitNotiEvent.getDriverWaitNotiMsg());
                break;
            }
        }
    }
}
