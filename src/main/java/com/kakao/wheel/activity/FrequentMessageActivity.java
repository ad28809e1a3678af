/*
 * Shows the user's own frequent messages followed by preset messages and lets the user register
 * new ones. The list is fetched from the API on each resume and again after each successful
 * registration. A registration error is first passed to the base subscriber; otherwise a toast is
 * shown, with a separate limit message for error code 1008.
 */
package com.kakao.wheel.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.kakao.wheel.R;
import com.kakao.wheel.adapter.FrequentMessageAdapter;
import com.kakao.wheel.api.ApiActions;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.databinding.ActivityFrequentMessageBinding;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.model.FrequentMessage;
import com.kakao.wheel.model.FrequentMessageList;
import com.kakao.wheel.model.PresetMessage;
import com.kakao.wheel.model.wrapper.FrequentMessageApiResponse;

import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;
import rx.android.schedulers.AndroidSchedulers;

public class FrequentMessageActivity extends BaseToolbarActivity {

    /**
     * Created in onCreate and refilled with a whole new list by each load.
     */
    private FrequentMessageAdapter adapter;

    public static Intent newIntent() {
        return new Intent(BaseApplication.context, FrequentMessageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the end animations that finish plays.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setTitle(getString(R.string.simple_message));

        ActivityFrequentMessageBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_frequent_message, null, false);
        setContentView(binding.getRoot());
        adapter = new FrequentMessageAdapter();
        adapter.setFrequentMessageListener(new FrequentMessageAdapter.FrequentMessageListener() {
            @Override
            public void onClickRegistMessage(String message) {
                // The message is encoded before it is sent, and bindToLifecycle ends the
                // subscription with the activity's lifecycle.
                ApiClient.get().registFrequentMessages(ApiActions.encode(message))
                        .compose(bindToLifecycle())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<FrequentMessageApiResponse>() {
                            @Override
                            public void onApiResponse(FrequentMessageApiResponse response) {
                                // On success an analytics event is recorded and the list is
                                // reloaded so the new message appears.
                                addKinsightEventHashKeyValue(R.string.kin_setting, R.string.kin_setting_menu_simple_message, "메시지 등록");
                                initToolbar();
                            }

                            @Override
                            public boolean onApiError(HttpException e, com.kakao.wheel.model.Error error) {
                                // When the base subscriber handles the error, true is returned
                                // here and no toast is shown.
                                if (super.onApiError(e, error)) {
                                    return true;
                                } else if (error.code == 1008) {
                                    ToastUtils.toast("최대 5개까지만 등록할 수 있습니다.\n기존 메시지 삭제 후 다시 등록해주세요.");
                                    return false;
                                }
                                ToastUtils.toast(getString(R.string.common_error_fail_regist_message));
                                return false;
                            }

                            @Override
                            public void onException(Throwable e) {
                                super.onException(e);
                                // Any other failure shows the same generic registration failure
                                // toast.
                                ToastUtils.toast(getString(R.string.common_error_fail_regist_message));
                            }
                        });
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.frequentMessageList.setLayoutManager(layoutManager);
        binding.frequentMessageList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also fills the list when the screen first opens.
        initToolbar();
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish gives every closing path the end animation.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    // Loads the user's frequent messages followed by the preset ones into the list
    private void initToolbar() {
        ApiClient.get().getFrequentMessages()
                .compose(bindToLifecycle())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FrequentMessageApiResponse>() {
                    @Override
                    public void onApiResponse(FrequentMessageApiResponse response) {
                        // Frequent messages keep their server id and come first; preset messages
                        // get -1 and the PRESET type. Example: 2 frequent and 3 preset messages
                        // give 5 rows, of which only the first two carry real ids.
                        ArrayList<FrequentMessageList> freqeuntMessages = new ArrayList<FrequentMessageList>();
                        for (FrequentMessage frequentMessage : response.frequentMessages) {
                            FrequentMessageList frequentMessageList = new FrequentMessageList(frequentMessage.id, FrequentMessageList.FreqentMessageType.FREQUENT, frequentMessage.message);
                            freqeuntMessages.add(frequentMessageList);
                        }
                        for (PresetMessage presetMessage : response.presetMessages) {
                            FrequentMessageList frequentMessageList = new FrequentMessageList(-1L, FrequentMessageList.FreqentMessageType.PRESET, presetMessage.message);
                            freqeuntMessages.add(frequentMessageList);
                        }
                        // Replaces the adapter's whole list.
                        adapter.setFrequentMessageList(freqeuntMessages);
                    }
                });
    }
}
