/*
 * Static helpers that send events to an AnalyticsAdapter, limited to one destination by a
 * one-element filter list. Tiara events go with the tiara filter and appsflyer events with the
 * appsflyer filter. The same filter lists are exposed so that callers can build their own log
 * calls.
 */
package app.analytics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class AnalyticsLoggers {
    public static final String FILTER_NAME_APPSFLYER = "appsflyer";
    public static final String FILTER_NAME_TIARA = "tiara";
    /**
     * Created once and shared by every call. These are single-element read-only lists, so callers
     * must not try to change them.
     */
    private static final List tiaraFilter = CollectionsKt.listOf(FILTER_NAME_TIARA);
    private static final List appsflyerFilter = CollectionsKt.listOf(FILTER_NAME_APPSFLYER);

    public static final void logTiara(AnalyticsAdapter adapter, String eventName) {
        Intrinsics.checkNotNullParameter(adapter, "<this>");
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        // Wraps a bare name in a NewTiaraEvent with empty maps, null optional fields and a false
        // flag, then delegates to the overload below.
        logTiara(adapter, new AnalyticsEvent.NewTiaraEvent(eventName, MapsKt.emptyMap(), MapsKt.emptyMap(), null, null, false));
    }

    public static final void logTiara(AnalyticsAdapter adapter, AnalyticsEvent.NewTiaraEvent event) {
        Intrinsics.checkNotNullParameter(adapter, "<this>");
        Intrinsics.checkNotNullParameter(event, "event");
        adapter.log(event, tiaraFilter);
    }

    public static final List<String> getOnlyAppsflyerFilter() {
        return appsflyerFilter;
    }

    public static final List<String> getOnlyTiaraFilter() {
        return tiaraFilter;
    }

    public static final void logAppsflyer(AnalyticsAdapter adapter, AnalyticsEvent.AppsFlyerEvent event) {
        Intrinsics.checkNotNullParameter(adapter, "<this>");
        Intrinsics.checkNotNullParameter(event, "event");
        adapter.log(event, appsflyerFilter);
    }
}
