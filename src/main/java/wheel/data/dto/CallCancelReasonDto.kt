/*
 * Holds a serialized cancel_reasons object as a map of string keys to string values.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CallCancelReasonDto(
    @SerialName("cancel_reasons")
    val cancelReasons: Map<String, String>
)
