/*
 * Holds a user ID together with the Variation assigned to it.
 */
package decision.notification

import com.kakao.tiara.ab.config.Variation

data class DecisionNotification(
        val userId: String,
        val variation: Variation
)
