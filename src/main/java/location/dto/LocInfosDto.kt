/*
 * Holds a place's jibun and road strings, type and coordinates.
 */
package location.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys still decode.
 */
@Serializable
@SerialName("com.kakao.wheel.data.dto.local.LocInfosDto")
data class LocInfosDto(
    val place: String? = null,
    val jibun: String? = null,
    val road: String? = null,
    val type: String? = null,
    val lat: Double? = null,
    val lng: Double? = null
)
