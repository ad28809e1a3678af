/*
 * Sends every AnalyticsAdapter call to each adapter in a set, following the set's iteration order,
 * so that one adapter object can feed several sinks. It keeps no state beyond the set it receives.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CompositeAnalyticsAdapter implements AnalyticsAdapter {
    public static final int $stable = 8;
    private final Set adapters;

    public CompositeAnalyticsAdapter(Set<? extends AnalyticsAdapter> adapters) {
        Intrinsics.checkNotNullParameter(adapters, "adapters");
        // The set is stored by reference rather than copied, so any later change its owner makes
        // to it changes which adapters receive calls.
        this.adapters = adapters;
    }

    @Override
    public void flushLog() {
        for (AnalyticsAdapter element : (Set<AnalyticsAdapter>) this.adapters) {
            element.flushLog();
        }
    }

    @Override
    public void log(AnalyticsEvent event, List<String> filter) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(filter, "filter");
        // If one adapter throws, the loop stops, and adapters later in iteration order miss that
        // event.
        for (AnalyticsAdapter adapter : (Set<AnalyticsAdapter>) this.adapters) {
            adapter.log(event, filter);
        }
    }

    @Override
    public void pauseScreen(String screenName, ScrollUsage usage) {
        for (AnalyticsAdapter adapter : (Set<AnalyticsAdapter>) this.adapters) {
            adapter.pauseScreen(screenName, usage);
        }
    }

    @Override
    public void resumeScreen(String screenName, Map<String, String> customProperties, Map<String, String> pageMeta,
                             TiaraExperiment experiment, String sectionName) {
        // Only the two maps are null-checked. screenName, experiment and sectionName may be null
        // and are forwarded unchanged.
        Intrinsics.checkNotNullParameter(customProperties, "customProperties");
        Intrinsics.checkNotNullParameter(pageMeta, "pageMeta");
        for (AnalyticsAdapter adapter : (Set<AnalyticsAdapter>) this.adapters) {
            adapter.resumeScreen(screenName, customProperties, pageMeta, experiment, sectionName);
        }
    }
}
