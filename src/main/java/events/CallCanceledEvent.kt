package events

/**
 * Posted on RxBus when the driver cancels the call while the app is in the background.
 */
object CallCanceledEvent
