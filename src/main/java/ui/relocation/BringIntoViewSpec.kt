package ui.relocation

import androidx.compose.ui.geometry.Rect

/**
 * Suspending, so callers wait until the implementation returns before continuing.
 */
interface BringIntoViewSpec {

    /**
     * @param rect the local bounds to bring into view, or null to fallback to the entire
     * local bounding box
     */
    suspend fun bringIntoView(rect: Rect? = null)
}
