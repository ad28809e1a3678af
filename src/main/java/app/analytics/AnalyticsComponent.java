/*
 * Koin component that exposes the app's AnalyticsAdapter and resolves it from the root scope only
 * on first access.
 */
package app.analytics;

import kotlin.Lazy;
import kotlin.LazyKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;

public class AnalyticsComponent implements KoinComponent {
    public static final int $stable = 8;
    /**
     * Uses Koin's default lazy mode, so the adapter is looked up on the first getAnalyticsAdapter
     * call and then reused by this instance.
     */
    private final Lazy analyticsAdapterLazy = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new AnalyticsAdapterLazy(this, null, null));

    public final AnalyticsAdapter getAnalyticsAdapter() {
        return (AnalyticsAdapter) analyticsAdapterLazy.getValue();
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
