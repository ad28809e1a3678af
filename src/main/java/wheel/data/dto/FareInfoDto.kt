/*
 * Declares a kotlinx-serialization model of a fare quote that maps snake_case JSON keys to
 * properties, with a default for every property.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is absent, the nested objects and recommendedFixedFare decode as null, quoteUuid as
 * "" and retryCallAdditionalFare as 2000.
 */
@Serializable
data class FareInfoDto(
    @SerialName("ui_component") val uiComponent: UIComponentDto? = null,

    @SerialName("quote_uuid") val quoteUuid: String = "",

    @SerialName("ai_fare") val aiFare: AiFareDto? = null,

    @SerialName("estimated_info")
    val estimatedInfoDto: EstimatedInfoDto? = null,

    @SerialName("recommended_fixed_fare") val recommendedFixedFare: Int? = null,

    @SerialName("fixed_fare_range") val fixedFareRange: FixedFareRangeDto? = null,

    @SerialName("view_fare") val viewFare: ViewFareDto? = null,

    @SerialName("retry_call_additional_fare") val retryCallAdditionalFare: Int = 2000
)
