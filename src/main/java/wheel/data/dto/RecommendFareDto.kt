/*
 * Fare recommendation payload read through kotlinx.serialization, holding a base fare with an
 * optional dispatch probability, experiment fare, two ML result objects and a message.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the fare key is missing, the fare is 0; the other properties take their JSON names from
 * SerialName.
 */
@Serializable
data class RecommendFareDto(
    val fare: Int = 0,
    //배차확률
    @SerialName("dispatch_probability") val ratio: Float?,
    @SerialName("ai_fare_exp") val experimentFare: Int?,
    @SerialName("ml_recommended_price_result") val mlRecommendFare: MLRecommendFareDto?,
    //ml_recommend_result(할증금액)
    @SerialName("ml_recommend_result") val mlRecommendSurgeFare: MLRecommendSurgeFareDto?,
    @SerialName("recommended_message") val recommendedMessage: String?
)
