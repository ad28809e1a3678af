/*
 * Lifecycle owner that can be tracked as an analytics screen. Implementers must supply a screen
 * name and may override the experiment, section, usage and page-view maps; otherwise these come
 * from the nested defaults class. registerLoggingObserver attaches a ScreenLifecycleObserver to
 * the owner's lifecycle, and that observer reads these values on every pause and resume.
 */
package app.analytics;

import kotlin.collections.MapsKt;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public interface TrackedScreen extends LifecycleOwner {
    /**
     * The value is passed unchanged to AnalyticsAdapter.resumeScreen at each resume.
     */
    default TiaraExperiment getExperiment() {
        return TrackedScreenDefaults.getExperiment(this);
    }

    @Override
    Lifecycle getLifecycle();

    default Map<String, String> getPageViewCustomProperties() {
        return TrackedScreenDefaults.getPageViewCustomProperties(this);
    }

    default Map<String, String> getPageViewMeta() {
        return TrackedScreenDefaults.getPageViewMeta(this);
    }

    String getScreenName();

    default String getSectionName() {
        return TrackedScreenDefaults.getSectionName(this);
    }

    /**
     * Read on every pause, and the default reaches pauseScreen unchanged.
     */
    default ScrollUsage getUsage() {
        return TrackedScreenDefaults.getUsage(this);
    }

    /**
     * Call this once per screen. Each call adds another observer, so two calls would report every
     * pause and resume twice.
     */
    default void registerLoggingObserver(AnalyticsAdapter analyticsAdapter) {
        TrackedScreenDefaults.registerLoggingObserver(this, analyticsAdapter);
    }

    /**
     * Bodies of the defaults above: empty maps, and null experiment, section and usage.
     */
    abstract class TrackedScreenDefaults {
        public static TiaraExperiment getExperiment(TrackedScreen trackedScreen) {
            return null;
        }

        public static Map<String, String> getPageViewCustomProperties(TrackedScreen trackedScreen) {
            // Returns a shared read-only empty map, so a screen that overrides this should return
            // its own map instead of adding to this one.
            return MapsKt.emptyMap();
        }

        public static Map<String, String> getPageViewMeta(TrackedScreen trackedScreen) {
            return MapsKt.emptyMap();
        }

        public static String getSectionName(TrackedScreen trackedScreen) {
            return null;
        }

        public static ScrollUsage getUsage(TrackedScreen trackedScreen) {
            return null;
        }

        public static void registerLoggingObserver(TrackedScreen trackedScreen, AnalyticsAdapter analyticsAdapter) {
            Intrinsics.checkNotNullParameter(analyticsAdapter, "analyticsAdapter");
            // The observer joins the lifecycle in its current state. If the owner is already
            // resumed, androidx replays onResume, so one resume is logged immediately.
            trackedScreen.getLifecycle().addObserver(new ScreenLifecycleObserver(analyticsAdapter));
        }
    }
}
