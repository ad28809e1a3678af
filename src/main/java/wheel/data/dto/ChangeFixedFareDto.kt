/*
 * Serializable retry settings, defaulting to three retries and an interval of 18.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChangeFixedFareDto(
    var retryCount: Int = 3,
    var timeInterval: Int = 18,
)
