/*
 * Holds one snapshot of scroll measurements as plain integers, and prints them under the label
 * Usage instead of the class name.
 */
package app.analytics

data class ScrollUsage(
    val scrollHeight: Int,
    val scrollTop: Int,
    val scrollBottom: Int,
    val scrollInnerHeight: Int,
    val scrollPercent: Int
) {
    override fun toString(): String {
        return "Usage(scrollHeight=$scrollHeight, scrollTop=$scrollTop, scrollBottom=$scrollBottom, scrollInnerHeight=$scrollInnerHeight, scrollPercent=$scrollPercent)"
    }
}
