// Stand-in (stubs/sdk) for the speech library's permission check, missing from the tree's copy of
// that library (net/daum/mf/asr/MobileVoiceRecoLibrary): whether the app declares a permission the
// library needs in its manifest (runtime grants are the app's own check before it starts a session).
package net.daum.mf.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean checkMandatoryPermission(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) return false;
            for (String requested : info.requestedPermissions) {
                if (permission.equals(requested)) return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
