/*
 * Derives the three bucket numbers that place a user in an experiment, using hashes of the user id
 * on its own and of the user id joined with the experiment key.
 */
package app.abtest2;

import app.hash.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BucketCalculator {
    public static final BucketCalculator INSTANCE = new BucketCalculator();

    private BucketCalculator() {
    }

    /**
     * Shares one 6-place hash value with groupNumber: if that value is 123456, groupNumber gives
     * 1234 and this method gives 56, the last two digits.
     */
    private final int deployNumber(String userId, String experimentKey) {
        return hashToDecimal(userId + experimentKey, 6) % 100;
    }

    /**
     * Uses the user id alone, so the result is the same for every experiment.
     */
    private final int userBucket(String userId) {
        return hashToDecimal(userId, 2);
    }

    private final int hashToDecimal(String value, int decimalPlaces) {
        HashUtils hashUtils = HashUtils.INSTANCE;
        return hashUtils.convertToDecimal(hashUtils.hash(value), decimalPlaces);
    }

    private final int groupNumber(String userId, String experimentKey) {
        return hashToDecimal(userId + experimentKey, 6) / 100;
    }

    public final BucketNumber createBucketNumber(String userId, String experimentKey) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(experimentKey, "experimentKey");
        return new BucketNumber(userBucket(userId), groupNumber(userId, experimentKey), deployNumber(userId, experimentKey));
    }
}
