package app.model3

/** The place and addresses found at a coordinate (reverse geocoding). */
data class LocationInfos(
    val place: String?,
    val jibun: String?,
    val road: String?,
    val type: String?,
    val lat: Double,
    val lng: Double
)
