/*
 * Broadcasts arbitrary objects across the app: post emits each object into a SharedFlow from a
 * coroutine on the main dispatcher, and anyone collecting sharedFlow receives it. No replay or
 * buffer is set, so objects posted while nobody collects are dropped.
 */
package app.events

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

object RxBus {
    private val scope = RxBusScope()

    /**
     * emit suspends until every current collector takes the value, so each post launches its own
     * coroutine rather than blocking the caller.
     */
    private val events = MutableSharedFlow<Any>()
    val sharedFlow = events.asSharedFlow()

    fun post(o: Any) {
        scope.launch {
            events.emit(o)
        }
    }

    private class RxBusScope : CoroutineScope {

        /**
         * SupervisorJob keeps one failed emission from cancelling later posts; failures are only
         * logged.
         */
        override val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate + RxBusExceptionHandler()

        private class RxBusExceptionHandler :
            CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Timber.tag("RxBus").d(exception)
            }
        }
    }
}
