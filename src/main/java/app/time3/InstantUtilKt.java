package app.time3;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public abstract class InstantUtilKt {
    public static final ZonedDateTime atCurentZone(Instant instant) {
        Intrinsics.checkNotNullParameter(instant, "<this>");
        // The zone is read on every call, so a change of the device's default zone applies to
        // later conversions.
        ZonedDateTime time = instant.atZone(ZoneId.systemDefault());
        Intrinsics.checkNotNullExpressionValue(time, "atZone(...)");
        return time;
    }
}
