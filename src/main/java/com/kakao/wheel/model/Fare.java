/*
 * Keeps an immutable fare value with its distance and seconds, and tells whether a push payload
 * carries fare data.
 */
package com.kakao.wheel.model;

import com.kakao.wheel.h.PushData;

public class Fare {
    protected int value;
    protected int distance;
    protected int seconds;

    public Fare(int value, int distance, int seconds) {
        this.value = value;
        this.distance = distance;
        this.seconds = seconds;
    }

    public int getValue() {
        return value;
    }

    public int getDistance() {
        return distance;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * True when the type field equals "FARE" ignoring case. A missing type gives null, which never
     * matches, so the check falls back to requiring all three keys fare, distance and seconds.
     */
    public static boolean checkFarePush(PushData pushData) {
        return "FARE".equalsIgnoreCase(pushData.getString("type", null)) ||
                (pushData.has("fare") && pushData.has("distance") && pushData.has("seconds"));
    }
}
