package app.resources3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class ActionViewModel : KoinViewModel() {
    /**
     * With no replay or buffer, an action sent while nothing collects is dropped, and emit waits
     * for every collector.
     */
    private val mutableActions: MutableSharedFlow<Any> = MutableSharedFlow()

    val action: SharedFlow<Any> = mutableActions.asSharedFlow()

    protected fun getMutableActions() = mutableActions

    fun sendAction(action: Any) {
        viewModelScope.launch {
            getMutableActions().emit(action)
        }
    }
}
