/*
 * Holds a keyed text with a mutable checked flag; toString returns the text alone.
 */
package app.model3

data class CheckedValue(
    val key: Int,
    val value: String,
    var isCheck: Boolean,
) {
    constructor(key: Int, value: String) : this(key, value, false)

    override fun toString(): String {
        return value
    }
}
