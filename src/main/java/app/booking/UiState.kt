/*
 * Loading, success and error states, each carrying only a message.
 */
package app.booking

sealed interface UiState {
    data class Loading(val message: String) : UiState
    data class Success(val message: String) : UiState
    data class Error(val message: String) : UiState
}
