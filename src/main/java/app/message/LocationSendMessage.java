/*
 * Send message that also carries a latitude and longitude. The coordinates are mutable and have no
 * range checks, so any double is accepted. sendType may be null.
 */
package app.message;

import app.model3.Call;
import kotlin.jvm.internal.Intrinsics;

public final class LocationSendMessage extends SendMessage {
    private double lat;
    private double lng;

    public LocationSendMessage(String type, String callId, Call.CallKind callKind, String sendType, double lat, double lng) {
        super(type, callId, callKind, sendType);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(callId, "callId");
        Intrinsics.checkNotNullParameter(callKind, "kind");
        this.lat = lat;
        this.lng = lng;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLng(double lng) {
        this.lng = lng;
    }
}
