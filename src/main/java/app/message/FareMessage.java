/*
 * Call message holding a fare and its parts as plain ints: base, distance, seconds, pure and
 * adjusted distance and time fares. Nothing here computes or cross-checks them. Each setter
 * changes one field on its own, so keeping the total consistent with its parts is up to the
 * caller.
 */
package app.message;

import app.model3.Call;
import kotlin.jvm.internal.Intrinsics;

public final class FareMessage extends CallMessage {
    private int base;
    private int distance;
    private int distanceFare;
    private int fare;
    private int pureDistanceFare;
    private int pureTimeFare;
    private int seconds;
    private int timeFare;

    /**
     * The argument order is fare, base, distance, seconds, pureDistanceFare, pureTimeFare,
     * distanceFare, timeFare. This differs from the field order. Since all of them are ints,
     * passing them in the wrong order compiles without error.
     */
    public FareMessage(String type, String callId, Call.CallKind callKind, int fare, int base, int distance, int seconds, int pureDistanceFare, int pureTimeFare, int distanceFare, int timeFare) {
        super(type, callId, callKind, null);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(callKind, "kind");
        this.fare = fare;
        this.base = base;
        this.distance = distance;
        this.seconds = seconds;
        this.pureDistanceFare = pureDistanceFare;
        this.pureTimeFare = pureTimeFare;
        this.distanceFare = distanceFare;
        this.timeFare = timeFare;
    }

    public final int getBase() {
        return this.base;
    }

    public final int getDistance() {
        return this.distance;
    }

    public final int getDistanceFare() {
        return this.distanceFare;
    }

    public final int getFare() {
        return this.fare;
    }

    public final int getPureDistanceFare() {
        return this.pureDistanceFare;
    }

    public final int getPureTimeFare() {
        return this.pureTimeFare;
    }

    public final int getSeconds() {
        return this.seconds;
    }

    public final int getTimeFare() {
        return this.timeFare;
    }

    public final void setBase(int base) {
        this.base = base;
    }

    public final void setDistance(int distance) {
        this.distance = distance;
    }

    public final void setDistanceFare(int distanceFare) {
        this.distanceFare = distanceFare;
    }

    public final void setFare(int fare) {
        this.fare = fare;
    }

    public final void setPureDistanceFare(int pureDistanceFare) {
        this.pureDistanceFare = pureDistanceFare;
    }

    public final void setPureTimeFare(int pureTimeFare) {
        this.pureTimeFare = pureTimeFare;
    }

    public final void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public final void setTimeFare(int timeFare) {
        this.timeFare = timeFare;
    }
}
