/*
 * Fixed configuration for one build. Flavor, version code, version name, debug flag and
 * application id are returned as constants, and the three interval values are set once in the
 * constructor and never reassigned. Only the app key is read from a string resource through the
 * Context, and that happens on each call.
 */
package app.push;

import android.content.Context;

import app.config.AppConfig;

import app.resources2.StringResources;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultAppConfig implements AppConfig {
    public static final int $stable = 8;
    private final Context context;
    private final long intervalNoshowAlarm;
    private final long intervalWaitnotiAlarmMinutes;
    private final long tipUpdateRate;

    public DefaultAppConfig(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Only the minutes interval states its unit, in its getter name; the other two values
        // carry no unit here.
        this.tipUpdateRate = 10000L;
        this.intervalNoshowAlarm = 60000L;
        this.intervalWaitnotiAlarmMinutes = 5L;
    }

    @Override
    public String flavor() {
        return "real";
    }

    @Override
    public int getAppVersionCode() {
        return 97;
    }

    @Override
    public String getApplicationId() {
        return "com.example.wheel";
    }

    @Override
    public long getIntervalNoshowAlarm() {
        return this.intervalNoshowAlarm;
    }

    @Override
    public long getIntervalWaitnotiAlarmMinutes() {
        return this.intervalWaitnotiAlarmMinutes;
    }

    @Override
    public String getKakaoAppKey() {
        // The string is looked up on every call rather than cached, using the kakao_app_key id
        // from StringResources.
        String string = this.context.getString(StringResources.kakao_app_key);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public long getTipUpdateRate() {
        return this.tipUpdateRate;
    }

    @Override
    public String getVersionName() {
        return "2.1.10";
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isFlavorAlpha() {
        // Because flavor always returns "real", this always returns false for this class.
        return Intrinsics.areEqual(flavor(), "alpha") || Intrinsics.areEqual(flavor(), "sandbox");
    }
}
