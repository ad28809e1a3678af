package app.saveable

/**
 * Creates a [Saver] that saves/restores its content as a [List].
 *
 * Every non-null item returned by [save] must be savable by the [SaverScope], otherwise an
 * [IllegalArgumentException] is thrown. An empty list means there is nothing to store.
 *
 * @param save converts the value into the list of items to store.
 * @param restore function for recreating the value based on the list stored earlier.
 */
@Suppress("UNCHECKED_CAST")
fun <Original, Saveable> listSaver(
    save: SaverScope.(value: Original) -> List<Saveable>,
    restore: (list: List<Saveable>) -> Original?
): Saver<Original, Any> = Saver<Original, Any>(
    {
        // Null items skip the check. Every non-null item must pass canBeSaved, or require throws
        // IllegalArgumentException.
        with(save(it)) {
            forEach { item ->
                item?.let {
                    require(canBeSaved(it)) { "item can't be saved" }
                }
            }
            // An empty list is stored as null, meaning nothing is saved. Otherwise a new ArrayList
            // copy is stored.
            if (isNotEmpty()) ArrayList(this) else null
        }
    },
    restore as (Any) -> Original?
)
