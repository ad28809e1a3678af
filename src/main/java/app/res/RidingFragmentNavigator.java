/*
 * Swaps what an activity's container view shows, using one shared instance, between a waiting
 * screen, a riding screen and an EmergencyCallFragment, each built from a CallDetail. Each public
 * show method first looks at the fragment now in the container. It returns without change when the
 * guard matches, and otherwise hands a new fragment to replaceFragment. replaceFragment runs one
 * transaction that may add custom animations, replaces the container's content, commits allowing
 * state loss and then has the activity rebuild its options menu.
 */
package app.res;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.emergency.EmergencyCallFragment;
import app.driver.WaitingFragment;
import app.model3.CallDetail;
import app.resources.AttrRes;
import app.riding.RidingFragment;
import com.kakao.wheel.presentation.common.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RidingFragmentNavigator {
    public static final int $stable = 0;
    public static final RidingFragmentNavigator INSTANCE = new RidingFragmentNavigator();

    /**
     * The private constructor leaves INSTANCE as the only object, and the class keeps no state of
     * its own between calls.
     */
    private RidingFragmentNavigator() {
    }

    private final Fragment findContainerFragment(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.container);
    }

    /**
     * Custom enter and exit animations are set only when animate is true.
     */
    private final void replaceFragment(BaseActivity baseActivity, Fragment fragment, boolean animate) {
        FragmentTransaction beginTransaction = baseActivity.getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "beginTransaction(...)");
        if (animate) {
            beginTransaction.setCustomAnimations(AttrRes.fragment_in, AttrRes.fragment_out);
        }
        // commitAllowingStateLoss lets the commit go ahead even after the activity has saved its
        // state; the change can then be lost if the activity is restored from that saved state.
        beginTransaction.replace(ViewIds.container, fragment).commitAllowingStateLoss();
        // Runs after every replacement so the menu is rebuilt once the container's content has
        // changed.
        baseActivity.invalidateOptionsMenu();
    }

    public final void showForcedRidingFragment(BaseActivity baseActivity, CallDetail callDetail, boolean animate) {
        Intrinsics.checkNotNullParameter(baseActivity, "activity");
        Intrinsics.checkNotNullParameter(callDetail, "callDetail");
        // Not shown while the regular riding screen is already displayed
        if (findContainerFragment(baseActivity) instanceof RidingFragment) {
            return;
        }
        // The guard checks for RidingFragment only, so a repeat call while an
        // EmergencyCallFragment is shown replaces it with a new one.
        replaceFragment(baseActivity, EmergencyCallFragment.Companion.newInstance(callDetail), animate);
    }

    public final void showRidingFragment(BaseActivity baseActivity, CallDetail callDetail, boolean animate) {
        Intrinsics.checkNotNullParameter(baseActivity, "activity");
        Intrinsics.checkNotNullParameter(callDetail, "callDetail");
        if (findContainerFragment(baseActivity) instanceof RidingFragment) {
            return;
        }
        replaceFragment(baseActivity, RidingFragment.Companion.newInstance(callDetail), animate);
    }

    public final void showWaitingFragment(BaseActivity baseActivity, CallDetail callDetail, boolean animate) {
        Intrinsics.checkNotNullParameter(baseActivity, "activity");
        Intrinsics.checkNotNullParameter(callDetail, "callDetail");
        if (findContainerFragment(baseActivity) instanceof WaitingFragment) {
            return;
        }
        replaceFragment(baseActivity, WaitingFragment.Companion.newInstance(callDetail, null), animate);
    }
}
