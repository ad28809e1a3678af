package app.compose.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * A [Modifier] that conditionally applies system bars padding based on parameters.
 *
 * @param applyStatusBars Whether to apply status bars padding.
 * @param applyNavigationBars Whether to apply navigation bars padding.
 */
@Composable
fun Modifier.conditionalSystemBarsPadding(
    applyStatusBars: Boolean = true,
    applyNavigationBars: Boolean = true,
): Modifier =
    composed {
        // The lambda receiver here is the empty Modifier, and composed chains the result after the
        // caller's modifier, so nothing the caller set is applied twice.
        var modifier = this

        if (applyStatusBars) {
            // Each padding call adds to the padding before it, so with both flags set, any side
            // inset by both bars gets the two insets summed.
            modifier = modifier.padding(WindowInsets.statusBars.asPaddingValues())
        }
        if (applyNavigationBars) {
            modifier = modifier.padding(WindowInsets.navigationBars.asPaddingValues())
        }

        modifier
    }

/**
 * A [Modifier] that applies navigation bars padding.
 */
@Composable
fun Modifier.navigationBarsPadding(): Modifier =
    composed {
        padding(WindowInsets.navigationBars.asPaddingValues())
    }

/**
 * A [Modifier] that applies status bars padding.
 */
@Composable
fun Modifier.statusBarsPadding(): Modifier =
    composed {
        padding(WindowInsets.statusBars.asPaddingValues())
    }

/**
 * A [Modifier] that applies system bars padding.
 */
@Composable
fun Modifier.systemBarsPadding(): Modifier =
    composed {
        // Unlike applying status and navigation padding one after the other, systemBars takes the
        // union of the bar insets, so overlapping sides are not summed.
        padding(WindowInsets.systemBars.asPaddingValues())
    }
