/*
 * Holds an optional, mutable dispatch probability that stays null when its key is absent.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SuperUserAppInfoDto(

    @SerialName("dispatching_view_toggle_dispatch_probability")
    var dispatchingViewToggleDispatchProbability: Float? = null
)
