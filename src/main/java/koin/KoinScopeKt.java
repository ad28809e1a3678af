/*
 * Finds the root Koin scope for an Android component: a component that is itself a KoinComponent
 * uses its own Koin instance, and any other component falls back to the globally started one.
 */
package koin;

import android.content.ComponentCallbacks;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

public abstract class KoinScopeKt {

    @NotNull
    public static final Scope getKoinScope(@NotNull ComponentCallbacks callbacks) {
        Intrinsics.checkNotNullParameter(callbacks, "<this>");
        // The global branch needs Koin to be started already, because GlobalContext.get fails
        // otherwise.
        return callbacks instanceof KoinComponent ? ((KoinComponent) callbacks).getKoin().getScopeRegistry().getRootScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope();
    }
}
