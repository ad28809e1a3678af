package app.ui.action

/**
 * Content for the screen, with the listener that the screen calls back with the user's choice.
 */
class ActionEvent<T, R>(val content: T, val successListener: ((R) -> Unit)? = null)
