/*
 * PushMessageHelper turns typed push messages into display text. getPushMessageString tests the
 * message class in a fixed order, and the first match wins. Within some classes the message's type
 * string picks the text, and a few cases also look at the call status, call kind, retry flag or
 * driver. Most texts come from string resources through the application context. Some message
 * kinds return their own stored text, and combinations that match nothing give null.
 */
package app.dialog3;

import kotlin.TuplesKt;
import android.content.Context;

import app.message.CallDetailCallMessage;
import app.message.CallContentMessage;
import app.message.CallDetailMessage;
import app.message.CallObjectMessage;
import app.message.ContentCallMessage;
import app.message.DefaultSendMessage;
import app.message.NotificationMessage;
import app.message.PlainMessage;
import app.message.PushMessage;
import app.message.TypedMessage;
import app.message.WaitTimeMessage;

import app.model3.Call;
import app.model3.Driver;

import app.resources.StringResourceIds;

import app.time3.MoneyFormatter;

import app.ui.state.CoreExtensionsKt;

import app.dialog.WaitNotiMessages;

import com.squareup.phrase.Phrase;

import kotlin.jvm.internal.Intrinsics;

public abstract class PushMessageHelper {

    public static final String getDriverWaitNotiMsg(WaitTimeMessage waitTimeMessage) {
        Intrinsics.checkNotNullParameter(waitTimeMessage, "<this>");
        // This only delegates: the wait time is handed to WaitNotiMessages, and its string is
        // returned unchanged.
        String lbl = WaitNotiMessages.getDriverWaitNotiString(waitTimeMessage.getWaitTime());
        return lbl;
    }

    public static final String getPushMessageString(TypedMessage typedMessage) {
        Intrinsics.checkNotNullParameter(typedMessage, "<this>");
        // The context is fetched before any branch runs, including the branches that never use it.
        Context context = CoreExtensionsKt.getApplicationContext();
        if (typedMessage instanceof WaitTimeMessage) {
            // The wait time's seconds are narrowed to int and then formatted into the local
            // notification title.
            int seconds = (int) ((WaitTimeMessage) typedMessage).getWaitTime().getSeconds();
            return context.getString(StringResourceIds.push_title_with_noti_local_message, MoneyFormatter.secondToFormattedTime(seconds));

        } else if (typedMessage instanceof DefaultSendMessage) {
            // A DefaultSendMessage always yields an empty string, not null, so callers can tell it
            // apart from an unrecognised message.
            return "";

        } else if (typedMessage instanceof ContentCallMessage) {
            // Only the "MESSAGE" type is rendered. Empty content gives the empty-message title;
            // otherwise the result is the prefix, one space, then the content. For example,
            // content "hi" gives prefix + " hi". Any other type returns the literal "unknown
            // message".
            return Intrinsics.areEqual(typedMessage.getType(), "MESSAGE") ? ((ContentCallMessage) typedMessage).getContent().length() == 0 ? context.getString(StringResourceIds.push_title_empty_message) : context.getString(StringResourceIds.push_title_message_prefix) + " " + ((ContentCallMessage) typedMessage).getContent() : "unknown message";

        } else if (typedMessage instanceof CallObjectMessage) {
            switch (typedMessage.getType()) {
                case "DISPATCH_FAIL":
                    return context.getString(StringResourceIds.push_title_dispatch_fail);
                case "DRIVE_COMPLETE":
                    return context.getString(StringResourceIds.push_title_drive_complete);
                case "DISPATCH_STOP":
                    // A stop cancelled by the driver after dispatch gets its own title. Every
                    // other DISPATCH_STOP uses the general stop title.
                    return ((CallObjectMessage) typedMessage).getCall().getStatus() == Call.CallStatus.CANCELED_AFTER_DISPATCH_BY_DRIVER ? context.getString(StringResourceIds.push_title_dispatch_stop_by_driver) : context.getString(StringResourceIds.push_title_dispatch_stop);
                case "DISPATCH_REPORTED":
                    // A reported dispatch whose call was terminated by the user reuses the general
                    // stop title instead of the reported title.
                    return ((CallObjectMessage) typedMessage).getCall().getStatus() == Call.CallStatus.TERMINATED_BY_USER ? context.getString(StringResourceIds.push_title_dispatch_stop) : context.getString(StringResourceIds.push_title_dispatch_reported);
            }

        } else if (typedMessage instanceof CallDetailCallMessage) {
            switch (typedMessage.getType()) {
                case "ARRIVAL":
                    return context.getString(StringResourceIds.push_title_arrival);
                case "DISPATCH":
                    Call retryCall = ((CallDetailCallMessage) typedMessage).getCallDetail().getCall();
                    // A null call maps to null, and areEqual(null, true) is false, so a missing
                    // call is not treated as an auto-retry.
                    if (Intrinsics.areEqual(retryCall != null ? Boolean.valueOf(retryCall.isAutoRetryCall()) : null, true)) {
                        return context.getString(StringResourceIds.wait_re_dispatch_done);
                    }
                    Call dispatchedCall = ((CallDetailCallMessage) typedMessage).getCallDetail().getCall();
                    Driver driver = dispatchedCall != null ? dispatchedCall.getDriver() : null;
                    // Without a call or a driver there is no name to insert, so the plain dispatch
                    // title is used.
                    if (driver == null) {
                        return context.getString(StringResourceIds.push_title_dispatch);
                    }
                    // Phrase puts the driver's name into the driver_name placeholder of the
                    // reservation string.
                    return Phrase.from(context, StringResourceIds.push_title_reservation).put("driver_name", driver.getName()).format().toString();
                case "DRIVE":
                    Call call = ((CallDetailCallMessage) typedMessage).getCallDetail().getCall();
                    // The forced-drive title is used only when the call exists and its kind is
                    // FORCED.
                    return context.getString((call == null || call.getKind() != Call.CallKind.FORCED) ? StringResourceIds.push_title_drive : StringResourceIds.push_title_forced_drive_message);
            }

        } else if (typedMessage instanceof PlainMessage) {
            // A PlainMessage's type string is itself the displayed text.
            return typedMessage.getType();

        } else if (typedMessage instanceof PushMessage) {
            return ((PushMessage) typedMessage).getPushMessageString();

        } else if (typedMessage instanceof NotificationMessage) {
            return ((NotificationMessage) typedMessage).getMessage();

        } else if (typedMessage instanceof CallDetailMessage) {
            return ((CallDetailMessage) typedMessage).getContent();

        } else if (typedMessage instanceof CallContentMessage) {
            return ((CallContentMessage) typedMessage).getContent();

        }
        // This is reached by classes matched by no branch, and also when one of the two switches
        // finds no matching type string.
        return null;
    }

}
