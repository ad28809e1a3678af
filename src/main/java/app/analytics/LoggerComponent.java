/*
 * Koin component holding a single value, resolved lazily from the root scope through
 * LoggerLookupLazy and returned untyped by getValue.
 */
package app.analytics;

import kotlin.Lazy;
import kotlin.LazyKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;

public final class LoggerComponent implements KoinComponent {
    /**
     * Resolved on the first getValue and cached for this instance. Callers cast the result to
     * AppConfig.
     */
    private final Lazy valueLazy = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new LoggerLookupLazy(this, null, null));

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final Object getValue() {
        return valueLazy.getValue();
    }
}
