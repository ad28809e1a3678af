/*
 * Carries home banner data decoded from JSON, and all three fields may be null.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserHomeBannerDto(
    val type: String?,
    val content: String?,
    val text: String?
)
