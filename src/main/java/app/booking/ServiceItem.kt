package app.booking

import app.model3.FareInfo
import app.model3.ServiceItem.DisplayType
import app.model3.ServiceItem.PaymentType

/**
 * Sealed, so a when over ServiceItem is exhaustive with StandardItem and EconomyItem.
 */
sealed interface ServiceItem : FareProvider {
    val serviceItemId: String?

    override val fareInfo: FareInfo

    data class StandardItem(
        override val serviceItemId: String?,
        val displayType: DisplayType,
        val paymentType: PaymentType,
        val isActive: Boolean,
        override val fareInfo: FareInfo,
        val subTitle: String?
    ) : ServiceItem


    /**
     * Same fields as StandardItem; only the subtype tells them apart, so equal values in each are
     * still not equal.
     */
    data class EconomyItem(
        override val serviceItemId: String?,
        val displayType: DisplayType,
        val paymentType: PaymentType,
        val isActive: Boolean,
        override val fareInfo: FareInfo,
        val subTitle: String?
    ) : ServiceItem

}
