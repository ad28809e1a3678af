/*
 * Describes one service item decoded with kotlinx.serialization, which may carry a nested
 * FareInfoDto.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an absent key yields an empty string, false or null rather than a
 * decoding failure.
 */
@Serializable
data class ServiceItemDto(
    @SerialName("service_item_id")
    val serviceItemId: String? = null,
    @SerialName("service_type")
    val serviceType: String = "",
    @SerialName("display_type")
    val displayType: String = "",
    @SerialName("payment_type")
    val paymentType: String = "",
    @SerialName("is_active")
    val isActive: Boolean = false,
    @SerialName("fare_info")
    val fareInfo: FareInfoDto? = null,
    @SerialName("sub_title")
    val subTitle: String? = null,
)
