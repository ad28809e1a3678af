package ui.wheel

/**
 * Equality and hashCode compare the wrapped list's elements.
 */
data class WrappedList(val list: List<Any?>)
