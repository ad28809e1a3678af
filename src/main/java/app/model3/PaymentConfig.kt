/*
 * Holds payment settings; every field has a default except the meter and fixed fare guide texts.
 */
package app.model3

data class PaymentConfig(
    val defaultTab: PaymentTab = PaymentTab.METER, // 기본 탭
    val alertRatio: Float = 3f,
    val minAmount: Int = 10000,
    val maxAmount: Int = 300000,
    val minRatio: Float = 0f,
    val maxRatio: Float = 0f,
    val meterFareGuide: String,
    val fixedFareGuide: String
) {
    /**
     * METER is the default tab when none is given.
     */
    enum class PaymentTab {
        METER, FIXED
    }
}
