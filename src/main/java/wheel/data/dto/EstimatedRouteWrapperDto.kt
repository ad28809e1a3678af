/*
 * Decodes the estimate response as a list of service items plus the default service type, neither
 * of which accepts null.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EstimatedRouteWrapperDto(
    @SerialName("service_items") val serviceItem: List<ServiceItemDto>,
    @SerialName("default_service_type") val defaultServiceType: String
)
