/*
 * Adds Compose helpers: a clickable modifier that drops repeat clicks by comparing system uptime
 * with the last handled click, and two functions that use remember so recompositions reuse one
 * formatter.
 */
package ui.wheel

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role
import java.text.NumberFormat
import java.time.format.DateTimeFormatter
import java.util.Locale

// Clickable that ignores clicks arriving within [duration] ms of the last handled one.
fun Modifier.doOnClick(
    duration: Long = 500,
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    // Holds the uptime of the last handled click. Starting at 0 lets the first click through once
    // uptime exceeds duration.
    val pressedTime = remember { mutableStateOf(0L) }
    val indication = ripple()
    val interactionSource = remember { MutableInteractionSource() }
    val clickableModifier = remember(duration, onClick) {
        {
            // The comparison is strict. With duration 500 and the last click at 1000 ms, clicks at
            // 1300 or 1500 are dropped and one at 1501 runs. The stamp is taken after onClick
            // returns, so a slow handler lengthens the window.
            if (SystemClock.uptimeMillis() - pressedTime.value > duration) {
                onClick()
                pressedTime.value = SystemClock.uptimeMillis()
            }
        }
    }
    clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            role = Role.Button,
            onClick = clickableModifier
        )
}

@Composable
fun rememberDateTimeFormatter(
    pattern: String = "yyyy.MM.dd",
): DateTimeFormatter {
    return remember {
        DateTimeFormatter.ofPattern(pattern)
    }
}

@Composable
fun rememberNumberFormat(): NumberFormat {
    return remember {
        NumberFormat.getInstance(Locale.getDefault())
    }
}
