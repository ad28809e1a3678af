/*
 * Serializable car record whose snake_case JSON keys map onto camelCase properties; only id and
 * manualGear have no default, so decoding fails unless both are present.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarInfoDto(
    var id: String,
    @SerialName("user_id")
    var userId: String? = null,
    @SerialName("model_id")
    var modelId: Int? = null,
    @SerialName("manufacturer_name")
    var manufacturerName: String? = null,
    @SerialName("model_name")
    var modelName: String = "",
    @SerialName("manual_gear")
    var manualGear: Int,
    @SerialName("seater_count")
    var seaterCount: Int = 0,
)
{
    /**
     * Codes for the two manualGear settings; the field itself takes any Int.
     */
    companion object {
        const val MANUAL_GEAR_AUTO: Int = 0
        const val MANUAL_GEAR_MANUAL: Int = 1
    }
}
