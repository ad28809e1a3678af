/*
 * Holds one registered car as read from JSON through Gson. Each property is bound to a snake_case
 * key by its annotation, and the companion constants give the meaning of the gear field.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

/**
 * Every id here is a string except modelId, which is an Int. Only userId and manufacturerName may
 * be null.
 */
data class CarInfoDto(
    /**
     * 차량 고유 id
     */
    @SerializedName("id")
    var id: String,
    /**
     * 등록한 사람의 id
     */
    @SerializedName("user_id")
    var userId: String?,
    /**
     * 차종 id
     */
    @SerializedName("model_id")
    var modelId: Int,
    /**
     * 제조사명
     */
    @SerializedName("manufacturer_name")
    var manufacturerName: String?,
    /**
     * 차종명
     */
    @SerializedName("model_name")
    var modelName: String,
    /**
     * 변속기
     */
    @SerializedName("manual_gear")
    var manualGear: Int,
    /**
     * 몇 인승?
     */
    @SerializedName("seater_count")
    var seaterCount: Int = 0
) {
    /**
     * These are the values manualGear can take: 0 means automatic and 1 means manual.
     */
    companion object {
        /**
         * 자동
         */
        const val MANUAL_GEAR_AUTO: Int = 0

        /**
         * 수동
         */
        const val MANUAL_GEAR_MANUAL: Int = 1
    }
}
