package app.splash

import androidx.lifecycle.MutableLiveData
import app.resources3.KoinViewModel
import app.userprefs.PromotionSplashCheck
import java.time.Instant

class PromotionSplashViewModel(getPromotionSplashDueUseCase: PromotionSplashCheck) : KoinViewModel() {
    var shouldShowPromotionSplash = MutableLiveData<Boolean>()

    init {
        // A failed lookup counts the same as having no due time. Falling back to now makes the
        // check below false, so a missing or failing due time hides the splash.
        val due = getPromotionSplashDueUseCase().getOrNull() ?: Instant.now()

        // True only while the due instant is still strictly in the future.
        shouldShowPromotionSplash.value = Instant.now().isBefore(due)
    }

    // Re-posts the current value so observers redraw; setValue must run on the main thread.
    fun redrawBackground() {
        shouldShowPromotionSplash.value = shouldShowPromotionSplash.value
    }
}
