/*
 * Describes a service option by service type, display style, payment type, active flag, fare info
 * and an optional subtitle.
 */
package app.model3

data class ServiceItem(
    val serviceItemId: String?,
    val serviceType: ServiceType,
    val displayType: DisplayType, //ECONOMY_ITEM, NORMAL_ITEM
    val paymentType: PaymentType,
    val isActive: Boolean,
    val fareInfo: FareInfo,
    val subTitle: String?,
) {

    enum class ServiceType {
        NORMAL,
        ECONOMY
    }

    enum class DisplayType {
        NORMAL_ITEM,
        ECONOMY_ITEM
    }

    enum class PaymentType {
        DRIVER_FARE
    }
}
