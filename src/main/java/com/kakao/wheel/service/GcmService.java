/*
 * Routes incoming push messages. Those typed EVENT go to the event bus after a check on the owning
 * user. The others are call-status messages: they must match the cached call's id, except kind 20,
 * and then start or stop the no-show and wait-notification alarms, and for some types clear
 * DriverWaitInfo, before a typed event is posted. Messages with an empty or missing type are
 * dropped.
 */
package com.kakao.wheel.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.gcm.GcmListenerService;
import com.kakao.wheel.connection.model.recv.AddedCallInListPushMessage;
import com.kakao.wheel.connection.model.recv.ApproachEventRawMsg;
import com.kakao.wheel.connection.model.recv.ChatEventRawMsg;
import com.kakao.wheel.connection.model.recv.CompletedCallEventRawMsg;
import com.kakao.wheel.connection.model.recv.OnGoingCallEventRawMsg;
import com.kakao.wheel.connection.model.recv.RawCallPushMessage;
import com.kakao.wheel.connection.model.recv.RawEventPushMessage;
import com.kakao.wheel.store.CallCache;
import com.kakao.wheel.store.DriverWaitInfo;
import com.kakao.wheel.store.UserSession;
import com.kakao.wheel.util.EventBus;
import com.kakao.wheel.receiver.DriverWaitNotiReceiver;
import com.kakao.wheel.receiver.NoShowAlarmReceiver;

public class GcmService extends GcmListenerService {
    @Override
    public void onMessageReceived(String s, Bundle data) {
        com.kakao.util.b.a.a_2.d("Gcm Receive", "==============onMessageReceived===============");
        com.kakao.util.b.a.a_2.d("Gcm Receive", "data : " + data);
        com.kakao.util.b.a.a_2.d("Gcm Receive", "============================================");
        String messageType = data.getString("type");
        if (!TextUtils.isEmpty(messageType)) {
            if ("EVENT".equalsIgnoreCase(messageType)) {
                handleEventMessage(data); // broadcast event
            } else {
                handleCallMessage(data); // call status handling
            }
        }
    }

    private void handleEventMessage(Bundle data) {
        RawEventPushMessage message = new RawEventPushMessage(data);
        // An empty user_id is posted as is, and a different owner id is dropped. If the lookup
        // throws, for example with no session owner, the trace is printed and the message is still
        // posted.
        try {
            if (TextUtils.isEmpty(message.user_id)) { // user_id 가 없는 경우 그대로 전달
            } else if (!message.user_id.equals(UserSession.getInstance().getOwner().id)) { // 다른 사용자의 메시지인 경우 무시
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getInstance().post(message);
    }

    private void handleCallMessage(Bundle data) {
        RawCallPushMessage message = new RawCallPushMessage(data);
        String _callId = null;
        try {
            // With no cached call, _callId stays null, so every message except kind 20 is rejected
            // below.
            _callId = CallCache.get().call.id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (20 != message.kind && (_callId == null || !_callId.equals(message.callId))) { // kind 20 은 콜 ID 와 무관하게 처리
            com.kakao.util.b.a.a_2.w("GcmService", "CGM receive WRONG NUMBER!");
            return;
        }
        switch (message.type) {
            case "DISPATCH":
                // startToSendNoshowCheck reads the status from CallCache, not from this message,
                // so it arms checks only if the cache already shows USER_WAITING or
                // DRIVER_ARRIVED; otherwise it just cancels.
                NoShowAlarmReceiver.startToSendNoshowCheck();
                EventBus.getInstance().post(new OnGoingCallEventRawMsg(message));
                break;
            case "DRIVE":
                NoShowAlarmReceiver.stopToSendNoshowCheck();
                // Clearing the stored no-show state removes the fired and force-stop flags before
                // the next call.
                DriverWaitInfo.remove();
                EventBus.getInstance().post(new OnGoingCallEventRawMsg(message));
                break;
            case "ARRIVAL":
                NoShowAlarmReceiver.startToSendNoshowCheck();
                // Like the no-show check, this arms only if the cache already shows
                // DRIVER_ARRIVED.
                DriverWaitNotiReceiver.startToCheckWaitNoti();
                EventBus.getInstance().post(new OnGoingCallEventRawMsg(message));
                break;
            case "DRIVE_COMPLETE":
            case "DISPATCH_FAIL":
            case "DISPATCH_STOP":
            case "DISPATCH_REPORTED":
                // Terminal outcomes stop the no-show chain and clear its state. The
                // wait-notification alarm is not cancelled here; its next fire cancels itself only
                // if the cache no longer holds a call.
                NoShowAlarmReceiver.stopToSendNoshowCheck();
                DriverWaitInfo.remove();
                EventBus.getInstance().post(new CompletedCallEventRawMsg(message));
                break;
            case "SEND": // for RX Approach Event
                // Only APPROACH sends are posted; other send types and unmatched message types
                // fall through with no action.
                if ("APPROACH".equals(message.send_type)) {
                    EventBus.getInstance().post(new ApproachEventRawMsg(data));
                }
                break;
            case "MESSAGE":
                EventBus.getInstance().post(new ChatEventRawMsg(data));
                break;
            case "ADDED_CALL_IN_LIST":
                EventBus.getInstance().post(new AddedCallInListPushMessage(message.type));
                break;
        }
    }
}
