/*
 * Ends the effect started in LogTiara by detaching the lifecycle observer and reporting a pause if
 * the page was last reported resumed.
 */
package app.analytics

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class TiaraPauseDisposable(
  private val lifecycleOwner: LifecycleOwner,
  private val lifecycleObserver: LifecycleEventObserver,
  private val analyticsAdapter: AnalyticsAdapter,
  private val tiara: TiaraPageView,
  private val isResumedState: MutableState<Boolean>
) : DisposableEffectResult {
  override fun dispose() {
    // Removed first, so no later lifecycle event reports this page after disposal.
    lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    if (isResumedState.isResumed()) {
      analyticsAdapter.pauseScreen(
        tiara.screenName,
        tiara.usage
      )
    }
  }
}
