/*
 * Adds a content string to the call push fields and carries it through the Bundle and Parcel
 * paths. The parcel layout is the parent's fields followed by content, so the write and read
 * orders must match.
 */
package com.kakao.wheel.connection.model.recv;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 채팅 을 받을때 쓰임.
 */
public class ChatEventRawMsg extends RawCallPushMessage implements Parcelable {
    public String content;

    public ChatEventRawMsg(@NonNull String type, @NonNull String callId, int kind, @NonNull String content) {
        super(type, callId, kind);
        this.content = content;
    }

    public ChatEventRawMsg(@NonNull Bundle bundle) {
        // The Bundle path always sets kind to 0 and reads "call_id" rather than "callId". The
        // Bundle is not passed to the parent, so send_type stays null.
        super(bundle.getString("type"), bundle.getString("call_id"), 0);
        this.content = bundle.getString("content");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's type, callId, kind and send_type, so the Parcel constructor
        // must read it last.
        dest.writeString(this.content);
    }

    public ChatEventRawMsg(Parcel in) {
        super(in);
        this.content = in.readString();
    }

    public static final Creator<ChatEventRawMsg> CREATOR = new Creator<ChatEventRawMsg>() {
        @Override
        public ChatEventRawMsg createFromParcel(Parcel source) {
            return new ChatEventRawMsg(source);
        }

        @Override
        public ChatEventRawMsg[] newArray(int size) {
            return new ChatEventRawMsg[size];
        }
    };
}
