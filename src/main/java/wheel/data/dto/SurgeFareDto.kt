/*
 * Serializable fare record whose five non-null fields are keyed by property name.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SurgeFareDto(
    val id: Int,
    val name: String,
    val reason: String,
    val amount: Int,
    val ratio: Double,
)
