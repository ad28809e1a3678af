/*
 * Serializable record of a named place with latitude/longitude coordinates, an optional place ID
 * and its source.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding accepts input without place_id, which then becomes null, but fails without
 * generate_from, since only placeId has a default.
 */
@Serializable
data class CallLocationParameterDto(
    val name: String,
    val type: String,              // 場所の種類
    val lat: Double,               // 座標の緯度
    val lng: Double,               // 座標の経度
    @SerialName("place_id")
    val placeId: String? = null,
    @SerialName("generate_from")
    val generateFrom: String
)
