/*
 * Wraps a list of nullable values in a data class compared by contents.
 */
package ui.wheel

data class WrappedList(val list: List<Any?>)

fun List<Any?>.wrapped(): WrappedList = WrappedList(this)
