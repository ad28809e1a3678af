/*
 * Polls a target view on the main thread until it has been shown enough for long enough.
 * startTracking runs a LaunchedJob loop that calls checkExposure every checkIntervalMs. That check
 * fires onExposed the first time the view becomes visible and fires onViewable once the ratio has
 * stayed at or above minRatio for visibleDurationMs. stopTracking cancels the job. The view's
 * ratio, the start timestamp and the running job are mutable state shared by these methods.
 */
package com.kakao.adfit.common.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.View
import com.kakao.adfit.ads.ViewableConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import java.util.Locale

class ExposureTracker private constructor(builder: Builder) {

    private val name = builder.name
    private val targetView = builder.targetView
    /**
     * A negative configured duration becomes 0, and with no config the duration is 1000 ms.
     */
    private val visibleDurationMs: Long = builder.adConfig?.viewableDuration?.coerceAtLeast(0)?.toLong() ?: 1000
    /**
     * The configured ratio is clamped into 0..1, and with no config it is 0.5.
     */
    private val minRatio: Float = builder.adConfig?.viewableRatio?.let { clampRatio(it) } ?: 0.5f
    private val minWidth = builder.minWidth
    private val minHeight = builder.minHeight
    private val viewRatio = clampRatio(builder.exposureRatio)
    private val onExposed = builder.onExposed
    private val onViewable = builder.onViewable
    /**
     * Polls at one fifth of the duration but never faster than every 500 ms. For example, 1000 ms
     * gives 500 and 5000 ms gives 1000.
     */
    private val checkIntervalMs: Long = (visibleDurationMs / 5).coerceAtLeast(500)

    private var launchedJob: LaunchedJob? = null
    private var exposureStartTime: Long = -1L
    private var lastRatio: Float = -1f


    /** 노출 체크 시작 */
    fun startTracking() {

        // While a previous loop is still pending, a second call does nothing.
        if (launchedJob?.isPending() == true) {
            return
        }

        // Cancel only acts on a job that is still pending. A finished job is just replaced.
        launchedJob?.cancel()

        // launch returns null when the job already left the pending state, and a later
        // startTracking then starts a new one.
        launchedJob = LaunchedJob.launch(SupervisorJob() + Dispatchers.Main) {

            if (!isPending()) {
                return@launch
            }

            exposureStartTime = -1L
            lastRatio = -1f

            // Ends when a check completes or when cancel moves the state away from pending. The
            // start call afterwards marks the job as started, so a later startTracking relaunches.
            while (isPending()) {
                if (checkExposure()) {
                    break
                }
                delay(checkIntervalMs)
            }

            // 검사가 끝나면 작업을 시작 상태로 처리한다.
            start()
        }

    }

    /** 현재 상태에서 노출 여부를 검사한다. (검사를 종료하는 경우: true, 계속해야 하는 경우: false) */
    private fun checkExposure(): Boolean {

        // 윈도우 포커스가 없는 경우 수행하지 않는다.
        if (!targetView.hasWindowFocus()) {
            // Without window focus, both the timer and the last ratio reset, so onExposed can fire
            // again once focus returns.
            exposureStartTime = -1L
            lastRatio = -1f
            return false
        }

        // 노출 상태를 계산한다.
        val ratio = ExposureCalculator.calculateExposureRatio(targetView, minWidth, minHeight, viewRatio)

        // 노출 상태 로그 출력
        val prevRatio = lastRatio
        // Logs only when the ratio changes, which avoids a log line on every poll.
        if (prevRatio != ratio) {
            lastRatio = ratio
            if (ratio > 0) {
                val formattedRatio = String.format(Locale.getDefault(), "%.2f%%", ratio * 100f)
                SearchAction.debug("$name is exposed: ratio = $formattedRatio")
            } else {
                SearchAction.debug("$name is not exposed")
            }
        }

        // 최초 노출 콜백 실행
        if (prevRatio <= 0 && ratio > 0) {
            // Fires on each change from not visible to visible. Because lastRatio starts at -1,
            // the first visible check also counts.
            onExposed()
        }

        // 최소 노출율을 미달성한 경우
        if (ratio < minRatio) {
            // Dropping below the minimum restarts the duration count, but lastRatio is kept.
            exposureStartTime = -1L
            return false
        }

        val currentTime = SystemClock.elapsedRealtime()
        val startTime = exposureStartTime

        // 노출 시작
        if (startTime <= 0L) {
            // The first qualifying check only records the time. For example, with 1000 ms polled
            // every 500 ms, onViewable fires around the third qualifying check, at about t0 +
            // 1000.
            exposureStartTime = currentTime
            return false
        }

        // 노출 유지
        if (currentTime - startTime < visibleDurationMs) {
            return false
        }

        // Reached only after an unbroken run at or above minRatio. Returning true ends the loop,
        // so onViewable runs once per tracking run.
        onViewable()
        return true
    }

    /** 노출 체크 중단 */
    fun stopTracking() {
        // Clears the reference even when cancel returns false because the job had already started.
        launchedJob?.let {
            it.cancel()
            launchedJob = null
        }
    }


    class Builder(val name: String, val targetView: View) {
        /**
         * The default minimum size is 200 by 50 dp.
         */
        var minWidth: Int = targetView.context.dpToPx(200)
        var minHeight: Int = targetView.context.dpToPx(50)
        val exposureRatio: Float = resolveRatio(targetView.context)
        /**
         * Both callbacks must be set before build, because the constructor reads them.
         */
        lateinit var onExposed: () -> Unit
        lateinit var onViewable: () -> Unit
        var adConfig: ViewableConfig? = null

        fun build(): ExposureTracker {
            return ExposureTracker(this)
        }
    }

    companion object {

        /**
         * Gives 0.72 when the app's meta-data enables the flag and 0 otherwise.
         */
        fun resolveRatio(context: Context): Float {
            return when {
                hasAlphaLayerMeta(context) -> 0.72f
                else -> 0.0f
            }
        }

        private fun clampRatio(value: Float): Float {
            return when {
                value in 0f..1f -> value
                value <= 0f -> 0f
                else -> 1f
            }
        }

        /**
         * A missing metaData bundle or a failed lookup ends in the catch and yields false.
         */
        private fun hasAlphaLayerMeta(context: Context): Boolean {
            try {
                val appPackageName = context.packageName
                val bundle = context.packageManager.getApplicationInfo(
                    appPackageName,
                    PackageManager.GET_META_DATA
                ).metaData

                // AlphaLayer 기능 활성화 설정 항목
                return bundle.getBoolean("com.kakao.adfit.alphalayer", false)
            } catch (e: Exception) {
                SearchAction.error("Failed to get a meta-data: $e", e)
                return false
            }
        }

    }
}
