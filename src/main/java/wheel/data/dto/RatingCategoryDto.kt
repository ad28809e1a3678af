/*
 * Serializable wrapper for one "categories" map of Int keys to String values.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class RatingCategoryDto(
    val categories: Map<Int, String>,
)
