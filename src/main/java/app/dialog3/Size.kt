/*
 * Holds an integer width and height with data-class value equality.
 */
package app.dialog3

data class Size(val width: Int, val height: Int)
