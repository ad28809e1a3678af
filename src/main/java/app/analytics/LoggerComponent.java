package app.analytics;

import app.coroutines.Lazy;
import app.coroutines.LazyKt;
import container.DependencyContainer;
import org.koin.core.component.KoinComponent;
import platform.PlatformTools;

/**
 * Koin component used here only to fetch AppConfig. getValue returns it untyped, so callers must
 * cast.
 */
public final class LoggerComponent implements KoinComponent {
    private final Lazy valueLazy = LazyKt.lazy(PlatformTools.INSTANCE.defaultLazyMode(), new LoggerLookupLazy(this, null, null));

    @Override
    public DependencyContainer getKoin() {
        return KoinComponent.KoinHelper.getKoin(this);
    }

    public final Object getValue() {
        return valueLazy.getValue();
    }
}
