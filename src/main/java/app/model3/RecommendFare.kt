package app.model3

import java.io.Serializable

/**
 * Only fare has a default, zero; the nullable fields still need explicit arguments.
 */
data class RecommendFare(
    val fare: Int = 0,
    val ratio: Int?,
    val experimentFare: Int?,
    val mlRecommendFare: MlRecommendFare?,
    val mlRecommendSurgeFare: RecommendSurgeFare?,
    val recommendedMessage: String?
) : Serializable
