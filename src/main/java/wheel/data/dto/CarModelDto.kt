/*
 * Car model record that kotlinx.serialization reads and writes; the domestic flag and seaters list
 * default to null.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarModelDto(
    var id: Int,
    var name: String,
    @SerialName("is_domestic") var isDomestic: Boolean? = null,
    var seaters: List<Int>? = null
)
