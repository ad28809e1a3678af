/*
 * Sealed pair of title-and-body data classes, so a when over DialogText needs just two branches.
 */
package app.carselect

internal sealed interface DialogText {
    data class Title(
        val title: String,
        val body: String,
    ) : DialogText

    data class Content(
        val title: String,
        val body: String,
    ) : DialogText
}
