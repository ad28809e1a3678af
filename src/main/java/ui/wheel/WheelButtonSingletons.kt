/*
 * Holds a composable lambda that stacks two WheelButton calls at the top start of a full-size
 * column.
 */
package ui.wheel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object WheelButtonSingletons {
    var `lambda1`: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            WheelButton(
                modifier = Modifier,
                text = "대리 호출하기",
                enabled = true,
            )
            // The second button repeats the label and modifier with enabled set to false, so the
            // two differ only in their enabled state.
            WheelButton(
                modifier = Modifier,
                text = "대리 호출하기",
                enabled = false,
            )
        }
    }
}
