/*
 * Serializable car registration data where carId and modelId may be null and every other field is
 * required.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegisterCarInfoDto(
    val carId: String?,
    val modelId: String?,
    val gearType: String, //0: 자동 변속, 1: 수동 변속
    val seaterCount: Int,
    val manufacturerName: String,
    val modelName: String,
) {
    /**
     * String codes that gearType holds for automatic and manual.
     */
    companion object {
        const val GEAR_TYPE_AUTO = "0"
        const val GEAR_TYPE_MANUAL = "1"
    }
}
