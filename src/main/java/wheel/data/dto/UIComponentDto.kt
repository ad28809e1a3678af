/*
 * Serializable UI data: fare types from the fare_type_list key plus a nullable tooltip.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UIComponentDto (
    @SerialName("fare_type_list")
    val fareTypeList: List<String>,
    val tooltip: String?
)
