// Stand-in (stubs/sdk) for the maker's analytics tracker, which no registry serves: written from
// app/analytics/TiaraLogger. A small working replacement that keeps the logs in memory: each tracked
// page view, event or usage waits in the pending batch with the user identity of that moment, and a
// full batch (batch size from the settings) or flush() moves the batch to the sent logs, where a run
// or a test reads them. Nothing leaves the process.
package com.kakao.tiara;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Tracker {
    private static Context context;
    private static TrackerConfiguration configuration;

    private final String serviceDomain;
    private final TrackerSettings settings;
    private final List<TrackLog> pending = new ArrayList<>();
    private final List<TrackLog> sent = new ArrayList<>();

    private Tracker(String serviceDomain, TrackerSettings settings) {
        this.serviceDomain = serviceDomain;
        this.settings = settings;
    }

    public static void initialize(Context context, TrackerConfiguration configuration) {
        Tracker.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Tracker.configuration = configuration;
    }

    public static Tracker newInstance(String serviceDomain, TrackerSettings settings) {
        if (configuration == null) throw new IllegalStateException("Tracker.initialize was not called");
        return new Tracker(serviceDomain, settings);
    }

    public String getServiceDomain() {
        return serviceDomain;
    }

    public TrackerSettings getSettings() {
        return settings;
    }

    public TrackLog trackPage(String actionName) {
        return new TrackLog(this, TrackLog.Kind.PAGE_VIEW, actionName);
    }

    public TrackLog trackEvent(String actionName) {
        return new TrackLog(this, TrackLog.Kind.EVENT, actionName);
    }

    public TrackLog trackUsage() {
        return new TrackLog(this, TrackLog.Kind.USAGE, null);
    }

    public synchronized void flush() {
        sent.addAll(pending);
        pending.clear();
    }

    public synchronized List<TrackLog> getPendingLogs() {
        return Collections.unmodifiableList(new ArrayList<>(pending));
    }

    public synchronized List<TrackLog> getSentLogs() {
        return Collections.unmodifiableList(new ArrayList<>(sent));
    }

    synchronized void add(TrackLog log) {
        pending.add(log);
        if (pending.size() >= settings.getBatchSize()) flush();
    }
}
