package app.ride2;

import android.location.Location;

import com.kakao.wheel.domain.model.LocationItem;

import app.model3.MapCoordinate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Conversions from location types into MapCoordinate. Latitude always goes first and longitude
 * second, matching the constructor order used in both methods.
 */
public abstract class MapCoordinateKt {
    public static final MapCoordinate toMapCoordinate(Location location) {
        // The name "<this>" shows the argument is an extension receiver. A null one throws at once
        // instead of failing later inside the constructor.
        Intrinsics.checkNotNullParameter(location, "<this>");
        return new MapCoordinate(location.getLatitude(), location.getLongitude());
    }

    /**
     * Same conversion for LocationItem, taking lat first and lng second, just like the Location
     * overload.
     */
    public static final MapCoordinate toMapCoordinate(LocationItem location) {
        Intrinsics.checkNotNullParameter(location, "<this>");
        return new MapCoordinate(location.getLat(), location.getLng());
    }
}
