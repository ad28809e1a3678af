/*
 * Serializable place record whose property names are its JSON keys, since nothing renames them.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class RecommendedPlaceDto(
    val type: String,
    val sub_type: String?,
    val lat: Double,
    val lng: Double,
    val name: String,
    val address: String?,
    val place_id: String?,
    val place_type: String?,
    val t_place_category_code: String?
)
