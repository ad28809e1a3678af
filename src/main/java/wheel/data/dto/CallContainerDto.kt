/*
 * Serializable wrapper that nests a single CallDto under the key call.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CallContainerDto(
    val call: CallDto
)
