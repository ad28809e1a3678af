/*
 * Renders a text button whose background and text colors switch on the enabled flag. Modifier
 * order matters: the shape clips before the background is painted, the click handler sits outside
 * the vertical padding so the padded area is included, and the inner Text's semantics are replaced
 * by a single button node.
 */
package ui.wheel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.KakaoDriverTheme

@Composable
fun WheelButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(4.dp),
    onClick: (() -> Unit)? = null
) {
    Box(modifier = modifier
        .clip(shape = shape)
        .background(color = if (enabled) AppColors.blue500 else AppColors.neutral6)
        .doOnClick {
            // A null onClick makes the click do nothing.
            onClick?.invoke()
        }
        .padding(top = 17.dp, bottom = 17.dp)
        .clearAndSetSemantics {
            role = Role.Button
            stateDescription = if (enabled) "활성화됨" else "비활성화됨"
            contentDescription = text
        }, contentAlignment = Alignment.Center) {
        Text(text = text, color = if (enabled) AppColors.white1 else AppColors.neutral5, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

@Preview
@Composable
private fun preview() {
    KakaoDriverTheme {
        // The trailing lambda fills onClick with an empty handler.
        WheelButton(text = "일간 그래프 보러가기") { }
    }
}
