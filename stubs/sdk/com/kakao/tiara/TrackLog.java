// Stand-in (stubs/sdk) for one analytics log being built and tracked (a page view, an event or a
// usage), written from app/analytics/TiaraLogger. track() stamps it with the time and the tracker's
// user identity and hands it to the in-memory Tracker.
package com.kakao.tiara;

import com.kakao.tiara.data.IdType;
import com.kakao.tiara.data.Meta;
import com.kakao.tiara.data.Usage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TrackLog {
    public enum Kind { PAGE_VIEW, EVENT, USAGE }

    private final Tracker tracker;
    private final Kind kind;
    private final String actionName;
    private String page;
    private String section;
    private Map<String, String> customProps = Collections.emptyMap();
    private Meta pageMeta;
    private Meta eventMeta;
    private Usage usage;
    private String experimentKey;
    private String variationKey;
    private IdType experimentIdType;
    private long trackedAt;
    private String appUserId;
    private String adid;

    TrackLog(Tracker tracker, Kind kind, String actionName) {
        this.tracker = tracker;
        this.kind = kind;
        this.actionName = actionName;
    }

    public TrackLog page(String page) {
        this.page = page;
        return this;
    }

    public TrackLog section(String section) {
        this.section = section;
        return this;
    }

    public TrackLog customProps(Map<String, String> props) {
        this.customProps = Collections.unmodifiableMap(new HashMap<>(props));
        return this;
    }

    public TrackLog pageMeta(Meta meta) {
        this.pageMeta = meta;
        return this;
    }

    public TrackLog eventMeta(Meta meta) {
        this.eventMeta = meta;
        return this;
    }

    public TrackLog usage(Usage usage) {
        this.usage = usage;
        return this;
    }

    public TrackLog experiment(String experimentKey, String variationKey, IdType idType) {
        this.experimentKey = experimentKey;
        this.variationKey = variationKey;
        this.experimentIdType = idType;
        return this;
    }

    public void track() {
        trackedAt = System.currentTimeMillis();
        appUserId = tracker.getSettings().getAppUserId();
        adid = tracker.getSettings().getAdid();
        tracker.add(this);
    }

    public Kind getKind() {
        return kind;
    }

    public String getActionName() {
        return actionName;
    }

    public String getPage() {
        return page;
    }

    public String getSection() {
        return section;
    }

    public Map<String, String> getCustomProps() {
        return customProps;
    }

    public Meta getPageMeta() {
        return pageMeta;
    }

    public Meta getEventMeta() {
        return eventMeta;
    }

    public Usage getUsage() {
        return usage;
    }

    public String getExperimentKey() {
        return experimentKey;
    }

    public String getVariationKey() {
        return variationKey;
    }

    public IdType getExperimentIdType() {
        return experimentIdType;
    }

    public long getTrackedAt() {
        return trackedAt;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getAdid() {
        return adid;
    }
}
