/*
 * Carries one chat message in public fields; the SerializedName values map the sender text
 * "Driver" or "User" onto SenderType.
 */
package com.kakao.wheel.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ChatMessage {
    public String id;
    public SenderType sender_type;
    public String sender_id;
    public String call_id;
    public String content;
    public Date created_at;

    public enum SenderType {
        @SerializedName("Driver")
        Driver,

        @SerializedName("User")
        User
    }
}
