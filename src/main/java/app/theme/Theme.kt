/*
 * Wraps composable content in a MaterialTheme whose colors come from the DarkColors palette built
 * from AppColors, with typography and shapes taken from lightTypography and shapes.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppColors.background
import app.theme.AppColors.black1
import app.theme.AppColors.neutral1
import app.theme.AppColors.white1

/**
 * Primary and secondary both use black1, with white1 as the color drawn on top of them.
 */
private val DarkColors = darkColors(
    primary = black1,
    secondary = black1,
    background = background,
    surface = white1,
    onPrimary = white1,
    onSecondary = white1,
    onBackground = background,
    onSurface = white1
)

private val LightColors = lightColors(
    primary = Color.Black,
    primaryVariant = Color.Black,
    secondary = Color.Black,
    background = neutral1,
    surface = Color.Black,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color.White,
    onSurface = Color.White
)

/**
 * The darkTheme default reads the system setting at the call site, and content is handed unchanged
 * to MaterialTheme.
 */
@Composable
fun KakaoDriverTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),

    content: @Composable () -> Unit
) {
    // The dark palette is applied regardless of darkTheme.
    val colors = DarkColors

    MaterialTheme(
        colors = colors,
        typography = lightTypography,
        shapes = shapes,
        content = content
    )
}
