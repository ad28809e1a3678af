/*
 * Holds the service items offered for a route and picks one of them: the requested type, a
 * fallback default, or null when nothing matches.
 */
package app.model3

data class EstimatedRouteWrapper(
    val serviceItem: List<ServiceItem>,
    val defaultServiceType: ServiceItem.ServiceType?,
) {

    fun getDefaultServiceItem(): ServiceItem? {
        return if (serviceItem.isEmpty()) {
            null
        } else {
            // The fallback order is defaultServiceType, then NORMAL, then ECONOMY, then the first
            // item, so a non-empty list always yields an item.
            serviceItem.find { it.serviceType == defaultServiceType }
                ?: serviceItem.find { it.serviceType == ServiceItem.ServiceType.NORMAL }
                ?: serviceItem.find { it.serviceType == ServiceItem.ServiceType.ECONOMY }
                ?: serviceItem.firstOrNull()
        }
    }

    fun getServiceItemOrNull(targetServiceType: ServiceItem.ServiceType): ServiceItem? {
        if (serviceItem.isEmpty()) {
            return null
        }

        // Returns the first match, so any later items of the same type are ignored.
        serviceItem.forEach {
            if (targetServiceType == it.serviceType) {
                return it
            }
        }

        return null
    }

    override fun toString(): String {
        return "EstimatedRouteWrapper(serviceItem=$serviceItem, defaultServiceType=$defaultServiceType)"
    }


}
