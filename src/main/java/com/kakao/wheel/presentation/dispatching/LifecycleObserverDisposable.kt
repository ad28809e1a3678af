/*
 * Returned from a Compose disposable effect, so leaving composition removes the
 * PermissionResumeObserver from the owner's lifecycle and stops its resume updates.
 */
package com.kakao.wheel.presentation.dispatching

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: PermissionResumeObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
