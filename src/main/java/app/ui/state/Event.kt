package app.ui.state

import androidx.lifecycle.Observer

/**
 * A value for LiveData that is handed out once: the first getContentIfNotHandled() takes it.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}

/**
 * Passes each event's content to block, once.
 */
class LiveDataObserverWrapper<T>(private val block: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(block)
    }
}
