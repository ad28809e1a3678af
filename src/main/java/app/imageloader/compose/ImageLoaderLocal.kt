/*
 * Wraps a static composition local holding an optional Coil ImageLoader. Callers provide a loader
 * to a subtree with `provides`, and `current` falls back to Coil's default loader for the current
 * Context when none, or null, was provided.
 */
package app.imageloader.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.ImageLoader

@JvmInline
public value class ImageLoaderLocal(
    private val delegate: ProvidableCompositionLocal<ImageLoader?> = staticCompositionLocalOf { null }
) {
    public infix fun provides(value: ImageLoader?): ProvidedValue<ImageLoader?> {
        return delegate.provides(value)
    }

    /**
     * The [ImageLoader] provided to the composition, or the default one when none is provided.
     */
    public val current: ImageLoader
        @Composable
        get() = delegate.current ?: Coil.imageLoader(LocalContext.current)
}
