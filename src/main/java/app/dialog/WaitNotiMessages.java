/*
 * Builds the waiting-time notice text and rounds the elapsed wait down to a configured alarm step.
 * The three thresholds are set once in the static initializer from AppConfig, which is resolved
 * from Koin's root scope, so that scope must be able to supply AppConfig before this class is
 * first used. getDriverWaitNotiString compares a duration with the thresholds and returns one of
 * three messages or null. getWaitingTimeSoFar resolves AppConfig again on each call to read the
 * interval.
 */
package app.dialog;

import app.config.AppConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;

import app.time3.MoneyFormatter;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

public abstract class WaitNotiMessages {
    /**
     * The thresholds are in milliseconds, built as multiples of this value.
     */
    public static final long ONE_MINUTE = 60_000L;
    private static final long firstNotiThreshold;
    private static final long secondNotiThreshold;
    private static final long lastNotiThreshold;


    public static final long getWAIT_TIME_FIRST_NOTI() {
        return firstNotiThreshold;
    }

    public static final long getWAIT_TIME_SECOND_NOTI() {
        return secondNotiThreshold;
    }

    public static final long getWAIT_TIME_LAST_NOTI() {
        return lastNotiThreshold;
    }

    /**
     * Returns null below the first threshold. For example, outside debug a 12-minute wait passes
     * 10 minutes but not 15, so it gets the middle message, which starts with the formatted 720
     * seconds.
     */
    public static final String getDriverWaitNotiString(Duration waitTime) {
        Intrinsics.checkNotNullParameter(waitTime, "waitTime");
        long millisTime = waitTime.toMillis();
        // getSeconds drops any fraction of a second, and the message shows only whole seconds.
        int durationSeconds = (int) waitTime.getSeconds();

        if (millisTime < firstNotiThreshold) {
            return null;
        } else if (millisTime >= lastNotiThreshold) {
            return "기사님이 대기한지 " + MoneyFormatter.secondToFormattedTime(durationSeconds)
                    + "이 지났습니다. 조금 더 서둘러주세요. 대기시간 지연이 반복되면 이후 서비스 이용이 제한될 수 있습니다.";
        } else if (millisTime >= secondNotiThreshold) {
            return "기사님이 대기한지 " + MoneyFormatter.secondToFormattedTime(durationSeconds)
                    + "이 지났습니다. 서둘러 이동해주세요. 대기시간이 지연되면 배정이 취소될 수 있습니다.";
        } else {
            return "기사님이 대기한지 " + MoneyFormatter.secondToFormattedTime(durationSeconds)
                    + "이 지났습니다. 출발지로 이동해주세요.";
        }
    }

    public static final Duration getWaitingTimeSoFar(Instant updatedTime) {
        Intrinsics.checkNotNullParameter(updatedTime, "updatedTime");

        // Get the interval between alerts from configuration
        AppConfig config = ((AppConfig) (new KoinComponent() {
            private final Lazy<AppConfig> configLazy =
                    LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), () ->
                            getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null)
                    );
            @Override
            public Koin getKoin() {
                return KoinComponent.DefaultImpls.getKoin(this);
            }

            public AppConfig getValue() {return configLazy.getValue();}
        }).getValue());
        // The interval is in minutes; the result is a multiple of it.
        long intervalMinutes = config.getIntervalWaitnotiAlarmMinutes();

        // Round down the minutes to the nearest interval
        long currentMinutes = Duration.between(updatedTime, Instant.now()).toMinutes();
        long roundedMinutes = (currentMinutes / intervalMinutes) * intervalMinutes;

        // Return the rounded-down duration
        Duration roundedTimeDuration = Duration.of(roundedMinutes, ChronoUnit.MINUTES);
        Intrinsics.checkNotNullExpressionValue(roundedTimeDuration, "of(...)");

        return roundedTimeDuration;
    }

    // Debug builds use shorter notification thresholds
    static {
        AppConfig config = ((AppConfig) (new KoinComponent() {
            private final Lazy<AppConfig> configLazy =
                    LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), () ->
                            getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AppConfig.class), null, null)
                    );
            @Override
            public Koin getKoin() {
                return KoinComponent.DefaultImpls.getKoin(this);
            }

            public AppConfig getValue() {return configLazy.getValue();}
        }).getValue());
        // Debug builds use 1, 2 and 3 minutes for the three thresholds; other builds use 5, 10 and
        // 15 minutes.
        firstNotiThreshold = config.isDebug() ? 1 * ONE_MINUTE : 5 * ONE_MINUTE;
        secondNotiThreshold = config.isDebug() ? 2 * ONE_MINUTE : 10 * ONE_MINUTE;
        lastNotiThreshold = config.isDebug() ?  3 * ONE_MINUTE : 15 * ONE_MINUTE;
    }
}
