/*
 * Holds the prompt item content in a field so callers reuse one instance.
 */
package app.carselect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object CarSelectSingletons {
    val lambda1: @Composable (LazyItemScope) -> Unit = CarSelectPromptContent
}
