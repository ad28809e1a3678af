/*
 * Ties page-view reporting to the Android lifecycle in Compose. An observer reports resume and
 * pause to the adapter and records in remembered state whether the page is resumed. The effect's
 * disposer reads that state, so leaving a resumed page still reports a pause.
 */
package app.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Reports the page view of [tiara] as resumed and paused following the lifecycle of [lifecycleOwner],
 * and pauses it when the effect is disposed while still resumed.
 */
@Composable
fun LogTiara(
  analyticsAdapter: AnalyticsAdapter,
  tiara: TiaraPageView,
  lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
) {
  // Remembered across recompositions and shared with the disposer. It starts false, so disposing
  // before any ON_RESUME sends no pause.
  val isResumedState = remember { mutableStateOf(false) }

  // Keyed on owner and page: when either changes, the old effect is disposed before the new
  // observer is registered.
  DisposableEffect(lifecycleOwner, tiara) {
    // Lifecycle events other than ON_RESUME and ON_PAUSE are ignored.
    val lifecycleObserver = LifecycleEventObserver { _, event ->
      when {
        event == Lifecycle.Event.ON_RESUME -> {
          analyticsAdapter.resumeScreen(
            tiara.screenName,
            tiara.pageViewCustomProperties,
            tiara.pageViewMeta,
            tiara.experiment,
            tiara.sectionName,
          )
          isResumedState.setResumed(true)
        }
        event == Lifecycle.Event.ON_PAUSE -> {
          analyticsAdapter.pauseScreen(tiara.screenName, tiara.usage)
          isResumedState.setResumed(false)
        }
      }
    }
    // Adding the observer to a lifecycle that is already resumed replays ON_RESUME, so the page is
    // reported at once.
    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    TiaraPauseDisposable(
      lifecycleOwner = lifecycleOwner,
      lifecycleObserver = lifecycleObserver,
      analyticsAdapter = analyticsAdapter,
      tiara = tiara,
      isResumedState = isResumedState
    )
  }
}

private fun MutableState<Boolean>.setResumed(state: Boolean) {
  value = state
}

internal fun MutableState<Boolean>.isResumed(): Boolean {
  return value
}
