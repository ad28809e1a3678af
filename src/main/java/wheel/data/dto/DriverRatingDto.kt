/*
 * Driver rating decoded with kotlinx.serialization; both keys are required, since neither field
 * has a default.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DriverRatingDto(
    @SerialName("score")
    val score: Int,
    @SerialName("block")
    val block: Boolean
)
