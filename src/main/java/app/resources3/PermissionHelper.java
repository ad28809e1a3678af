/*
 * Answers permission questions through one shared instance: it checks runtime permissions against
 * a Context fetched lazily from the Koin root scope, picks the phone-reading permission by
 * platform level, and builds an intent that opens the app's page in system settings. The Context
 * is resolved on the first call that needs it, not when the class loads.
 */
package app.resources3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.mp.KoinPlatformTools;

public final class PermissionHelper implements KoinComponent {
    public static final PermissionHelper INSTANCE = new PermissionHelper();
    /**
     * Declared after INSTANCE because static fields initialize in textual order; placed earlier,
     * the initializer would receive a null owner.
     */
    private static final Lazy contextLazy = LazyKt.lazy(
        KoinPlatformTools.INSTANCE.defaultLazyMode(),
        new ContextLazyInitializer(INSTANCE, null, null)
    );
    /**
     * Fixed at class load: API level 30 and above use READ_PHONE_NUMBERS, lower levels
     * READ_PHONE_STATE.
     */
    private static final String readPhonePermission = Build.VERSION.SDK_INT >= 30
            ? "android.permission.READ_PHONE_NUMBERS"
            : "android.permission.READ_PHONE_STATE";
    private PermissionHelper() {
        super();
    }

    public final Intent getAppSettingIntent() {
        // The package URI built from the context's package name targets this app's own details
        // page in system settings.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + this.getAppContext().getPackageName()));
        intent.addCategory("android.intent.category.DEFAULT");
        // Needed to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public final String getReadPhonePermission() {
        return readPhonePermission;
    }

    private Context getAppContext() {
        return (Context) contextLazy.getValue();
    }

    @NotNull
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final boolean hasMandatoryPermission() {
        // True only when fine location and the level-specific phone permission are both granted.
        return hasPermissions("android.permission.ACCESS_FINE_LOCATION", readPhonePermission);
    }

    public final boolean hasNotificationPermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(this.getAppContext(), "android.permission.POST_NOTIFICATIONS") == 0;
    }

    /**
     * Checks each permission in order and stops at the first one not granted; an empty argument
     * list returns true. Example: granted, granted, denied gives false after three checks.
     */
    public final boolean hasPermissions(@NotNull String... permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        boolean allGranted = false;
        String[] requested = permissions;
        int index = 0;
        int count = permissions.length;

        while(true) {
            if (index >= count) {
                allGranted = true;
                break;
            }

            String permission = requested[index];
            if (ContextCompat.checkSelfPermission(INSTANCE.getAppContext(), permission) != 0) {
                break;
            }

            ++index;
        }

        return allGranted;
    }

    public static final class ContextLazyInitializer extends Lambda<Context> implements Function0<Context> {
        final KoinComponent owner;
        final Qualifier qualifier;
        final Function0 defaultParameters;

        public ContextLazyInitializer(KoinComponent owner, Qualifier qualifier, Function0 defaultParameters) {
            super(0);
            this.owner = owner;
            this.qualifier = qualifier;
            this.defaultParameters = defaultParameters;
        }

        @NotNull
        public final Context invoke() {
            return (Context) this.owner.getKoin().getScopeRegistry().getRootScope().get(
                    Reflection.getOrCreateKotlinClass(Context.class),
                    this.qualifier,
                    this.defaultParameters
            );
        }
    }
}
