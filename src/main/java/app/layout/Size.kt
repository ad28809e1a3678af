/*
 * Pairs a width and height; ORIGINAL leaves both undefined.
 */
package app.layout

data class Size(
    val width: Dimension,
    val height: Dimension,
) {
    companion object {
        @JvmField
        val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
