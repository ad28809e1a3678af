/*
 * Holds one integer fare as an immutable value with data-class equality and copying.
 */
package app.model3

data class AiFare(
    val fare: Int
)
