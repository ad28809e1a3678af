/*
 * Runs a periodic no-show check while the cached call is USER_WAITING or DRIVER_ARRIVED. Each run
 * cancels the pending one-shot alarm, polls the location for up to 20 s and sends it to the
 * server, then arms a new one-shot alarm AppConfig.INTERVAL_NOSHOW_ALARM later. The chain lasts
 * only while each fired alarm re-arms itself. Server results are kept per call in DriverWaitInfo:
 * noshow_alert_fired stops further sends and alarms. Error 1008 cancels the alarm and may set the
 * force-stop flag, which also blocks the wait-notification alarm. The static alarmManager and
 * pendingIntent are shared with stopToSendNoshowCheck.
 */
package com.kakao.wheel.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.config.AppConfig;
import com.kakao.wheel.location.LocationManager;
import com.kakao.wheel.store.CallCache;
import com.kakao.wheel.store.DriverWaitInfo;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.CallDetail;
import com.kakao.wheel.model.wrapper.NoShowInfo;
import com.kakao.wheel.model.wrapper.NoshowApiResponse;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <pre>
 * 설명)
 *   1) USER_WAITING, DRIVER_ARRIVED 상태에서 위치를 얻어 서버에 노쇼 체크를 요청함.
 *   2) RESP with alert_fired -> app store (alert_fire == true 인경우 다시 알람 발생 하지 않도록)
 *   3) 1008 받았을때, 알람파기.
 * </pre>
 */
public class NoShowAlarmReceiver extends BroadcastReceiver {
    public static final String ALARM_REQ_KEY = "req_noshow_key";

    public static final String ALARM_VALUE_NOSHOW = "value_noshow";

    /**
     * Distinct from the wait-notification request code, so the two alarms never cancel each other.
     */
    public static final int REQUEST_CODE_NO_SHOW_CHECK = 1000;

    private static AlarmManager alarmManager = null;

    private static PendingIntent pendingIntent = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("NoShowAlarmReceiver", "onReceive()");
        String requestKey = intent.getStringExtra(ALARM_REQ_KEY);
        if (ALARM_VALUE_NOSHOW.equals(requestKey)) {
            // The alarm is one-shot, so each fire reruns the whole cycle, which re-arms it when
            // the conditions still hold.
            startToSendNoshowCheck();
        }
    }

    /**
     * EXTERNAL WIDE API
     */
    public static void startToSendNoshowCheck() {
        Log.i("NoShowAlarmReceiver", "startToSendNoshowCheck()");
        CallDetail callDetail = CallCache.get();
        if (callDetail != null && callDetail.call != null) {
            Call call = callDetail.call;
            // Cancelling before the status switch means any other status ends the chain.
            stopToSendNoshowCheck();
            switch (call.status) {
                case USER_WAITING:
                case DRIVER_ARRIVED:
                    // The location request is asynchronous; the next alarm is armed at once,
                    // without waiting for the server reply.
                    prepareToSendNoshowCheck(call);
                    setNoshowCheckAlarm(call);
                    break;
            }
        }
    }

    private static void prepareToSendNoshowCheck(@NonNull Call call) {
        Log.i("NoShowAlarmReceiver", "prepareToSendNoshowCheck()");
        try {
            // With no stored NoShowInfo these checks are skipped and a check is still sent. No
            // alarm is armed until a reply stores one, because setNoshowCheckAlarm returns on
            // null.
            if (DriverWaitInfo.get() != null) {
                if (DriverWaitInfo.get().isNoshowAlertFired(call.id)) {
                    return;
                } else if (!LocationManager.getInstance().isLocationOn()) {
                    return;
                }
            }
        } catch (NullPointerException npe) {
            return;
        }
        // Ticks at 0, 5, 10… s, each requesting an update and reading the last known location.
        // first() takes the first non-null fix and unsubscribes the interval. If none arrives
        // within 20 s, the timeout error goes to handleLocationError.
        Observable.interval(0, 5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(i -> requestLocationUpdate(i)).map(i ->
                                                                                                                                                   fetchLastLocation(
                                                                                                                                                           i))
                  .first(location -> isLocationValid(location)).timeout(20, TimeUnit.SECONDS)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(location -> sendNoshowCheck(location), throwable -> handleLocationError(throwable));
    }

    private static void requestLocationUpdate(Long i) {
        LocationManager.getInstance().updateLocation();
    }

    private static Location fetchLastLocation(Long i) {
        return LocationManager.getInstance().getLastLocation();
    }

    private static Boolean isLocationValid(Location location) {
        return location != null;
    }

    /**
     * Swallows every error, including the timeout; a retry happens only if an alarm was armed.
     */
    private static void handleLocationError(Throwable throwable) {
        // 위치를 얻지 못한 경우 노쇼 체크를 보내지 않음
    }

    private static void sendNoshowCheck(Location location) {
        Log.i("NoShowAlarmReceiver", "sendNoshowCheck()");
        Call call;
        try {
            // Reads the call again at send time; an empty cache skips the request.
            call = CallCache.get().call;
        } catch (Exception e) {
            return;
        }
        ApiClient.get()
                 .sendNoshowCheck(call.id, location.getLatitude(), location.getLongitude())
                 .subscribe(new ApiSubscriber<NoshowApiResponse>() {
                     @Override
                     public void onApiResponse(NoshowApiResponse response) {
                         Log.i("NoShowAlarmReceiver", "sendNoshowCheck() onApiResponse");
                         NoShowInfo noShowInfo = DriverWaitInfo.get();
                         if (noShowInfo == null) {
                             noShowInfo = new NoShowInfo(call.id);
                         }
                         // The fired flag is stored per call id; once true,
                         // prepareToSendNoshowCheck and setNoshowCheckAlarm both stop for that
                         // call.
                         noShowInfo.setNoshowAlertFired(call.id, response.noshow_alert_fired);
                         DriverWaitInfo.set(noShowInfo);
                     }

                     @Override
                     public boolean onApiError(HttpException he, com.kakao.wheel.model.Error error) {
                         Log.i("NoShowAlarmReceiver", "sendNoshowCheck() onApiError");
                         // On 1008, the alarm is cancelled. The force-stop flag is set only when
                         // the cached call is no longer DISPATCHED, USER_WAITING or
                         // DRIVER_ARRIVED, so an active call can be restarted later.
                         if (error != null && 1008 == error.code) {
                             stopToSendNoshowCheck();
                             NoShowInfo noShowInfo = DriverWaitInfo.get();
                             if (noShowInfo == null) {
                                 noShowInfo = new NoShowInfo(call.id);
                             }
                             if (!isNoshowCheckActive()) {
                                 noShowInfo.setForceStopNoshowAlarm(call.id, true);
                             }
                             DriverWaitInfo.set(noShowInfo);
                         }
                         return true;
                     }

                     @Override
                     public void onException(Throwable e) {
                         Log.i("NoShowAlarmReceiver", "sendNoshowCheck() onException");
                         // Any exception from the request ends the chain by cancelling the pending
                         // alarm.
                         stopToSendNoshowCheck();
                     }
                 });
    }

    private static void setNoshowCheckAlarm(@NonNull Call call) {
        Log.i("NoShowAlarmReceiver", "setNoshowCheckAlarm()");
        try {
            // Any stored flag, or no store at all, leaves the alarm unarmed, and the chain stops
            // here.
            if (DriverWaitInfo.get() == null) {
                return;
            } else if (DriverWaitInfo.get().isForceStopNoshowAlarm(call.id)) {
                return;
            } else if (DriverWaitInfo.get().isNoshowAlertFired(call.id)) {
                return;
            }
        } catch (NullPointerException npe) {
            return;
        }
        alarmManager = (AlarmManager) BaseApplication.context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(BaseApplication.context, NoShowAlarmReceiver.class);
        intent.putExtra(ALARM_REQ_KEY, ALARM_VALUE_NOSHOW);

        pendingIntent = PendingIntent.getBroadcast(BaseApplication.context, REQUEST_CODE_NO_SHOW_CHECK, intent, 0);

        // One-shot and based on elapsed realtime, so wall-clock changes don't shift it; it wakes
        // the device.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AppConfig.INTERVAL_NOSHOW_ALARM, pendingIntent);
    }

    public static void stopToSendNoshowCheck() {
        Log.i("NoShowAlarmReceiver", "stopAlram()");
        // Lazily rebuilt like in DriverWaitNotiReceiver, so cancelling works before any alarm was
        // set in this process.
        if (alarmManager == null) {
            alarmManager = (AlarmManager) BaseApplication.context.getSystemService(Context.ALARM_SERVICE);
        }
        if (pendingIntent == null) {
            Intent intent = new Intent(BaseApplication.context, NoShowAlarmReceiver.class);
            intent.putExtra(ALARM_REQ_KEY, ALARM_VALUE_NOSHOW);
            pendingIntent = PendingIntent.getBroadcast(BaseApplication.context, REQUEST_CODE_NO_SHOW_CHECK, intent, 0);
        }
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Includes DISPATCHED, a wider set than the statuses that start checks, so a dispatched call
     * does not get force-stopped.
     */
    private static boolean isNoshowCheckActive() {
        CallDetail callDetail = CallCache.get();
        return ((callDetail != null && callDetail.call != null) && ((Call.Status.DISPATCHED == callDetail.call.status) ||
                                                                    (Call.Status.USER_WAITING == callDetail.call.status) ||
                                                                    (Call.Status.DRIVER_ARRIVED == callDetail.call.status)));
    }
}
