/*
 * Shows a coupon-entry dialog: the user types a code, submits it through addCoupon, and sees any
 * error text the caller passes back as errorMessage. Two pieces of local state sit inside the
 * buttons slot: the text being typed and the last code that was submitted. Checking the code is
 * left to the caller, which supplies errorMessage on a later recomposition. The dialog colours the
 * input border red only while the text still equals the submitted code. The close button calls
 * onDismiss, and back press or an outside tap also reach it when the two flags allow.
 */
package app.carselect

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.resources.Drawables
import app.resources.StringResourceIds
import app.theme.AppColors
import ui.wheel.doOnClick

/**
 * A null or empty errorMessage hides the warning row and keeps the border blue. The two dismiss
 * flags are passed straight into DialogProperties.
 */
@Composable
fun ApplyCouponDialog(
    errorMessage: String?,
    // 쿠폰 적용
    addCoupon: (code: String) -> Unit,
    onDismiss: () -> Unit,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true
) {
    // All content sits in the buttons slot, with no title or text, so the layout below is fully
    // custom. usePlatformDefaultWidth = false lets fillMaxWidth with 24dp side padding set the
    // width instead of the platform's default dialog width.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp),
        shape = RoundedCornerShape(4.dp),
        backgroundColor = AppColors.white1,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = false
        ),
        buttons = {
            var code by remember { mutableStateOf("") }
            // last code handed to addCoupon; the error border only applies while the input still matches it
            var appliedCode by remember { mutableStateOf("") }
            val addCouponEvent = {
                if (code.isNotEmpty()) {
                    // An empty code is ignored, so neither the callback nor appliedCode changes.
                    // addCoupon runs first and appliedCode is set in the same click, so the next
                    // recomposition compares the input against exactly the code the caller just
                    // received.
                    addCoupon(code)
                    appliedCode = code
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "쿠폰 등록",
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.black1,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                Divider(
                    color = AppColors.divider,
                    thickness = 1.dp
                )
                // The border is red only when the input equals appliedCode and errorMessage is
                // non-empty. For example, submit "ABC" and the caller returns an error: the border
                // turns red. Type "ABCD" and it turns blue, while the error row still shows.
                // Delete back to "ABC" and it is red again. Both strings start empty, so an
                // errorMessage passed in at first display makes the border red before anything is
                // typed.
                TextField(
                    value = code,
                    onValueChange = {
                        code = it
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .border(
                            BorderStroke(
                                1.dp,
                                if (code == appliedCode && !errorMessage.isNullOrEmpty()) AppColors.red500
                                else AppColors.blue500
                            )
                        ),
                    placeholder = { Text(text = "코드입력") },
                    singleLine = true,
                    shape = RectangleShape,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = AppColors.black,
                        disabledTextColor = AppColors.transparent,
                        backgroundColor = AppColors.white1,
                        focusedIndicatorColor = AppColors.transparent,
                        unfocusedIndicatorColor = AppColors.transparent,
                        disabledIndicatorColor = AppColors.transparent,
                    ))
                // The row depends only on errorMessage, not on whether the input still matches
                // appliedCode, so the text stays visible while the user edits.
                if (!errorMessage.isNullOrEmpty()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Image(
                            painterResource(Drawables.ic_warning_big_red),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp)
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = errorMessage,
                            color = AppColors.red500,
                            fontSize = 12.sp
                        )
                    }
                }
                Divider(
                    color = AppColors.divider,
                    thickness = 1.dp
                )
                // Height IntrinsicSize.Min lets the 1dp separator's fillMaxHeight match the height
                // of the text buttons instead of growing to the available height.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Close calls onDismiss directly and does not clear code or appliedCode.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .doOnClick { onDismiss() },
                        contentAlignment = Alignment.Center
                    ) {
                        // Both buttons use the same 17.5dp vertical padding, so the two weighted
                        // halves have equal height.
                        Text(
                            text = stringResource(StringResourceIds.close),
                            modifier = Modifier.padding(top = 17.5.dp, bottom = 17.5.dp),
                            color = AppColors.primary1,
                            fontSize = 16.sp
                        )
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp)
                            .background(AppColors.divider))
                    // The apply box stays clickable even when code is empty. addCouponEvent then
                    // does nothing, and only the gray300 label colour signals that state.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .doOnClick { addCouponEvent() },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(StringResourceIds.apply),
                            modifier = Modifier.padding(top = 17.5.dp, bottom = 17.5.dp),
                            color = if (code.isEmpty()) AppColors.gray300 else AppColors.black,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    )
}
