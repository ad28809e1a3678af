/*
 * Serializable app name and origin, mapped to keys app_name and from_uUI, with a constructor
 * usable only within its module.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InstallRefInfoDto internal constructor(
    @SerialName(value = "app_name")
    val appName: String,

    @SerialName(value = "from_uUI")
    val fromUI: String,
)
