/*
 * Pairs a button title with an optional click handler, which may be null.
 */
package ui.wheel

data class ButtonContent(
    val title: String,
    val action: (() -> Unit)? = null,
)
