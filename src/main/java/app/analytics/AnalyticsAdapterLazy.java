/*
 * Koin lookup callback that resolves the AnalyticsAdapter bound in the root scope;
 * AnalyticsComponent uses it as the initializer of its lazy adapter property.
 */
package app.analytics;

import kotlin.jvm.functions.Function0;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class AnalyticsAdapterLazy extends Lambda implements Function0 {
    final KoinComponent $this_inject;
    final Qualifier $qualifier;
    final Function0 $parameters;

    public AnalyticsAdapterLazy(KoinComponent koinComponent, Qualifier qualifier, Function0 function0) {
        super(0);
        this.$this_inject = koinComponent;
        this.$qualifier = qualifier;
        this.$parameters = function0;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_inject;
        // Each invoke does a fresh lookup, and only the surrounding Lazy caches the result.
        // AnalyticsComponent passes a null qualifier and null parameters, so the default binding
        // is returned.
        return koinComponent.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AnalyticsAdapter.class), this.$qualifier, this.$parameters);
    }
}
