/*
 * Swaps the fragment shown in an activity's container view for one of several status pages. Each
 * public method checks the fragment now in that container by exact class and returns at once if it
 * already matches. Otherwise it builds a new instance through the target's Companion.newInstance
 * and hands it to one shared replace helper. No state is kept between calls, so the only link
 * between calls is what the activity's fragment manager holds.
 */
package app.call.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.model3.Call;
import app.resources.AttrRes;
import app.call.CallFragment;
import com.kakao.wheel.presentation.common.BaseActivity;
import networkerror.NetworkErrorFragment;
import kotlin.jvm.internal.Intrinsics;

// Each show method does nothing when the requested fragment is already in the container. The pages:
// receipt app.ride.receipt.CallCompleteFragment, forced (cash) receipt app.lordario.CallCompleteFragment,
// cancelled by the driver app.complete.CompleteFragment, terminated by an admin complete.CompleteFragment.
public final class CallFragmentNavigator {
    public static final int $stable = 0;
    /**
     * This is the only instance, since the constructor is private, and callers use it as a
     * stateless singleton.
     */
    public static final CallFragmentNavigator INSTANCE = new CallFragmentNavigator();

    private CallFragmentNavigator() {
    }

    /**
     * Gives null when no fragment sits in the container. Null fails every instanceof test, so each
     * show method then goes on to replace.
     */
    private final Fragment findCurrentFragment(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.container);
    }

    /**
     * The transaction never calls addToBackStack, so Back does not bring the previous page back.
     * commitAllowingStateLoss still commits after the activity has saved its state, but the change
     * can be lost if the activity is recreated. The commit runs later on the main thread, so a
     * second show call made right away may still see the old fragment.
     */
    private final void replaceFragment(BaseActivity activity, Fragment fragment, boolean animate) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");
        if (animate) {
            transaction.setCustomAnimations(AttrRes.fragment_in, AttrRes.fragment_out);
        }
        transaction.replace(ViewIds.container, fragment).commitAllowingStateLoss();
        // Rebuilds the options menu so it matches the fragment just placed.
        activity.invalidateOptionsMenu();
    }

    public final void showCallCanceledByDriverFragment(BaseActivity activity, Call call, boolean animate) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(call, "call");
        if (findCurrentFragment(activity) instanceof app.complete.CompleteFragment) {
            return;
        }
        replaceFragment(activity, app.complete.CompleteFragment.Companion.newInstance(call), animate);
    }

    public final void showCallCanceledFragment(BaseActivity activity, Call call, boolean animate) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(call, "call");
        if (findCurrentFragment(activity) instanceof CallFragment) {
            return;
        }
        replaceFragment(activity, CallFragment.Companion.newInstance(call), animate);
    }

    public final void showForcedReceiptFragment(BaseActivity activity, Call call, boolean animate) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(call, "call");
        if (findCurrentFragment(activity) instanceof app.lordario.CallCompleteFragment) {
            return;
        }
        replaceFragment(activity, app.lordario.CallCompleteFragment.Companion.newInstance(call), animate);
    }

    public final void showNetworkWarningFragment(BaseActivity activity, boolean animate) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (findCurrentFragment(activity) instanceof NetworkErrorFragment) {
            return;
        }
        replaceFragment(activity, NetworkErrorFragment.Companion.newInstance(), animate);
    }

    public final void showReceiptFragment(BaseActivity activity, Call call, boolean animate) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(call, "call");
        if (findCurrentFragment(activity) instanceof app.ride.receipt.CallCompleteFragment) {
            return;
        }
        replaceFragment(activity, app.ride.receipt.CallCompleteFragment.Companion.newInstance(call), animate);
    }

    public final void showTerminatedByAdminFragment(BaseActivity activity, boolean animate) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // This complete.CompleteFragment is a different class from the
        // app.complete.CompleteFragment checked in showCallCanceledByDriverFragment, so neither
        // page blocks the other from being shown.
        if (findCurrentFragment(activity) instanceof complete.CompleteFragment) {
            return;
        }
        replaceFragment(activity, complete.CompleteFragment.Companion.newInstance(), animate);
    }
}
