package com.kakao.wheel.presentation.dispatching

import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import permission.NotificationPermissionHelper
import runtime.MutableState

class NotificationBannerObserver(
    private val state: MutableState<Boolean>
) : DefaultLifecycleObserver {

    // Re-checks the notification permission each time the screen comes back to the foreground
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The banner shows only on Android 13 and later while the notification permission is
        // missing. Below that it always stays hidden.
        state.setNotificationBannerShown(
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationPermissionHelper.hasNotificationPermission()
        )
    }
}
