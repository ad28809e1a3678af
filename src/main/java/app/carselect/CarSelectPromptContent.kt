/*
 * Renders the car-selection prompt as one lazy-list item: full-width white text on a blue
 * background, marked as a heading for accessibility.
 */
package app.carselect

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Blue500
import app.theme.White1

internal object CarSelectPromptContent : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // The item scope is not used. The background comes before the padding, so the padded
        // margin is also drawn blue. The heading semantics let screen readers jump to this text as
        // a section title.
        Text(
            text = "차량을 선택해주세요.",
            modifier = Modifier
                .fillMaxWidth()
                .background(Blue500)
                .padding(start = 22.dp, end = 22.dp, top = 16.dp, bottom = 16.dp)
                .semantics { heading() },
            color = White1,
            fontSize = 20.sp,
        )
    }
}
