/*
 * Bundles an Int fare, zero when omitted, with nullable related values in one Serializable class.
 */
package app.model3

import java.io.Serializable

data class RecommendFare(
    val fare: Int = 0,
    val ratio: Int?,
    val experimentFare: Int?,
    val mlRecommendFare: MLRecommendFare?,
    val mlRecommendSurgeFare: MLRecommendSurgeFare?,
    val recommendedMessage: String?
) : Serializable
