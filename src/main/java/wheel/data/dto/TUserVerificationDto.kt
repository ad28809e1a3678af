/*
 * Serializable holder for one verification flag decoded from the is_verified JSON key.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TUserVerificationDto(
    @SerialName("is_verified")
    val is_verified: Boolean
)
