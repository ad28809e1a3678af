package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoded from JSON; lat and lng have no default, so decoding fails when either key is missing.
 */
@Serializable
data class LocationItemDto(
    val id: String?,
    var name: String?,
    @SerialName("display_name")
    var displayName: String?,
    var lat:Double,
    var lng:Double,
    var hcode:String?,
    var jibun:String?,
    var road:String?,
    var category:String?,
    var phone:String?,
    var type:String?
)
{
    // First non-empty of name, jibun and road; empty when none is set.
    val title: String
    get() = listOf(name, jibun, road).firstOrNull { !it.isNullOrEmpty() } ?: ""
}
