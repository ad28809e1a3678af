package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

/**
 * 실 결제 config
 *
 * @param defaultTab 실 결제 첫 번째 화면 탭 (기본값 **meter**)
 * @param alertRatio 배수 (기본값 **3**)
 * @param minAmount 실 결제 최소 금액 (기본값 **10,000**원)
 * @param maxAmount 실 결제 최대 금액 (기본값 **300,000**원)
 * @param minRatio 실 결제 최소 율 (기본값 **0**)
 * @param maxRatio 실 결제 최대 율 (기본값 **0**)
 * @param meterFareGuide 미터기 요금 실 결제 화면 메시지 (기본 값 **실제 운행거리와 시간에 따라 요금이 계산됩니다.**)
 * @param fixedFareGuide 간편결제 요금 실 결제 화면 메시지 (기본 값 **편한 귀가를 위해 합리적인 요금으로 호출해보세요.**)
 */
data class PaymentConfigDto(
    @SerializedName("default_tab")
    val defaultTab: String = "meter",
    @SerializedName("alert_ratio")
    val alertRatio: Float = 3F,
    @SerializedName("min_amount")
    val minAmount: Int = 10_000,
    @SerializedName("max_amount")
    val maxAmount: Int = 300_000,
    @SerializedName("min_ratio")
    val minRatio: Float = 0F,
    @SerializedName("max_ratio")
    val maxRatio: Float = 0F,
    @SerializedName("meter_fare_guide")
    val meterFareGuide: String? = DEFAULT_METER_FARE_GUIDE,
    @SerializedName("fixed_fare_guide")
    val fixedFareGuide: String? = DEFAULT_FIXED_FARE_GUIDE,
) {
    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor, and Gson
     * keeps these defaults for keys absent from the JSON. An explicit JSON null still replaces
     * them, so both guide texts can be null.
     */
    companion object {
        /**
         * Also used as the constructor defaults.
         */
        const val DEFAULT_METER_FARE_GUIDE = "실제 운행거리와 시간에 따라 요금이 계산됩니다."
        const val DEFAULT_FIXED_FARE_GUIDE = "편한 귀가를 위해 합리적인 요금으로 호출해보세요."
    }
}
