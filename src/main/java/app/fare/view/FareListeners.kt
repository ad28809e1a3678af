package app.fare.view

import android.view.MotionEvent
import app.model3.Call

/** The listeners that the fare views' binding adapters (FareViewKt) hand their events to. */
fun interface TouchListener {
    fun onTouch(event: MotionEvent)
}

fun interface TabSelectListener {
    fun onTabSelect(fareType: Call.FareType?)
}

fun interface FareChangeListener {
    fun changeFare(fare: Int)
}

fun interface FocusChangeListener {
    fun changeFocus(hasFocus: Boolean)
}
