package app.events

/**
 * Posted on RxBus when the location client cannot connect.
 */
object LocationConnectionFailed
