/*
 * Describes a surge charge by id, name and reason, with an amount and a ratio.
 */
package app.model3

import java.io.Serializable

data class SurgeFare(
    val id: Int,
    val name: String,
    val reason: String,
    val amount: Int,
    val ratio: Double
) : Serializable {
}
