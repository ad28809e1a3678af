package splash

import app.resources.Drawables
import app.resources3.KoinViewModel
import app.userprefs.PromotionSplashCheck
import scheme.SplashImageStore
import java.time.Instant

/**
 * The splash screen's model: whether the promotion splash is due (its end time, from the
 * properties, is still ahead) and the splash image, picked once per process.
 */
class SplashPromotionViewModel(promotionSplashCheck: PromotionSplashCheck) : KoinViewModel() {
    val shouldShowPromotionSplash: Boolean =
        promotionSplashCheck().getOrNull()?.let { Instant.now().isBefore(it) } ?: false

    val splashImage: Int
        get() {
            if (SplashImageStore.determinedSplashImage == -1) {
                SplashImageStore.determinedSplashImage = listOf(Drawables.splash_1, Drawables.splash_3).random()
            }
            return SplashImageStore.determinedSplashImage
        }
}
