/*
 * Driver data exchanged as JSON through kotlinx.serialization, with snake_case keys mapped to
 * Kotlin properties and a nested insurance record.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DriverDto(
    var id: String,
    var phone: String?,
    var name: String,
    @SerialName("profile_image")
    var profileImg: String?,
    @SerialName("licence_number")
    var licenceNumber: String?,
    @SerialName("business_type")
    var bizType: String?,
    @SerialName("avg_star")
    var avgStar: Double = 0.0,
    var insurance: InsuranceDto?,
    @SerialName("is_trained")
    var isTrained: Boolean = false
) {
    @Serializable
    data class InsuranceDto(
        var company: String?
    )
}
