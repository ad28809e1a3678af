/*
 * Groups the preset and frequent message lists; neither list is nullable.
 */
package app.model3

data class FrequentMessageContainer(
    val presetMessages: List<PresetMessage>,
    val frequentMessages: List<FrequentMessage>,
)
