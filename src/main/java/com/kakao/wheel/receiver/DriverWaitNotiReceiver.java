/*
 * Keeps a repeating wake-up alarm running while the cached call is in DRIVER_ARRIVED status, and
 * posts a wait notification carrying the elapsed wait rounded down to 5-minute steps.
 * startToCheckWaitNoti cancels any earlier alarm. It then arms a 5-minute repeating RTC alarm
 * whose first trigger lines up with the next 5-minute mark counted from status_updated_at, but
 * only when DriverWaitInfo holds data and the call is not force-stopped. onReceive handles each
 * fired broadcast: it posts the notification and re-arms through startToCheckWaitNoti, or cancels
 * when no call is cached. The static alarmManager and pendingIntent are shared between arming and
 * cancelling.
 */
package com.kakao.wheel.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.connection.model.recv.WaitNotiEventRawMsg;
import com.kakao.wheel.store.CallCache;
import com.kakao.wheel.store.DriverWaitInfo;
import com.kakao.wheel.util.EventBus;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.CallDetail;
import com.kakao.wheel.model.wrapper.NoShowInfo;

import java.util.Date;

/**
 * <pre>
 * 설명)
 *   1) DRIVER_ARRIVED 상태에서만 알람을 설정하고,
 *   2) 5분마다 status_updated_at 로부터 현재 시각까지 5분 * N으로 계산하여 Alarm 이벤트 발생
 *   3) 상태가 바뀔때마다 알람이 지속되어야 하는지 여부를 체크해야함.
 * </pre>
 */
public class DriverWaitNotiReceiver extends BroadcastReceiver {
    /**
     * Extra key and value that tag the alarm broadcast; onReceive ignores any intent without
     * exactly this pair.
     */
    public static final String ALARM_REQ_KEY = "req_waitnoti_key";

    public static final String ALARM_VALUE_WAITNOTI = "value_waitnoti";

    /**
     * Arming and cancelling both build the PendingIntent with this code, target class and extra,
     * so cancel matches the armed alarm.
     */
    public static final int REQUEST_CODE_WAIT_NOTI = 1001;

    private static AlarmManager alarmManager = null;

    private static PendingIntent pendingIntent = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("DriverWaitNotiReceiver", "onReceive()");
        String requestKey = intent.getStringExtra(ALARM_REQ_KEY);
        if (ALARM_VALUE_WAITNOTI.equals(requestKey)) {
            CallDetail callDetail = CallCache.get();
            if (callDetail != null && callDetail.call != null) {
                // 대기 시작 후 5, 10, 15, 20, 25분 ...
                notifyUserIfNeeded(callDetail.call);
                // Re-arming recomputes the first trigger from status_updated_at; if the status has
                // left DRIVER_ARRIVED, the alarm just stays cancelled.
                startToCheckWaitNoti();
            } else {
                // Call Detail 이 없는경우 wait noti 알람 No.
                stopAlarm();
            }
        }
    }

    /**
     * EXTERNAL WIDE API
     */
    public static void startToCheckWaitNoti() {
        Log.i("DriverWaitNotiReceiver", "startToCheckWaitNoti()");
        // Cancelling first keeps at most one alarm; any status other than DRIVER_ARRIVED leaves no
        // alarm behind.
        stopAlarm();
        CallDetail callDetail = CallCache.get();
        if (callDetail != null && callDetail.call != null) {
            Call call = callDetail.call;
            switch (call.status) {
                case DRIVER_ARRIVED:
                    setWaitNotiAlarm(call);
                    break;
            }
        }
    }

    private static void notifyUserIfNeeded(@NonNull Call call) {
        Log.i("DriverWaitNotiReceiver", "notifyToUserIfNeed()");
        if (call.status == Call.Status.DRIVER_ARRIVED) {
            NoShowInfo noShowInfo = DriverWaitInfo.get();
            if (noShowInfo == null) {
                noShowInfo = new NoShowInfo(call.id);
            }
            // Stored in milliseconds, floored to 5 minutes: 430 s elapsed gives 300 s, so
            // lastAlarmTime is 300000.
            noShowInfo.lastAlarmTime = getElapsedWaitTime(call.status_updated_at) * 1000;
            DriverWaitInfo.set(noShowInfo);
            EventBus.getInstance().post(new WaitNotiEventRawMsg("WAIT_NOTI", call.id, 0, DriverWaitInfo.get().lastAlarmTime));
        }
    }

    private static void setWaitNotiAlarm(@NonNull Call call) {
        Log.i("DriverWaitNotiReceiver", "setWaitNotiAlarm()");
        // A missing DriverWaitInfo also suppresses the alarm, so this receiver depends on the
        // no-show flow having stored a NoShowInfo first.
        if ((DriverWaitInfo.get() != null && !DriverWaitInfo.get().isForceStopNoshowAlarm(call.id)))  { // check exception (NP)
            alarmManager = (AlarmManager) BaseApplication.context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(BaseApplication.context, DriverWaitNotiReceiver.class);
            intent.putExtra(ALARM_REQ_KEY, ALARM_VALUE_WAITNOTI);

            // Flags of 0 reuse an existing matching PendingIntent rather than replacing it.
            pendingIntent = PendingIntent.getBroadcast(BaseApplication.context, REQUEST_CODE_WAIT_NOTI, intent, 0);

            // 5분 간격 반복
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, computeAlarmTime(call.status_updated_at), 300000L,
                                      pendingIntent);
        }
    }

    private static long computeAlarmTime(Date status_updated_at) {
        long timeInMillis = 0L;
        // Dates at or below 100000 ms after the epoch count as unset and fall back to a plain
        // 5-minute delay.
        if (status_updated_at != null && status_updated_at.getTime() > 100000) {
            // Seconds to the next multiple of 300. For 430 s elapsed, 600 - 430 = 170 s ahead; for
            // exactly 600 s elapsed, a full 300 s rather than 0.
            long elapsedSeconds = (System.currentTimeMillis() - status_updated_at.getTime()) / 1000;

            // round-up
            long roundupSeconds = ((elapsedSeconds / 300) + 1) * 300 - elapsedSeconds;
            // A boundary under 60 s away is skipped. For example, 250 s elapsed leaves 50 s, so
            // the alarm is set at the following boundary, 350 s ahead, instead.
            long deltaMillis = roundupSeconds < 60 ? (roundupSeconds + 300) * 1000 : roundupSeconds * 1000;
            timeInMillis = System.currentTimeMillis() + deltaMillis;
        } else {
            timeInMillis = System.currentTimeMillis() + 300000L;
        }
        return timeInMillis;
    }

    private static int getElapsedWaitTime(Date status_updated_at) {
        // Integer division floors to whole 5-minute steps. Unlike computeAlarmTime, this needs a
        // non-null date.
        int elapsedWaitTime = (int) (((System.currentTimeMillis() - status_updated_at.getTime()) / 1000 / 300) * 300); // 5분 단위로 내림.
        return elapsedWaitTime;
    }

    private static void stopAlarm() {
        Log.i("DriverWaitNotiReceiver", "stopAlram()");
        // Built lazily so a cancel works even when the statics are empty, for example in a fresh
        // process; an equal PendingIntent still matches the armed alarm.
        if (alarmManager == null) {
            alarmManager = (AlarmManager) BaseApplication.context.getSystemService(Context.ALARM_SERVICE);
        }
        if (pendingIntent == null) {
            Intent intent = new Intent(BaseApplication.context, DriverWaitNotiReceiver.class);
            intent.putExtra(ALARM_REQ_KEY, ALARM_VALUE_WAITNOTI);
            pendingIntent = PendingIntent.getBroadcast(BaseApplication.context, REQUEST_CODE_WAIT_NOTI, intent, 0);
        }
        alarmManager.cancel(pendingIntent);
    }
}
