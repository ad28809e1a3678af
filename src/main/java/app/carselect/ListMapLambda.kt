/*
 * Turns a list plus transform into an index-to-result function; transform runs on every call.
 */
package app.carselect

internal class ListMapLambda<T, R>(
    private val transform: (T) -> R,
    private val list: List<T>,
) : (Int) -> R {
    override fun invoke(index: Int): R = transform(list[index])
}
