package app.analytics;

import app.coroutines.Lazy;
import app.coroutines.LazyKt;
import container.DependencyContainer;
import org.koin.core.component.KoinComponent;
import platform.PlatformTools;

/**
 * Koin component that resolves the AnalyticsAdapter from the root scope on the first
 * getAnalyticsAdapter call.
 */
public class AnalyticsComponent implements KoinComponent {
    public static final int $stable = 8;
    /**
     * Built with no qualifier and no parameters.
     */
    private final Lazy analyticsAdapterLazy = LazyKt.lazy(PlatformTools.INSTANCE.defaultLazyMode(), new AnalyticsAdapterLazy(this, null, null));

    public final AnalyticsAdapter getAnalyticsAdapter() {
        return (AnalyticsAdapter) analyticsAdapterLazy.getValue();
    }

    @Override
    public DependencyContainer getKoin() {
        return KoinComponent.KoinHelper.getKoin(this);
    }
}
