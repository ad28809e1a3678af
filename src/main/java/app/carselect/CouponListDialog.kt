/*
 * Shows a coupon picker dialog with a scrollable list of coupon rows, a final "no coupon" row, a
 * divider and an add button. Picking a row hands a coupon to onSetCoupon and then calls onDismiss.
 * The "no coupon" row hands over an empty coupon instead of null. CouponItem works out its own
 * selected and expired styling by comparing ids with selectedCoupon. The caller owns all selection
 * state, and the dialog only reads selectedCoupon and couponList.
 */
package app.carselect

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.booking.HomeCoupon
import app.resources.Drawables
import app.resources.StringResourceIds
import app.theme.AppColors
import app.time3.atCurentZone
import app.ui.state.toast
import ui.wheel.doOnClick
import ui.wheel.rememberDateTimeFormatter
import ui.wheel.rememberNumberFormat

/**
 * Both dismiss flags go straight into DialogProperties. Because usePlatformDefaultWidth is false,
 * the 24dp side padding sets the dialog width instead of the platform default.
 */
@Composable
fun CouponListDialog(
    selectedCoupon: HomeCoupon?,
    couponList: List<HomeCoupon>,
    onSetCoupon: (HomeCoupon) -> Unit,
    onShowApplyCouponDialog: () -> Unit,
    onDismiss: () -> Unit,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight with fill = false lets a short list shrink to its content. A long list
                // only takes the space that is left, so the divider and add button below stay on
                // screen.
                LazyColumn(
                    modifier = Modifier.weight(1f, false)
                ) {

                    // With key = null, rows are identified by position. The shared contentType
                    // lets Compose reuse coupon rows for one another.
                    items(items = couponList, key = null, contentType = { "coupon" }) { coupon ->
                        CouponItem(selectedCoupon, coupon, onSetCoupon, onDismiss)
                    }
                    // This row sits inside the LazyColumn as its last item, so it scrolls with the
                    // coupons rather than staying pinned.
                    item {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .doOnClick {
                                    // onSetCoupon takes a non-null HomeCoupon, so clearing the
                                    // choice is sent as an empty coupon. The dialog is closed only
                                    // after the value is set.
                                    onSetCoupon(HomeCoupon.createEmptyCoupon())
                                    onDismiss()
                                }
                                .padding(start = 20.dp, top = 23.5.dp, bottom = 23.5.dp),
                            text = stringResource(id = StringResourceIds.coupon_no_select),
                            color = AppColors.gray900,
                            fontSize = 18.sp,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }

                }
                Divider(
                    color = AppColors.divider,
                    thickness = 1.dp
                )
                // This button calls onShowApplyCouponDialog without calling onDismiss, so closing
                // this dialog is left to the caller.
                PlusIconButton(Modifier, onShowApplyCouponDialog)


            }
        },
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
    )
}

@Composable
fun CouponItem(
    selectedCoupon: HomeCoupon?,
    coupon: HomeCoupon,
    onSetCoupon: (HomeCoupon) -> Unit,
    onDismiss: () -> Unit
) {
    // The context is read during composition so the click lambda can use it, because LocalContext
    // cannot be read inside that non-composable callback.
    val context = LocalContext.current
    // A null selectedCoupon means no row is selected. Otherwise rows match on id alone, so two
    // coupons sharing an id would both show as selected.
    val isSelected =
        selectedCoupon != null && coupon.id == selectedCoupon.id

    Row(
        modifier = Modifier
            .doOnClick {
                // Percent coupons can't be applied yet
                if (coupon.discountType == HomeCoupon.DiscountType.PERCENT) {
                    context.toast(context.getString(StringResourceIds.coupon_not_available))
                    // This returns only from the click lambda, so neither onSetCoupon nor
                    // onDismiss runs and the dialog stays open after the toast. Only percent
                    // coupons are stopped here, so expired coupons still reach onSetCoupon.
                    return@doOnClick
                }
                onSetCoupon(coupon)
                onDismiss()
            }
            .fillMaxWidth()
            .padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 18.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val format = rememberNumberFormat()
            // Selection wins over expiry: a selected coupon that is expired is still drawn blue
            // and bold, not gray.
            val textColor = if (isSelected) {
                AppColors.blue500
            } else {
                if (coupon.isExpired) {
                    AppColors.gray300
                } else {
                    AppColors.gray900
                }
            }
            // The discount value goes through the remembered number format before it is put into
            // the string resource along with the coupon name.
            Text(
                text = stringResource(
                    id = StringResourceIds.coupon_won_foramt,
                    format.format(coupon.discountValue),
                    coupon.name
                ),
                color = textColor,
                fontSize = 18.sp,
                fontWeight = if (isSelected) FontWeight.Bold else null,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The leading tilde in the pattern is printed before the date.
            val formatter = rememberDateTimeFormatter("~yyyy.MM.dd")
            // Both a null usableUntil and a null result from atCurentZone give an empty string.
            // The second Text is still laid out, just blank.
            val usableUntilText = coupon.usableUntil?.let {
                it.atCurentZone()?.format(formatter)
            } ?: ""
            Text(
                text = usableUntilText,
                color = AppColors.neutral3,
                fontSize = 14.sp
            )
        }
        // An expired coupon gets this red outlined badge on top of its gray title, unless it is
        // selected.
        if (coupon.isExpired) {
            Text(
                text = stringResource(id = StringResourceIds.unavailable),
                modifier = Modifier
                    .border(
                        BorderStroke(1.dp, AppColors.mainRed), shape = CircleShape
                    ),
                color = AppColors.mainRed,
                fontSize = 12.sp
            )
        }

        if (isSelected) {
            // The check icon has a null content description.
            Image(painterResource(Drawables.ic_selected), null)
        }

    }
}


@Composable
private fun PlusIconButton(modifier: Modifier, onClick: () -> Unit) {
    // The background comes before doOnClick and padding, so the gray fill and the click area both
    // cover the full padded row.
    Row(
        modifier = modifier
            .background(AppColors.gray000)
            .doOnClick(onClick = onClick)
            .fillMaxWidth()
            .padding(top = 18.dp, bottom = 18.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(Drawables.ic_plus), null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(id = StringResourceIds.coupon_add_new),
            color = AppColors.gray700,
            fontSize = 16.sp
        )
    }
}
