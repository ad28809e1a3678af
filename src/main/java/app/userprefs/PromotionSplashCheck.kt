/*
 * Reads the stored promotion splash due time and catches any thrown failure into a failed Result.
 */
package app.userprefs

import java.time.Instant
import wheel.api.LocalUserStore

class PromotionSplashCheck(private val repository: LocalUserStore) {

    @JvmName("invoke_d1pmJ48")
    operator fun invoke(): Result<Instant?> = runCatching { repository.getPromotionSplashDue() }
}
