/*
 * Gives subclasses a one-shot action stream: sendAction emits each value on viewModelScope, and
 * collectors receive it through action.
 */
package app.resources3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class ActionViewModel<T : Any> : KoinViewModel() {
    /**
     * With no replay or buffer, actions sent while nothing is collecting are dropped.
     */
    private val mutableActions: MutableSharedFlow<T> = MutableSharedFlow()

    val action: SharedFlow<T> = mutableActions.asSharedFlow()

    protected fun getMutableActions() = mutableActions

    fun sendAction(action: T) {
        viewModelScope.launch {
            getMutableActions().emit(action)
        }
    }
}
