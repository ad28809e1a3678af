/*
 * Groups four nullable surge fare entries, recommend_a to recommend_d, each decoded as an
 * MLSurgeFareDto, with the same key field as the plain fare set.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MLRecommendSurgeFareDto(
    @SerialName("recommend_a") val recommendA: MLSurgeFareDto?,
    @SerialName("recommend_b") val recommendB: MLSurgeFareDto?,
    @SerialName("recommend_c") val recommendC: MLSurgeFareDto?,
    @SerialName("recommend_d") val recommendD: MLSurgeFareDto?,
    @SerialName("key") val expKey: String?
)
