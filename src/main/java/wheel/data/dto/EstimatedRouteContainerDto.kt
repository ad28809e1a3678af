/*
 * Decodes one fare quote from JSON with kotlinx.serialization, mapping snake_case keys onto
 * renamed Kotlin properties.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so an explicit JSON null decodes without error; for example, ai_fare
 * lands in recommendFare.
 */
@Serializable
data class EstimatedRouteContainerDto(
    @SerialName("estimated_route") val estimatedRoute: EstimateRouteDto?,
    @SerialName("surge") val surgeFare: SurgeFareDto?,
    @SerialName("fare_range_info") val fareRangeInfo: FareRangeInfoDto?,
    @SerialName("outback") val outBack: OutBackDto?,
    @SerialName("ai_fare") val recommendFare: RecommendFareDto?,
    @SerialName("pricing_session_id") val pricingSessionId: String?,
    @SerialName("quote_uuid") val uuid: String?
)
