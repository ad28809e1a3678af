/*
 * Size pairs an integer width and height as a value with data-class equality.
 */
package app.dialog4

data class Size(
    val width: Int,
    val height: Int
)
