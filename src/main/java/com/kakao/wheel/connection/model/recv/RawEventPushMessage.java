/*
 * A push message that carries a title, a message, a uri and a user_id on top of the type, with no
 * call id or kind. It is built from explicit values, a Bundle or a Parcel. The parcel layout is
 * the type followed by these four strings, in that order.
 */
package com.kakao.wheel.connection.model.recv;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class RawEventPushMessage extends RawPushMessage implements Parcelable {
    public String title;
    public String message;
    public String uri;
    public String user_id;

    public RawEventPushMessage(@NonNull String type, String title, String message, String uri, String user_id) {
        super(type);
        this.title = title;
        this.message = message;
        this.uri = uri;
        this.user_id = user_id;
    }

    /**
     * The type comes from the same Bundle through the base constructor. getString has no default
     * here, so each missing key ("title", "message", "uri", "user_id") leaves its field null.
     */
    public RawEventPushMessage(Bundle bundle) {
        super(bundle);
        this.title = bundle.getString("title");
        this.message = bundle.getString("message");
        this.uri = bundle.getString("uri");
        this.user_id = bundle.getString("user_id");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.uri);
        dest.writeString(this.user_id);
    }

    /**
     * Must match writeToParcel's order: title, message, uri, user_id. Swapping two reads would
     * silently put, for example, the uri into message.
     */
    protected RawEventPushMessage(Parcel in) {
        super(in);
        this.title = in.readString();
        this.message = in.readString();
        this.uri = in.readString();
        this.user_id = in.readString();
    }

    public static final Creator<RawEventPushMessage> CREATOR = new Creator<RawEventPushMessage>() {
        @Override
        public RawEventPushMessage createFromParcel(Parcel source) {
            return new RawEventPushMessage(source);
        }

        @Override
        public RawEventPushMessage[] newArray(int size) {
            return new RawEventPushMessage[size];
        }
    };
}
