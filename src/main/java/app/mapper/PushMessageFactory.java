/*
 * Turns the string map of a push message into one of several PushMessageDto subclasses, chosen by
 * its "type" entry. It returns null when the type is missing or unrecognized. Call id and kind are
 * read once up front and shared by the call-related types. Event, landing, retry, nearby and chat
 * types each read their own keys. Title, message, uri and similar text fields fall back to an
 * empty string. Retry ids, nearby content and several user ids are passed on as null when absent.
 */
package app.mapper;

import app.push.dto.AddedCallInListPushMessageDto;
import app.push.dto.ApproachSendMessage;
import app.push.dto.AutoRetryMessage;
import app.push.dto.ChatEventRawMsgDto;
import app.push.dto.CommissionAutoRetryPushMessageDto;
import app.push.dto.CompletedCallEventRawMsgDto;
import app.push.dto.NearDestinationRawMsgDto;
import app.push.dto.OnGoingCallEventRawMsgDto;
import app.push.dto.PushMessageDto;
import app.push.dto.RawEventPushMessageDto;
import app.push.dto.RawLandingPushMessageDto;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

final class PushMessageFactory {
    public static final PushMessageFactory INSTANCE = new PushMessageFactory();

    private PushMessageFactory() {
    }

    public final PushMessageDto createFromMap(Map<String, String> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        String type = data.get("type");
        String kindStr = data.get("kind");
        // A missing kind defaults to 10; a non-numeric value makes parseInt throw
        // NumberFormatException out of this method.
        int kind = kindStr != null ? Integer.parseInt(kindStr) : 10;
        String callId = data.get("call_id");
        // The call_id key wins over callId, and with neither present the id is an empty string.
        // For example, {type=ARRIVAL, callId=42} yields call id 42 and kind 10.
        String callId2 = callId == null ? data.get("callId") : callId;
        if (callId2 == null) {
            callId2 = "";
        }
        String sendType = data.get("send_type");
        if (type != null) {
            // Each case matches the hashCode and then confirms with equals, so a different string
            // sharing a hash returns null. Matching is case-sensitive: both EVENT and event have
            // cases, but every other type only matches in upper case.
            switch (type.hashCode()) {
                case -2098065514:
                    if (type.equals("ADDED_CALL_IN_LIST")) {
                        return new AddedCallInListPushMessageDto(type);
                    }
                    return null;
                case -2089179026:
                    if (!type.equals("DRIVE_COMPLETE")) {
                        return null;
                    }
                    // DRIVE_COMPLETE, DISPATCH_FAIL, DISPATCH_STOP and DISPATCH_REPORTED all build
                    // this same DTO, distinguished only by the type string they carry.
                    return new CompletedCallEventRawMsgDto(type, callId2, kind);
                case -582054354:
                    if (!type.equals("NEARBY_DESTINATION")) {
                        return null;
                    }
                    String content = data.get("content");
                    // Reads the camelCase userId key, while EVENT and LANDING read user_id;
                    // content gets no empty-string default here.
                    String nearbyReserveUserId = data.get("userId");
                    return new NearDestinationRawMsgDto(callId2, nearbyReserveUserId, type, content);
                case -189603892:
                    if (!type.equals("COMMISSION_AUTO_RETRY")) {
                        return null;
                    }
                    String originCallId = data.get("originCallId");
                    // rootCallId fills the fourth constructor argument; AUTO_RETRY reads the same
                    // four keys for a different DTO class.
                    String nearbyReserveOriginCallId = data.get("rootCallId");
                    String content2 = data.get("content");
                    String userId = data.get("userId");
                    return new CommissionAutoRetryPushMessageDto(callId2, userId, originCallId, nearbyReserveOriginCallId, type, content2);
                case -16224295:
                    if (!type.equals("ARRIVAL")) {
                        return null;
                    }
                    // ARRIVAL, DRIVE and DISPATCH all build OnGoingCallEventRawMsgDto from the
                    // shared call id and kind.
                    return new OnGoingCallEventRawMsgDto(type, callId2, kind);
                case 2541448:
                    if (type.equals("SEND")) {
                        // SEND is accepted only with send_type APPROACH; any other or missing
                        // send_type returns null.
                        if (Intrinsics.areEqual("APPROACH", sendType)) {
                            return new ApproachSendMessage(type, callId2, kind, sendType);
                        }
                        return null;
                    }
                    return null;
                case 65315178:
                    if (!type.equals("DRIVE")) {
                        return null;
                    }
                    return new OnGoingCallEventRawMsgDto(type, callId2, kind);
                case 66353786:
                    if (!type.equals("EVENT")) {
                        return null;
                    }
                    String name = data.get("title");
                    // Title, message, uri and user_id each fall back to an empty string, so the
                    // DTO gets no null for these four.
                    String title = name != null ? name : "";
                    String msg = data.get("message");
                    String message = msg != null ? msg : "";
                    String uri = data.get("uri");
                    String uri2 = uri != null ? uri : "";
                    String userId2 = data.get("user_id");
                    if (userId2 == null) {
                        userId2 = "";
                    }
                    return new RawEventPushMessageDto(type, title, message, uri2, userId2);
                case 96891546:
                    if (!type.equals("event")) {
                        return null;
                    }
                    String name1 = data.get("title");
                    String title2 = name1 != null ? name1 : "";
                    String msg2 = data.get("message");
                    String message2 = msg2 != null ? msg2 : "";
                    String uri4 = data.get("uri");
                    String uri3 = uri4 != null ? uri4 : "";
                    String userId3 = data.get("user_id");
                    if (userId3 == null) {
                        userId3 = "";
                    }
                    return new RawEventPushMessageDto(type, title2, message2, uri3, userId3);
                case 665830903:
                    if (!type.equals("LANDING")) {
                        return null;
                    }
                    String name2 = data.get("title");
                    String title3 = name2 != null ? name2 : "";
                    String msg3 = data.get("message");
                    String message3 = msg3 != null ? msg3 : "";
                    String uri5 = data.get("uri");
                    String landingUri = uri5 != null ? uri5 : "";
                    String userId4 = data.get("user_id");
                    String body = userId4 != null ? userId4 : "";
                    // The user_id value goes into the fifth argument, the same slot EVENT uses for
                    // its user id.
                    return new RawLandingPushMessageDto(type, title3, message3, landingUri, body);
                case 1028394947:
                    if (!type.equals("DISPATCH_FAIL")) {
                        return null;
                    }
                    return new CompletedCallEventRawMsgDto(type, callId2, kind);
                case 1028800679:
                    if (!type.equals("DISPATCH_STOP")) {
                        return null;
                    }
                    return new CompletedCallEventRawMsgDto(type, callId2, kind);
                case 1067398266:
                    if (!type.equals("DISPATCH")) {
                        return null;
                    }
                    return new OnGoingCallEventRawMsgDto(type, callId2, kind);
                case 1359881208:
                    if (!type.equals("AUTO_RETRY")) {
                        return null;
                    }
                    String originCallId3 = data.get("originCallId");
                    String nearbyReserveOriginCallId2 = data.get("rootCallId");
                    String content3 = data.get("content");
                    String userId5 = data.get("userId");
                    return new AutoRetryMessage(callId2, userId5, originCallId3, nearbyReserveOriginCallId2, type, content3);
                case 1406286584:
                    if (!type.equals("DISPATCH_REPORTED")) {
                        return null;
                    }
                    return new CompletedCallEventRawMsgDto(type, callId2, kind);
                case 1672907751:
                    if (!type.equals("MESSAGE")) {
                        return null;
                    }
                    // send_type is read again and may be null; only the content gets an
                    // empty-string default.
                    String pmSendType = data.get("send_type");
                    String pmContent = data.get("content");
                    String messageContent = pmContent != null ? pmContent : "";
                    return new ChatEventRawMsgDto(type, callId2, kind, pmSendType, messageContent);
                default:
                    return null;
            }
        }
        // A map without a type entry yields null.
        return null;
    }
}
