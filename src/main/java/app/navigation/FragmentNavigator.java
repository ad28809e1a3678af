/*
 * Swaps the single fragment shown in the activity's container view. Each show method first checks
 * what the container currently holds and returns if it already holds that fragment type, so
 * repeated calls neither stack nor restart the same screen. Replacements commit with state loss
 * allowed, so they can run after the activity's state has been saved, although the transaction is
 * then lost on restore. Each replacement ends by invalidating the options menu so that the menu is
 * rebuilt for the new fragment.
 */
package app.navigation;

import android.annotation.SuppressLint;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.main.MainFragment;

import app.resources.AttrRes;

import app.ride2.ViewIds;

import com.kakao.wheel.presentation.common.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import networkerror.NetworkErrorFragment;

import splash.SplashFragment;

public final class FragmentNavigator {

	public static final FragmentNavigator INSTANCE = new FragmentNavigator();

	private FragmentNavigator() {}

	@SuppressLint({"CommitTransaction"})
	public final void showUnpaidFragment(BaseActivity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		// Unlike the other show methods, this one builds its own transaction instead of using
		// replaceFragment and always animates.
		if (findContainerFragment(activity) instanceof MainFragment) {
			return;
		}

		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");
		transaction.setCustomAnimations(AttrRes.fragment_in, AttrRes.fragment_out);
		transaction.replace(ViewIds.container, MainFragment.Companion.newInstance()).commitAllowingStateLoss();
		activity.invalidateOptionsMenu();
	}

	private final Fragment findContainerFragment(AppCompatActivity activity) {
		// Returns null when the container is empty; null fails every instanceof check, so a
		// replacement then follows.
		return activity.getSupportFragmentManager().findFragmentById(ViewIds.container);
	}

	private final void replaceFragment(BaseActivity activity, Fragment fragment, boolean animation) {
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");
		// Without animation the new fragment appears instantly, for example on a first screen
		// where no transition is wanted.
		if (animation) {
			transaction.setCustomAnimations(AttrRes.fragment_in, AttrRes.fragment_out);
		}

		transaction.replace(ViewIds.container, fragment).commitAllowingStateLoss();
		activity.invalidateOptionsMenu();
	}

	public final void showNetworkWarningFragment(BaseActivity activity, boolean animation) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		if (findContainerFragment(activity) instanceof NetworkErrorFragment) {
			return;
		}

		replaceFragment(activity, NetworkErrorFragment.Companion.newInstance(), animation);
	}

	public final void showSplashFragment(BaseActivity activity, boolean animation) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		if (findContainerFragment(activity) instanceof SplashFragment) {
			return;
		}

		this.replaceFragment(activity, SplashFragment.Companion.newInstance(), animation);
	}
}
