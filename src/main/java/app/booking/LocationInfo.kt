/*
 * Models a booking location as free text, a resolved address with coordinates, or a
 * current-location marker, and decides from the variant whether the current position must be
 * refreshed.
 */
package app.booking

sealed interface LocationInfo {
    /**
     * True only for a resolved detail whose origin is CURRENT.
     */
    fun isCurerntLocation(): Boolean = this is LocationDetail && this.generatedFrom == GeneratedFrom.CURRENT

    /*
    * 현재 위치 갱신이 필요한지 여부.
    * */
    fun isNeedCurrentLocationUpdate(): Boolean =
            isCurerntLocation()
                    || this is CurrentLocation
                    || this is LocationText

    data class LocationText(
            val text: String,
            val showRetry: Boolean = false,
    ) : LocationInfo

    data class LocationDetail(
            val lat: Double,
            val lng: Double,
            val name: String?,
            val jibun: String?,
            val road: String?,

            val type: LocationType,
            // 위치 생성 출처
            val generatedFrom: GeneratedFrom,

            // 음성인식사용자
            val fromVoiceSearch: Boolean,

            val placeId: String?
    ) : LocationInfo {
        /**
         * Uses exact Double equality.
         */
        private fun isSameCoordinate(other: LocationDetail): Boolean =
                lat == other.lat && lng == other.lng

        enum class LocationType {
            UNKNOWN,
            PLACE,
            JIBUN, // 지번주소
            ROAD,
            ROAD_LINE,
            REGION,
        }

        /**
         * Takes the first non-empty of name, jibun and road, else ""; e.g. name "" and jibun "A"
         * gives "A".
         */
        val title: String get() = listOf(name, jibun, road).firstOrNull { !it.isNullOrEmpty() } ?: ""

        /**
         * Null gives false; road, jibun, type and origin are not compared.
         */
        fun isSameLocation(other: LocationDetail?) =
                other != null && isSameCoordinate(other) && name == other.name
    }

    object CurrentLocation : LocationInfo
}
