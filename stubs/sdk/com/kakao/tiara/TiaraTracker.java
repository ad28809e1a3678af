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

public final class TiaraTracker {
    private static Context context;
    private static TiaraConfiguration configuration;

    private final String serviceDomain;
    private final TiaraSettings settings;
    private final List<TrackLog> pending = new ArrayList<>();
    private final List<TrackLog> sent = new ArrayList<>();

    private TiaraTracker(String serviceDomain, TiaraSettings settings) {
        this.serviceDomain = serviceDomain;
        this.settings = settings;
    }

    public static void initialize(Context context, TiaraConfiguration configuration) {
        TiaraTracker.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TiaraTracker.configuration = configuration;
    }

    public static TiaraTracker newInstance(String serviceDomain, TiaraSettings settings) {
        if (configuration == null) throw new IllegalStateException("TiaraTracker.initialize was not called");
        return new TiaraTracker(serviceDomain, settings);
    }

    public String getServiceDomain() {
        return serviceDomain;
    }

    public TiaraSettings getSettings() {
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
