/*
 * Resolves A/B experiment variations for a user against the config currently held by the
 * ConfigManager, and publishes a DecisionNotification through the NotificationCenter whenever
 * activation yields a variation. Both activate overloads check their arguments and delegate to
 * activateInternal, which passes a single config snapshot to the ExperimentClient. getVariation
 * instead looks a variation up directly by experiment and variation key and sends no notification.
 * Decision and config-update handlers are registered through one shared path. close sets the
 * volatile closed flag and then closes the config manager, after which activation returns null and
 * registration returns -1, while getVariation does not check the flag.
 */
package app.abtest;

import app.abconfig.ConfigManager;
import app.abconfig.IdType2;
import app.abtest2.ExperimentClient;
import kotlin.PublishedApi;
import app.errors.DefaultErrorHandler;
import app.errors.ErrorHandler;
import app.hash.Closeables;
import app.hash.Loggable;
import org.slf4j.Logger;
import com.kakao.tiara.ab.config.Experiment;
import com.kakao.tiara.ab.config.TiaraABConfig;
import com.kakao.tiara.ab.config.Variation;
import decision.notification.DecisionNotification;
import decision.notification.NotificationCenter;
import decision.notification.NotificationHandler;
import decision.notification.UpdateConfigNotification;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class TiaraAbClient implements AutoCloseable {
    /**
     * Shared logger holder; every warning and info message in this class goes through it.
     */
    public static final LoggerProvider Companion = new LoggerProvider(null);
    /**
     * Volatile so that a close on one thread is visible to activate and handler registration on
     * other threads; the check is not atomic with the work after it, so a call already past the
     * check still completes.
     */
    private volatile boolean closed;
    private final ConfigManager configManager;
    private final NotificationCenter notificationCenter;
    /**
     * Created per client in the constructor from the supplied error handler, and handed the config
     * snapshot on each activation.
     */
    private final ExperimentClient variationResolver;

    /**
     * The checks run in a fixed order: closed, then empty userId, then empty experimentKey. A null
     * experimentKey, as passed by the two-argument activate, passes the empty check. For example,
     * activate("u1", type, "") returns null at the third check without reading the config. A null
     * config is logged at info rather than warn, and a notification is sent only when the resolver
     * returns a non-null variation.
     */
    private final Variation activateInternal(String userId, IdType2 idType, String experimentKey) {
        if (this.closed) {
            Companion.getLogger().warn("failed to active, already closed");
            return null;
        } else if (userId.length() == 0) {
            Companion.getLogger().warn("failed to activate, userId is Empty");
            return null;
        } else if (experimentKey != null && experimentKey.length() == 0) {
            Companion.getLogger().warn("failed to activate, experimentKey is Empty");
            return null;
        } else {
            // The config is read once into a local, so the resolver and the null check both see
            // the same snapshot even if the manager replaces it meanwhile.
            TiaraABConfig it = this.configManager.getConfig();
            if (it != null) {
                Variation variation = this.variationResolver.getVariation$core_api(userId, idType, experimentKey, it);
                if (variation == null) {
                    return null;
                }
                this.notificationCenter.notify(new DecisionNotification(userId, variation));
                return variation;
            }
            Companion.getLogger().info("failed to activate, config is null");
            return null;
        }
    }

    /**
     * Returns the id assigned by the NotificationCenter, or -1 once the client is closed, so
     * callers can tell a refused registration from a real one.
     */
    private final int registerNotificationHandler(Class eventClass, NotificationHandler handler) {
        if (this.closed) {
            Companion.getLogger().warn("failed to add NotificationHandler, already closed");
            return -1;
        } else {
            return this.notificationCenter.addNotificationHandler$core_api(eventClass, handler);
        }
    }

    public final int addDecisionNotificationHandler(NotificationHandler handler) {
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        return registerNotificationHandler(DecisionNotification.class, handler);
    }

    public final int addUpdateConfigNotificationHandler(NotificationHandler handler) {
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        return registerNotificationHandler(UpdateConfigNotification.class, handler);
    }

    @Override
    public void close() {
        // The flag is set before the config manager is closed, so calls arriving while it closes
        // already take the closed path. The notification center is not closed here.
        this.closed = true;
        Closeables.Companion.tryClose(this.configManager);
    }

    /**
     * Walks config, experiment map, experiment, variation map and variation. A missing variation
     * map or variation key logs "invalid variation key", and a missing experiment map or
     * experiment logs "invalid experiment key". Unlike activate, there is no closed check and no
     * notification.
     */
    public final Variation getVariation(String experimentKey, String variationKey) {
        Intrinsics.checkParameterIsNotNull(experimentKey, "experimentKey");
        Intrinsics.checkParameterIsNotNull(variationKey, "variationKey");
        if (experimentKey.length() == 0) {
            Companion.getLogger().warn("failed to get variation, experiment key is empty");
            return null;
        } else if (variationKey.length() == 0) {
            Companion.getLogger().warn("failed to get variation, variation key is empty");
            return null;
        } else {
            TiaraABConfig config = this.configManager.getConfig();
            if (config != null) {
                Map<String, Experiment> experimentMap = config.getExperimentMap();
                if (experimentMap != null) {
                    Experiment it = experimentMap.get(experimentKey);
                    if (it != null) {
                        Map<String, Variation> variationMap = it.getVariationMap();
                        if (variationMap != null) {
                            Variation variation = variationMap.get(variationKey);
                            if (variation != null) {
                                return variation;
                            }
                        }
                        Companion.getLogger().warn("failed to get variation, invalid variation key");
                        return null;
                    }
                }
                Companion.getLogger().warn("failed to get variation, invalid experiment key");
                return null;
            }
            Companion.getLogger().warn("failed to get variation, config is null");
            return null;
        }
    }

    /**
     * Each instance builds its own ExperimentClient, wired to the given error handler.
     */
    public TiaraAbClient(ConfigManager configManager, NotificationCenter notificationCenter, ErrorHandler errorHandler) {
        Intrinsics.checkParameterIsNotNull(configManager, "configManager");
        Intrinsics.checkParameterIsNotNull(notificationCenter, "notificationCenter");
        Intrinsics.checkParameterIsNotNull(errorHandler, "errorHandler");
        this.configManager = configManager;
        this.notificationCenter = notificationCenter;
        this.variationResolver = new ExperimentClient(errorHandler);
    }

    /**
     * Bit 2 of mask substitutes a new NotificationCenter and bit 4 a DefaultErrorHandler; mask = 6
     * replaces both, mask = 0 keeps the given ones. configManager has no substitute.
     */
    public TiaraAbClient(ConfigManager configManager, NotificationCenter notificationCenter, ErrorHandler errorHandler, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(configManager, (mask & 2) != 0 ? new NotificationCenter() : notificationCenter, (mask & 4) != 0 ? new DefaultErrorHandler() : errorHandler);
    }

    /**
     * Passes null as the experiment key, which activateInternal lets through its empty-key check.
     */
    @PublishedApi
    public final Variation activate(String userId, IdType2 idType) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(idType, "idType");
        return activateInternal(userId, idType, null);
    }

    /**
     * The key must be non-null here; an empty string is rejected later, inside activateInternal.
     */
    public final Variation activate(String userId, IdType2 idType, String experimentKey) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(idType, "idType");
        Intrinsics.checkParameterIsNotNull(experimentKey, "experimentKey");
        return activateInternal(userId, idType, experimentKey);
    }

    /**
     * A fresh logger is obtained from the Loggable default on each getLogger call; nothing is
     * cached in this holder.
     */
    public static final class LoggerProvider implements Loggable {
        private LoggerProvider() {
        }

        public LoggerProvider(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Override
        public Logger getLogger() {
            return Loggable.LoggableDefaults.getLogger(this);
        }
    }
}
