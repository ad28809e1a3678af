package app.saveable

/**
 * One shared identity saver. autoSaver casts it to any T, which holds because values pass through
 * unchanged.
 */
private val autoSaverInstance: Saver<Any, Any> = Saver(
    saveFn = { it },
    restoreFn = { it },
)

/**
 * Simple implementation of [Saver] built from the given functions.
 *
 * @param saveFn value for preparing for saving the value. It can return null meaning there is nothing to store.
 * @param restoreFn function for recreating the value based on the value stored earlier.
 */
fun <Original, Saveable> Saver(
    saveFn: SaverScope.(value: Original) -> Saveable?,
    restoreFn: (value: Saveable) -> Original?
): Saver<Original, Saveable> = object : Saver<Original, Saveable> {
    // A null result from saveFn means nothing is stored.
    override fun SaverScope.save(value: Original): Saveable? = saveFn(value)

    override fun restore(value: Saveable): Original? = restoreFn(value)
}

/**
 * Returns a [Saver] that stores and restores the value unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T> autoSaver(): Saver<T, Any> = autoSaverInstance as Saver<T, Any>
