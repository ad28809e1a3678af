/*
 * Chooses the Variation a user sees from an A/B test configuration. A whitelist entry for the user
 * is checked first. Otherwise the experiment's status and winner type decide between no variation,
 * a variation picked by hash buckets, or the declared winner. Bucketing uses BucketCalculator, and
 * a variation is given only when the group number is in the traffic allocation's bucket group set
 * and the deploy number is below its deploy percent. Lookups that find no experiment, a mismatched
 * id type or a missing map entry return null.
 */
package app.abtest2;


import app.abconfig.ExperimentStatus;
import app.abconfig.IdType2;
import app.abconfig.WinnerType;

import app.hash.Loggable;

import org.slf4j.Logger;

import com.kakao.tiara.ab.config.Experiment;
import com.kakao.tiara.ab.config.TiaraABConfig;
import com.kakao.tiara.ab.config.TrafficAllocation;
import com.kakao.tiara.ab.config.Variation;
import com.kakao.tiara.ab.error.exception.TiaraABRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VariationResolver {
    public static final Companion Companion = new Companion(null);

    public static final class Companion implements Loggable {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Override // app.hash.Loggable
        public Logger getLogger() {
            return Loggable.LoggableDefaults.getLogger(this);
        }
    }

    @Deprecated
    public final Variation getVariation$core_api(String userId, IdType2 idType, TiaraABConfig config) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(idType, "idType");
        Intrinsics.checkParameterIsNotNull(config, "config");
        Variation resolveWhitelist = resolveWhitelist(userId, idType, config);
        if (resolveWhitelist != null) {
            return resolveWhitelist;
        }
        for (Experiment experiment : config.getExperiments()) {
            Variation variation = resolveBucketVariation(userId, idType, experiment);
            if (variation != null) {
                return variation;
            }
        }
        return null;
    }

    public final Variation getVariation$core_api(String userId, IdType2 idType, String experimentKey, TiaraABConfig config) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(idType, "idType");
        Intrinsics.checkParameterIsNotNull(experimentKey, "experimentKey");
        Intrinsics.checkParameterIsNotNull(config, "config");
        Map<String, Experiment> experimentMap = config.getExperimentMap();
        // A null experiment map and an unknown key both give null.
        Experiment experiment = experimentMap != null ? experimentMap.get(experimentKey) : null;
        if (experiment == null) {
            return null;
        }
        // The whitelist is checked before the status, so a whitelisted user gets a variation even
        // while the experiment is TESTING; unlike resolveWhitelist, this path does not check isOn.
        Variation resolveWhitelistVariation = resolveWhitelistVariation(userId, idType, experiment);
        if (resolveWhitelistVariation != null) {
            return resolveWhitelistVariation;
        }
        ExperimentStatus status = experiment.getStatus();
        // Switching on a null status throws NullPointerException, and a constant not listed here
        // throws NoWhenBranchMatchedException.
        switch (status) {
            case TESTING:
                return null;
            case RUNNING:
                return resolveBucketVariation(userId, idType, experiment);
            case WINNER:
                return resolveWinnerVariation(userId, idType, experiment);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private final Variation resolveBucketVariation(String userId, IdType2 idType, Experiment experiment) {
        // The experiment's id type string must equal idType.getValue(); otherwise the user is
        // outside the experiment.
        if (!Intrinsics.areEqual(experiment.getIdType(), idType.getValue())) {
            return null;
        }
        BucketNumber createBucketNumber = BucketCalculator.INSTANCE.createBucketNumber(userId, experiment.getKey());
        if (!isInTraffic(createBucketNumber, experiment.getTrafficAllocation())) {
            return null;
        }
        String pickVariationKey = pickVariationKey(createBucketNumber.getVariationNumber(), experiment.getTrafficAllocation().getVariationOrder());
        Map<String, Variation> variationMap = experiment.getVariationMap();
        Variation variation = variationMap != null ? variationMap.get(pickVariationKey) : null;
        if (variation != null) {
            // A variation that is switched off gives null rather than falling back to another
            // variation.
            return variation.isOn() ? variation : null;
        }
        // Only a key missing from the variation map, or a null map, reaches this log line.
        Companion.getLogger().error("Variation key (" + pickVariationKey + ") is invalid");
        return null;
    }

    // Splits the 0..10000 range evenly across the variations in order.
    private final String pickVariationKey(int variationNumber, List<String> order) {
        // With 3 keys each key takes a width of 10000 / 3, about 3333.3, so variationNumber 5000
        // gives 1.5, which is truncated to index 1. variationNumber must be below 10000 and order
        // must not be empty, or get throws.
        return order.get((int) (variationNumber / (10000.0f / order.size())));
    }

    private final Variation resolveWhitelistVariation(String userId, IdType2 idType, Experiment experiment) {
        if (!Intrinsics.areEqual(experiment.getIdType(), idType.getValue())) {
            return null;
        }
        // The whitelist maps a user id to a variation key; a user without an entry gives null.
        String variationKey = experiment.getWhitelist().get(userId);
        if (variationKey == null) {
            return null;
        }
        Map<String, Variation> variationMap = experiment.getVariationMap();
        if (variationMap != null) {
            return variationMap.get(variationKey);
        }
        return null;
    }

    private final Variation resolveWhitelist(String userId, IdType2 idType, TiaraABConfig config) {
        List arrayList = new ArrayList();
        for (Experiment experiment : config.getExperiments()) {
            Variation resolveWhitelistVariation = resolveWhitelistVariation(userId, idType, experiment);
            if (resolveWhitelistVariation != null) {
                arrayList.add(resolveWhitelistVariation);
            }
        }
        // A user may appear in at most one experiment's whitelist; two or more matches throw, and
        // ExperimentClient catches and reports the exception.
        if (arrayList.size() > 1) {
            throw new TiaraABRuntimeException("whitelist duplication error, userId: " + userId);
        }
        if (arrayList.size() < 1) {
            return null;
        }
        // A single whitelisted variation is returned only if it is on.
        return ((Variation) CollectionsKt.first(arrayList)).isOn() ? (Variation) CollectionsKt.first(arrayList) : null;
    }

    private final Variation resolveWinnerVariation(String userId, IdType2 idType, Experiment experiment) {
        WinnerType winnerType = experiment.getWinnerType();
        if (winnerType == null) {
            return null;
        }
        switch (winnerType) {
            case ALL:
                // ALL gives the winner to every user, with no id type or traffic check.
                return resolveWinnerAll(experiment);
            case EXPERIMENT:
                return resolveWinnerByExperiment(userId, idType, experiment);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private final Variation resolveWinnerAll(Experiment experiment) {
        Map<String, Variation> variationMap = experiment.getVariationMap();
        if (variationMap != null) {
            return variationMap.get(experiment.getWinner());
        }
        return null;
    }

    private final Variation resolveWinnerByExperiment(String userId, IdType2 idType, Experiment experiment) {
        if (!Intrinsics.areEqual(experiment.getIdType(), idType.getValue())) {
            return null;
        }
        if (!isInTraffic(BucketCalculator.INSTANCE.createBucketNumber(userId, experiment.getKey()), experiment.getTrafficAllocation())) {
            return null;
        }
        // The winner is returned without an isOn check, but only to users who pass the id type and
        // traffic checks.
        Map<String, Variation> variationMap = experiment.getVariationMap();
        if (variationMap != null) {
            return variationMap.get(experiment.getWinner());
        }
        return null;
    }

    private final boolean containsGroup(int groupNumber, Set<Integer> bucketGroupSet) {
        if (bucketGroupSet != null) {
            return bucketGroupSet.contains(Integer.valueOf(groupNumber));
        }
        return false;
    }

    private final boolean isDeployBelow(int deployNumber, int deployPercent) {
        // For example, deployPercent 30 admits deploy numbers below 30 and rejects 30 itself.
        return deployNumber < deployPercent;
    }

    private final boolean isInTraffic(BucketNumber bucketNumber, TrafficAllocation trafficAllocation) {
        // A null bucket group set admits no one, because containsGroup then returns false.
        return containsGroup(bucketNumber.getGroupNumber(), trafficAllocation.getBucketGroupSet()) && isDeployBelow(bucketNumber.getDeployNumber(), trafficAllocation.getDeployPercent());
    }
}
