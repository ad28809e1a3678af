/*
 * Binding helpers for the riding screen: text strike-through, toolbar menu setup, a blink
 * animation hand-off, fare layout orientation and the driver photo. Each helper takes the view as
 * its first parameter and checks only that view for null. The callbacks, listener and driver may
 * be null; a null callback or listener is skipped, and a missing driver photo falls back to a
 * default image.
 */
package app.riding;

import app.model3.Driver;
import app.res.MenuIds;
import app.res.ViewIds;
import app.resources.AnimRes;
import app.resources.Drawables;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.size.Scale;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import coil.Coil;

import java.util.ArrayList;

public abstract class RidingViewsKt {
    public static final void strikeThruText(TextView view, boolean strikeThruText) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // 16 is Paint.STRIKE_THRU_TEXT_FLAG. Only that bit is set or cleared, so the other paint
        // flags are kept and calling this twice changes nothing.
        view.setPaintFlags(strikeThruText ? view.getPaintFlags() | 16 : view.getPaintFlags() & ~16);
    }

    /**
     * Inflates the riding menu and wires the emergency item's action view to emergencyAction
     * through a click throttle. All menu item clicks go through handleMenuItemClick.
     */
    public static final void initRidingToolbar(Toolbar toolbar, final Function0<Unit> payInfoAction, final Function0<Unit> emergencyAction) {
        Intrinsics.checkNotNullParameter(toolbar, "<this>");
        toolbar.inflateMenu(MenuIds.menu_riding);
        MenuItem findItem = toolbar.getMenu().findItem(ViewIds.emergency);
        final View actionView = findItem.getActionView();
        if (actionView != null) {
            // Ignores clicks that come within 500 ms of the last handled one
            actionView.setOnClickListener(new View.OnClickListener() {
                // Starts at 0, so the first click passes whenever uptime is at least 500 ms.
                private long lastClickTime;

                @Override
                public void onClick(View v) {
                    if (SystemClock.uptimeMillis() - this.lastClickTime < 500) {
                        return;
                    }
                    Function0 action = emergencyAction;
                    if (action != null) {
                        action.invoke();
                    }
                    // Stamped only after a handled click, so ignored clicks do not extend the
                    // window. For example, clicks at 1000, 1300 and 1600 ms run, skip and run,
                    // because they fall 300 ms and then 600 ms after 1000.
                    this.lastClickTime = SystemClock.uptimeMillis();
                }
            });
        }
        toolbar.setOnMenuItemClickListener(item -> handleMenuItemClick(payInfoAction, item));
    }

    /**
     * Returns true for every item, so each menu click counts as handled, even when it is not
     * pay_info or payInfoAction is null.
     */
    private static final boolean handleMenuItemClick(Function0 payInfoAction, MenuItem item) {
        if (item.getItemId() == ViewIds.pay_info && payInfoAction != null) {
            payInfoAction.invoke();
        }
        return true;
    }

    public static final void onBlinkAnimation(LinearLayout layout, boolean enabled, BlinkAnimationListener listener) {
        Intrinsics.checkNotNullParameter(layout, "<this>");
        if (!enabled) {
            return;
        }
        // New animators are inflated on every enabled call, blink_in first and blink_out second,
        // both aimed at this layout; nothing is started here.
        ArrayList<Animator> animators = new ArrayList<>();
        Animator blinkInAnimator = AnimatorInflater.loadAnimator(layout.getContext(), AnimRes.blink_in);
        blinkInAnimator.setTarget(layout);
        animators.add(blinkInAnimator);
        Animator blinkOutAnimator = AnimatorInflater.loadAnimator(layout.getContext(), AnimRes.blink_out);
        blinkOutAnimator.setTarget(layout);
        animators.add(blinkOutAnimator);
        if (listener != null) {
            listener.startBlinkAnimation(animators);
        }
    }

    public static final void setFareContentOrientation(LinearLayout layout, boolean horizontal) {
        Intrinsics.checkNotNullParameter(layout, "<this>");
        // LinearLayout.HORIZONTAL is 0 and VERTICAL is 1.
        layout.setOrientation(!horizontal ? 1 : 0);
    }

    public static final void loadDriverImage(CircleImageView view, Driver driver) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if ((driver == null ? null : driver.getProfileImg()) == null) {
            view.setImageResource(Drawables.img_32_driver_default);
            return;
        }
        String imageUrl = driver.getProfileImg();
        // Coil loads the image asynchronously into the view, falls back to the default drawable on
        // error and scales the image to fit.
        ImageLoader imageLoader = Coil.imageLoader(view.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(view.getContext()).data(imageUrl).target(view);
        builder.error(Drawables.img_32_driver_default);
        builder.scale(Scale.FIT);
        imageLoader.enqueue(builder.build());
    }
}
