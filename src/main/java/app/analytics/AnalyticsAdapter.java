/*
 * Declares the analytics sink contract: logging an event with a filter list, flushing, and pausing
 * or resuming a named screen.
 */
package app.analytics;

import java.util.List;
import java.util.Map;

public interface AnalyticsAdapter {
    void flushLog();

    void log(AnalyticsEvent event, List<String> filter);

    void pauseScreen(String screenName, ScrollUsage usage);

    void resumeScreen(String screenName, Map<String, String> customProperties, Map<String, String> pageMeta, TiaraExperiment experiment, String sectionName);
}
