/*
 * Describes one place by its required type, name and coordinates, plus a nullable subtype, address
 * and identifiers.
 */
package app.model3

data class RecommendedPlace(
    val type: String,
    val subType: String?,
    val lat: Double,
    val lng: Double,
    val name: String,
    val address: String?,
    val placeId: String?,
    val placeType: String?,
    val tPlaceCategoryCode: String?
)
