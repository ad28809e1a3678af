package scheme

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers that use cases and view models switch to; a test hands in a subclass.
 */
open class WheelDispatcher {
    open val io: CoroutineDispatcher get() = Dispatchers.IO
    open val mainImmediate: CoroutineDispatcher get() = Dispatchers.Main.immediate

    val IO: CoroutineDispatcher get() = io
}
