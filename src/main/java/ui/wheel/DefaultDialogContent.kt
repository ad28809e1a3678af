/*
 * Holds a dialog's optional title and body text, each with a color defaulting to theme colors and
 * a nullable font weight.
 */
package ui.wheel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors

data class DefaultDialogContent(
    val title: String? = null,
    val titleColor: Color = AppColors.black1,
    val titleFontWeight: FontWeight? = null,
    val content: String? = null,
    val contentColor: Color = AppColors.blue500,
    val contentFontWeight: FontWeight? = null,
)
