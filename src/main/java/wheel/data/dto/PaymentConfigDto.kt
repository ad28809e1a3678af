/*
 * Holds payment settings read from JSON through kotlinx.serialization. Any key missing from the
 * input takes its constructor default, so an empty object gives tab "meter", amounts from 10000 to
 * 300000 and both ratios 0.0.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 결제 설정 데이터 전송 객체 (DTO)
 * 기본 탭, 요금 범위와 비율, 요금 안내 문구를 포함합니다.
 */
@Serializable
data class PaymentConfigDto(
    @SerialName("default_tab") val defaultTab: String = "meter",
    @SerialName("alert_ratio") val alertRatio: Float = 3.0f,
    @SerialName("min_amount") val minAmount: Int = 10000,
    @SerialName("max_amount") val maxAmount: Int = 300000,
    @SerialName("min_ratio") val minRatio: Float = 0.0f,
    @SerialName("max_ratio") val maxRatio: Float = 0.0f,
    @SerialName("meter_fare_guide") val meterFareGuide: String? = DEFAULT_METER_FARE_GUIDE,
    @SerialName("fixed_fare_guide") val fixedFareGuide: String? = DEFAULT_FIXED_FARE_GUIDE
) {
    /**
     * If either guide field is an explicit JSON null, it stays null and does not fall back to
     * these texts.
     */
    companion object {
        const val DEFAULT_METER_FARE_GUIDE = "실제 운행거리와 시간에 따라 요금이 계산됩니다."
        const val DEFAULT_FIXED_FARE_GUIDE = "편한 귀가를 위해 합리적인 요금으로 호출해보세요."
    }
}
