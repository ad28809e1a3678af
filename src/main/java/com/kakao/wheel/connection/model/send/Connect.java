/*
 * Outgoing message whose type is fixed to CONNECT, carrying one id.
 */
package com.kakao.wheel.connection.model.send;

public class Connect extends Base {
    public final String id;

    public Connect(String id) {
        super("CONNECT");
        this.id = id;
    }
}
