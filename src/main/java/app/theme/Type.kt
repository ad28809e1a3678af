/*
 * Keeps Material's default Typography and defines rounded corner Shapes.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.ui.unit.dp

/** Typography and shapes that KakaoDriverTheme hands to MaterialTheme. */
val lightTypography = Typography()

/**
 * Corner radius grows with size: small is 4 dp, medium 8 dp and large 12 dp.
 */
val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(12.dp)
)
