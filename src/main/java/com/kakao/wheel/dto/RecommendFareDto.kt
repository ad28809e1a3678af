/*
 * Holds a recommended fare response bound from JSON by @SerializedName, where property names
 * differ from keys (ratio reads dispatch_probability) and every field except fare is nullable.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class RecommendFareDto(
    @SerializedName("fare")
    val fare: Int = 0,
    @SerializedName("dispatch_probability")
    val ratio: Float?,
    @SerializedName("ai_fare_exp")
    val experimentFare: Int?,
    @SerializedName("ml_recommended_price_result")
    val mlRecommendFare: MLRecommendFareDto?,
    @SerializedName("ml_recommend_result")
    val mlRecommendSurgeFare: MLRecommendSurgeFareDto?,
    @SerializedName("recommended_message")
    val recommendedMessage: String?
)
