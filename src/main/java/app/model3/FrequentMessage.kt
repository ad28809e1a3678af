/*
 * Pairs a message's text with a Long id; data class equality compares both.
 */
package app.model3

data class FrequentMessage(
    val id: Long,
    val message: String,
)
