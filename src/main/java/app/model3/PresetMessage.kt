/*
 * Wraps a single immutable message string with data-class equality and copying.
 */
package app.model3

data class PresetMessage(
    val message: String
)
