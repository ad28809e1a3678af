package app.time3

/** A copy of the list with each element equal to [old] replaced by [new]. */
fun <T> List<T>.replaceItem(old: T, new: T): List<T> = map { if (it == old) new else it }
