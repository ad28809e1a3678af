/*
 * Three title states: normal text, descriptive text, or no title.
 */
package app.dialog4

sealed class DialogTitle {
    data class NormalTitle(val text: CharSequence) : DialogTitle()

    data class DescriptiveTitle(val text: CharSequence) : DialogTitle()

    object NoTitle : DialogTitle()
}
