/*
 * Lifecycle observer that reports screen pauses and resumes to an AnalyticsAdapter. When the owner
 * is a TrackedScreen, it takes the screen name and page details from the owner.
 * TrackedScreen.registerLoggingObserver attaches it.
 */
package app.analytics;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenLifecycleObserver implements DefaultLifecycleObserver {
    public static final int $stable = 8;
    private final AnalyticsAdapter analyticsAdapter;

    public ScreenLifecycleObserver(AnalyticsAdapter analyticsAdapter) {
        Intrinsics.checkNotNullParameter(analyticsAdapter, "analyticsAdapter");
        this.analyticsAdapter = analyticsAdapter;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        TrackedScreen screen = owner instanceof TrackedScreen ? (TrackedScreen)owner : null;
        // Owners that are not a TrackedScreen are ignored, so attaching this observer to an
        // ordinary lifecycle owner logs nothing.
        if (screen != null) this.analyticsAdapter.pauseScreen(screen.getScreenName(), screen.getUsage());
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        TrackedScreen screen = owner instanceof TrackedScreen ? (TrackedScreen)owner : null;
        // The values are read at each resume, so a screen whose properties change between visits
        // reports the current ones.
        if (screen != null)
            this.analyticsAdapter.resumeScreen(screen.getScreenName(), screen.getPageViewCustomProperties(),
                    screen.getPageViewMeta(), screen.getExperiment(), screen.getSectionName());
    }
}
