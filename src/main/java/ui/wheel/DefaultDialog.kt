/*
 * Shows a modal dialog whose whole body is built in the AlertDialog buttons slot: an optional
 * centered title and message, a divider, a row of up to two text buttons, then any extra
 * composable content. DefaultDialogContent supplies the texts, colors and font weights, and each
 * ButtonContent supplies a label and an optional action. Tapping a button runs its action and then
 * onDismiss, so the caller hides the dialog from onDismiss whether it closes by a button or by a
 * dismiss request. The title, message, divider and buttons appear only when content is non-null.
 */
package ui.wheel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.theme.AppColors

/**
 * horizontalPadding is applied on both sides of the dialog. With the 16.dp default, the dialog
 * spans the window width minus 32.dp.
 */
@Composable
fun DefaultDialog(
    content: DefaultDialogContent? = null,
    extraContent: @Composable (() -> Unit)? = null,
    firstButton: ButtonContent? = null,
    secondButton: ButtonContent? = null,
    horizontalPadding: Dp = 16.dp,
    extraPadding: Dp = 16.dp,
    onDismiss: () -> Unit
) {
    // Only the buttons slot is filled, so the layout below sets every gap and divider instead of
    // AlertDialog's own title and text slots.
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // TITLE & CONTENT SECTION
                if (content != null) {
                    // Sets the 28.dp top gap before the title, and only when there is content to
                    // show.
                    Spacer(modifier = Modifier.height(28.dp))
                    // mergeDescendants lets accessibility services read the title and message as
                    // one node.
                    Column(Modifier
                        .fillMaxWidth()
                        .semantics(mergeDescendants = true) {}) {
                        // TITLE
                        content.title?.let {
                            // This is drawn whenever the title is non-null, even if the string is
                            // empty.
                            Text(
                                text = it,
                                fontSize = 16.sp,
                                color = content.titleColor,
                                fontWeight = content.titleFontWeight,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 20.dp, end = 20.dp)
                            )
                        }
                        // SPACE between TITLE & CONTENT
                        if (content.title.isNullOrEmpty() == false &&
                             content.content.isNullOrEmpty() == false
                        ) {
                            // Uses isNullOrEmpty rather than a null check, so the 12.dp gap
                            // appears only when both texts are present and non-empty.
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                        // CONTENT
                        content.content?.let {
                            Text(
                                text = it,
                                fontSize = 16.sp,
                                color = content.contentColor,
                                fontWeight = content.contentFontWeight,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 20.dp, end = 20.dp)
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(20.dp))
                    // Separates the text block from the button row, matching the color of the
                    // vertical divider between the buttons.
                    Divider(color = AppColors.grayN6, thickness = 1.dp)

                    //BUTTONS SECTION
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Min),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // weight(1f) makes a lone button fill the row. With two buttons, each gets
                        // half of the width left after the 1.dp divider.
                        firstButton?.let { button ->
                            Text(
                                text = button.title,
                                color = AppColors.black1,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center,
                            modifier = Modifier
                                    .weight(1f)
                                    .doOnClick {
                                        // The action runs before onDismiss, so it still runs while
                                        // the dialog is shown. Dismissal then follows even when
                                        // action is null.
                                        button.action?.invoke()
                                        onDismiss()
                                    }
                                    .padding(top = 12.5.dp, bottom = 12.5.dp)
                                    .clearAndSetSemantics {
                                        // clearAndSetSemantics drops the Text's own semantics, so
                                        // accessibility services see a button labelled with its
                                        // title rather than plain text.
                                        role = Role.Button
                                        contentDescription = button.title
                                    }
                            )
                        }
                        // The vertical divider is drawn only between two buttons, never beside a
                        // single one.
                        if (firstButton != null && secondButton != null)
                            // fillMaxHeight takes its height from the Row's IntrinsicSize.Min, so
                            // the divider matches the taller button label.
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .width(1.dp)
                                    .background(AppColors.grayN6)
                            )
                        // Mirrors the first button, including running the action before onDismiss
                        // and the same button semantics.
                        secondButton?.let { button ->
                            Text(
                                text = button.title,
                                color = AppColors.black1,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .weight(1f)
                                    .doOnClick {
                                        button.action?.invoke()
                                        onDismiss()
                                    }
                                    .padding(top = 12.5.dp, bottom = 12.5.dp)
                                    .clearAndSetSemantics {
                                        role = Role.Button
                                        contentDescription = button.title
                                    }
                            )
                        }
                    }
                }
                // Runs whether or not content is null, so a dialog built only from extraContent
                // has no title block, divider or buttons.
                extraContent?.invoke()
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = horizontalPadding, end = horizontalPadding),
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
        backgroundColor = AppColors.white1
    )
}
