/*
 * Wraps one non-null message string in a data class with value equality.
 */
package app.model3

data class EmergencyMessage(
    val message: String,
)
