/*
 * Builds two lookup tables from enum ordinals to case numbers starting at 1, one for
 * ExperimentStatus and one for WinnerType; constants not listed here keep the value 0.
 */
package app.abtest2;

import app.abconfig.ExperimentStatus;
import app.abconfig.WinnerType;

public abstract class VariationEnumMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[ExperimentStatus.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[ExperimentStatus.TESTING.ordinal()] = 1;
        $EnumSwitchMapping$0[ExperimentStatus.RUNNING.ordinal()] = 2;
        $EnumSwitchMapping$0[ExperimentStatus.WINNER.ordinal()] = 3;
        $EnumSwitchMapping$1 = new int[WinnerType.values().length];
        $EnumSwitchMapping$1[WinnerType.ALL.ordinal()] = 1;
        $EnumSwitchMapping$1[WinnerType.EXPERIMENT.ordinal()] = 2;
    }
}
