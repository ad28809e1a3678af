/*
 * Renders a bold "BEST" text badge on a rounded blue fill, appending its own styling after any
 * modifier the caller passes.
 */
package ui.wheel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
fun BestBadge(modifier: Modifier = Modifier) {
    Text(
        text = "BEST",
        modifier = modifier.clip(RoundedCornerShape(6.dp))
            .background(AppColors.blue500)
            .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp)
            .clearAndSetSemantics { },
        color = AppColors.white1,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold
    )
}
