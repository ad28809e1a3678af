/*
 * Serializable pair of address and place search results, where either may be null.
 */
package location.dto

import kotlinx.serialization.Serializable

@Serializable
data class SearchAllDto (
    val addressResult: SearchAddressDto?,
    val placeResult: SearchPlaceDto?,
) {
}
