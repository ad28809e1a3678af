/*
 * Carries car details for registration, where only carId and modelId may be null.
 */
package com.kakao.wheel.dto

data class RegisterCarInfoDto(
    val carId: String?,
    val modelId: String?,
    val gearType: String,
    val seaterCount: Int,
    val manufacturerName: String,
    val modelName: String
) {
    companion object {
        const val GEAR_TYPE_AUTO = "0"
        const val GEAR_TYPE_MANUAL = "1"
    }
}
