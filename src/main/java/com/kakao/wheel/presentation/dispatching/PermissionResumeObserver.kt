/*
 * Updates a Compose boolean state on every lifecycle resume, so coming back from system settings
 * shows the current notification permission.
 */
package com.kakao.wheel.presentation.dispatching

import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.resources3.PermissionHelper

class PermissionResumeObserver(
    private val notificationShown: MutableState<Boolean>
) : DefaultLifecycleObserver {
    /**
     * allow is true only on API 33 or later when the notification permission is missing, and
     * always false on older versions.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // 현재 디바이스 최신 권한 상태로 업데이트
        setNotificationShown(
            shown = notificationShown,
            allow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionHelper.INSTANCE.hasNotificationPermission()
        )
    }
}
