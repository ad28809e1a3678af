/*
 * Root of the outgoing connection messages: holds the message type string each subclass passes up.
 */
package com.kakao.wheel.connection.model.send;

public class Base {
    public final String type;

    public Base(String type) {
        this.type = type;
    }
}
