/*
 * Gives view models access to strings, colors, drawables and string arrays through a
 * ResourceProvider that is fetched from the Koin root scope the first time any of these getters is
 * called. Each subclass instance holds its own lazy reference, created with Koin's default lazy
 * thread-safety mode, and every getter delegates to that one resolved provider.
 */
package app.resources3;

import androidx.annotation.ArrayRes;
import androidx.lifecycle.ViewModel;

import android.graphics.drawable.Drawable;

import app.core.ResourceProvider;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.mp.KoinPlatformTools;

public abstract class KoinViewModel extends ViewModel implements KoinComponent {
    /**
     * No qualifier and no parameters are passed, so the root scope needs an unqualified
     * ResourceProvider definition or the first getter call throws.
     */
    private final Lazy resourcesLazy = LazyKt.lazy(
        KoinPlatformTools.INSTANCE.defaultLazyMode(),
        new ResourceLazyInitializer(this, null, null)
    );

    public final String getString(int resId, String... args) {
        Intrinsics.checkNotNullParameter(args, "formatArgs");
        // The format arguments are copied into a new array before being passed on, so the provider
        // never holds the caller's array.
        return resourceProvider().getString(resId, Arrays.copyOf(args, args.length));
    }

    public final int getColor(int resId) {
        return resourceProvider().getColor(resId);
    }

    public final Drawable getDrawable(int resId) {
        return resourceProvider().getDrawable(resId);
    }

    @NotNull
    public final String[] getStringArray(@ArrayRes int resId) {
        return resourceProvider().getStringArray(resId);
    }

    @NotNull
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    private ResourceProvider resourceProvider() {
        return (ResourceProvider) resourcesLazy.getValue();
    }

    public static final class ResourceLazyInitializer extends Lambda<ResourceProvider> implements Function0<ResourceProvider> {
        final KoinComponent owner;
        final Qualifier qualifier;
        final Function0 defaultParameters;

        public ResourceLazyInitializer(KoinComponent owner, Qualifier qualifier, Function0 defaultParameters) {
            super(0);
            this.owner = owner;
            this.qualifier = qualifier;
            this.defaultParameters = defaultParameters;
        }

        @NotNull
        public final ResourceProvider invoke() {
            return (ResourceProvider) this.owner.getKoin().getScopeRegistry().getRootScope().get(
                    Reflection.getOrCreateKotlinClass(ResourceProvider.class),
                    this.qualifier,
                    this.defaultParameters
            );
        }
    }
}
