/*
 * Pairs a selectable chat message's id and text with its preset-or-frequent kind.
 */
package app.chat.select

data class FrequentMessageItem(
    val id: Long,
    val frequentMessageType: FrequentMessageType,
    val message: String
) {
    enum class FrequentMessageType {
        PRESET,
        FREQUENT,
    }

}
