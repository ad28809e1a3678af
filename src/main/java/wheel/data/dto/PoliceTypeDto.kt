/*
 * Serializable pair of a type string and its value string.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PoliceTypeDto(
    val type: String,
    val value: String
)
