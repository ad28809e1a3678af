package com.kakao.wheel.presentation.dispatching

/**
 * A message the dispatching screen shows in a dialog: Info sends the rider home on confirm,
 * Warning only closes.
 */
sealed class DispatchMessage(val message: String) {
    class Info(text: String) : DispatchMessage(text)
    class Warning(text: String) : DispatchMessage(text)
}
