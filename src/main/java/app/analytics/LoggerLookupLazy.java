/*
 * Lookup callback that resolves AppConfig from Koin's root scope. LoggerComponent uses it as its
 * lazy initializer.
 */
package app.analytics;

import kotlin.jvm.functions.Function0;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

import app.config.AppConfig;

public final class LoggerLookupLazy extends Lambda implements Function0 {
    final KoinComponent $this_inject;
    final Qualifier $qualifier;
    final Function0 $parameters;

    public LoggerLookupLazy(KoinComponent koinComponent, Qualifier qualifier, Function0 function0) {
        super(0);
        this.$this_inject = koinComponent;
        this.$qualifier = qualifier;
        this.$parameters = function0;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_inject;
        // Each invoke does a fresh lookup, and only the surrounding Lazy caches the result.
        // LoggerComponent passes a null qualifier and null parameters, so the default AppConfig
        // binding is returned.
        return koinComponent.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AppConfig.class), this.$qualifier, this.$parameters);
    }
}
