/*
 * Wraps VariationResolver so that any exception thrown while resolving is caught. A null
 * experimentKey takes the resolver's scan over all experiments, and a non-null one takes the keyed
 * lookup. A caught Exception is logged by its message, the library's own runtime exception type is
 * also passed to the ErrorHandler, and null is returned, so to the caller a failure looks the same
 * as no variation.
 */
package app.abtest2;

import app.abconfig.IdType2;

import app.errors.ErrorHandler;

import app.hash.Loggable;

import org.slf4j.Logger;

import com.kakao.tiara.ab.config.TiaraABConfig;
import com.kakao.tiara.ab.config.Variation;
import com.kakao.tiara.ab.error.exception.TiaraABRuntimeException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExperimentClient {
    /**
     * The companion supplies a logger through Loggable's default getLogger.
     */
    public static final ClientCompanion Companion = new ClientCompanion(null);
    private final ErrorHandler errorHandler;
    private final VariationResolver resolver;

    public static final class ClientCompanion implements Loggable {
        private ClientCompanion() {
        }

        public ClientCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Override // app.hash.Loggable
        public Logger getLogger() {
            return Loggable.LoggableDefaults.getLogger(this);
        }
    }

    public ExperimentClient(ErrorHandler errorHandler) {
        Intrinsics.checkParameterIsNotNull(errorHandler, "errorHandler");
        this.errorHandler = errorHandler;
        this.resolver = new VariationResolver();
    }

    private final VariationResolver getResolver() {
        return this.resolver;
    }

    public final Variation getVariation$core_api(String userId, IdType2 idType, String experimentKey, TiaraABConfig config) {
        Variation variation;
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(idType, "idType");
        Intrinsics.checkParameterIsNotNull(config, "config");
        try {
            // experimentKey is the only nullable argument; null selects the deprecated
            // all-experiments scan, which can throw when a user appears in more than one
            // whitelist.
            if (experimentKey == null) {
                variation = getResolver().getVariation$core_api(userId, idType, config);
            } else {
                variation = getResolver().getVariation$core_api(userId, idType, experimentKey, config);
            }
        } catch (Exception e) {
            ClientCompanion clientCompanion = Companion;
            clientCompanion.getLogger().error(e.getMessage());
            if (e instanceof TiaraABRuntimeException) {
                this.errorHandler.handle((TiaraABRuntimeException) e);
            }
            variation = null;
        }
        return variation;
    }
}
