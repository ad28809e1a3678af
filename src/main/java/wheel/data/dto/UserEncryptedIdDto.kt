/*
 * Decodes a user id from the JSON key "key" into the nullable id property.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserEncryptedIdDto(
    @SerialName("key") val id: String?
)
