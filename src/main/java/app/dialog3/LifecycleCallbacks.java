/*
 * LifecycleCallbacks collects optional lambdas, one for each activity lifecycle event, and build()
 * turns them into an Application.ActivityLifecycleCallbacks. The returned object reads the
 * callback fields each time an event fires, not when build() runs. A setter called after build()
 * therefore still changes what that object does. Any event whose callback was never set is
 * ignored.
 */
package app.dialog3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleCallbacks {

    public static final int $stable = 8;
    /**
     * Each of these callback fields is null until its setter runs. A null field means the matching
     * event does nothing.
     */
    private Function2<? super Activity, ? super Bundle, Unit> createdCallback;
    private Function1<? super Activity, Unit> destroyedCallback;
    private Function1<? super Activity, Unit> pausedCallback;
    private Function1<? super Activity, Unit> resumedCallback;
    private Function2<? super Activity, ? super Bundle, Unit> saveInstanceStateCallback;
    private Function1<? super Activity, Unit> startedCallback;
    private Function1<? super Activity, Unit> stoppedCallback;

    public final Application.ActivityLifecycleCallbacks build() {
        // The anonymous class reads the enclosing instance's fields on every event. It keeps that
        // instance alive and shares its later changes.
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // A null activity throws at once instead of reaching the callback.
                Intrinsics.checkNotNullParameter(activity, "activity");
                // The field is copied to a local first, so the null check and the invoke use the
                // same reference even if a setter replaces it in between.
                Function2 function2 = createdCallback;
                if (function2 != null) {
                    // The bundle is passed through unchecked here and may be null, unlike the
                    // outState bundle in onActivitySaveInstanceState.
                    function2.invoke(activity, bundle);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Function1 function1 = destroyedCallback;
                if (function1 != null) {
                    function1.invoke(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Function1 function1 = pausedCallback;
                if (function1 != null) {
                    function1.invoke(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Function1 function1 = resumedCallback;
                if (function1 != null) {
                    function1.invoke(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                // Both arguments must be non-null when saving state. A null outState throws before
                // the callback runs.
                Intrinsics.checkNotNullParameter(bundle, "outState");
                Function2 function2 = saveInstanceStateCallback;
                if (function2 != null) {
                    function2.invoke(activity, bundle);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Function1 function1 = startedCallback;
                if (function1 != null) {
                    function1.invoke(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Function1 function1 = stoppedCallback;
                if (function1 != null) {
                    function1.invoke(activity);
                }
            }
        };
    }

    public final void onCreated(Function2<? super Activity, ? super Bundle, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // This replaces any earlier created callback, so only the last one set is used. The other
        // setters below behave the same way for their events.
        this.createdCallback = callback;
    }

    public final void onDestroyed(Function1<? super Activity, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.destroyedCallback = callback;
    }

    public final void onPaused(Function1<? super Activity, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.pausedCallback = callback;
    }

    public final void onResumed(Function1<? super Activity, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.resumedCallback = callback;
    }

    public final void onSaveInstanceState(Function2<? super Activity, ? super Bundle, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.saveInstanceStateCallback = callback;
    }

    public final void onStarted(Function1<? super Activity, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.startedCallback = callback;
    }

    public final void onStopped(Function1<? super Activity, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.stoppedCallback = callback;
    }

}
