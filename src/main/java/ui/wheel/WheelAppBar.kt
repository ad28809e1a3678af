/*
 * Draws a full-width black title bar that extends under the status bar. The title takes all the
 * width left over after the optional actions, and fixed 20 dp margins sit at both ends.
 */
package ui.wheel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.StringResourceIds
import app.theme.AppColors

@Composable
fun WheelAppBar(
    modifier: Modifier = Modifier,
    title: String = stringResource(StringResourceIds.app_name),
    actions: (@Composable RowScope.() -> Unit)? = null
) {
    // The background comes before statusBarsPadding, so the black also fills the status bar area,
    // while the 16.5 dp vertical padding applies below it.
    Row(
        modifier = modifier
            .background(AppColors.black)
            .statusBarsPadding()
            .fillMaxWidth()
            .padding(top = 16.5f.dp, bottom = 16.5f.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.width(20.dp))
        // weight(1f) gives the title whatever width the spacers and actions leave, which pushes
        // the actions to the right edge. Heading semantics let accessibility services treat it as
        // a heading.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .semantics { heading() },
            color = AppColors.white1,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold

        )
        // Actions are invoked in this RowScope, so they can use Row modifiers such as weight or
        // align. A null value adds nothing.
        actions?.invoke(this)
        Spacer(modifier = Modifier.width(20.dp))
    }
}

@Composable
@Preview
private fun WheelAppBarPreview() {
    WheelAppBar()
}
