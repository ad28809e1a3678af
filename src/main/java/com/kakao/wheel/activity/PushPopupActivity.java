/*
 * A popup for a push message that shows the message text and can appear over the lock screen. The
 * positive button opens MainActivity with the intent's data URI, and the negative button closes
 * the popup. While the popup is resumed, bus events can change that URI to the chat or main screen
 * and replace the text. The instance registers itself in BaseApplication.pushPopupActivity and
 * unregisters on destroy.
 */
package com.kakao.wheel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kakao.wheel.R;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.event.bus.BusEvent;
import com.kakao.wheel.util.EventBus;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;

public class PushPopupActivity extends BaseActivity implements View.OnClickListener {

    public static Intent newIntent(Uri data, String title, String message) {
        return new Intent(BaseApplication.context, PushPopupActivity.class)
                .setData(data)
                .putExtra("title", title)
                .putExtra("message", message);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // On API 15 and below the same instance takes the new intent and redraws. On later
        // versions a fresh popup is started with the new data, title and message, and this one
        // finishes.
        if (Build.VERSION.SDK_INT <= 15) {
            setIntent(intent);
            showMessage();
        } else {
            startActivity(
                    newIntent(intent.getData(),
                            intent.getStringExtra("title"),
                            intent.getStringExtra("message")));
            finish();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_push_popup);

        findViewById(R.id.btn_positive).setOnClickListener(this);
        findViewById(R.id.btn_negative).setOnClickListener(this);

        // Lets the popup show over the lock screen and wake the display.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Removes the turn-screen-on flag after 3000 ms, unless the activity is finishing by then.
        new Handler().postDelayed(() -> clearTurnScreenOn(), 3000L);

        showMessage();

        BaseApplication.pushPopupActivity = this;
    }

    final void clearTurnScreenOn() {
        if (!isFinishing()) {
            try {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            } catch (Exception e) {
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();

        // Ends at PAUSE and is subscribed again in each onResume, so events are handled only while
        // the popup is in the foreground.
        EventBus.getInstance().listen(BusEvent.class).compose(bindUntilEvent(ActivityEvent.PAUSE))
                .filter(PushPopupActivity::isNonNull)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onReceiveEvent);
    }

    public void onReceiveEvent(BusEvent event) {
        if (!isFinishing()) {
            if (event != null) {
                // A MESSAGE event points the positive button at the chat screen, and any other
                // type points it at the main screen.
                if ("MESSAGE".equals(event.type)) {
                    getIntent().setData(ChatActivity.URI);
                } else {
                    getIntent().setData(MainActivity.URI);
                }

                // The text is replaced only when the event carries a non-empty message, and the
                // view exists.
                if (!TextUtils.isEmpty(event.getPushMessageString())) {
                    if (findViewById(R.id.tv_message) != null) {
                        TextView lb = (TextView) findViewById(R.id.tv_message);
                        lb.setText(event.getPushMessageString());
                    }
                }
            }
        }
    }

    static Boolean isNonNull(BusEvent event) {
        return event != null;
    }

    @Override protected void onDestroy() {
        // Clears the registration only if it still points to this instance, so another popup that
        // has registered is not removed.
        if (BaseApplication.pushPopupActivity == this) {
            BaseApplication.pushPopupActivity = null;
        }
        super.onDestroy();
    }

    private void showMessage() {
        TextView lb = (TextView) findViewById(R.id.tv_message);
        lb.setText(getIntent().getStringExtra("message"));
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positive:
                // Opens the main screen with the current intent data, which onReceiveEvent may
                // have replaced.
                replaceActivity(MainActivity.newIntent(getIntent().getData()));
                break;
            case R.id.btn_negative:
                finish();
                break;
            default:
                break;
        }
    }
}
