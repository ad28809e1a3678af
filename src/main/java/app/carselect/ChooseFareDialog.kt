/*
 * Shows a bottom-sheet dialog for choosing how a ride's fare is set: a fare the user enters,
 * stepped in 1000 units within the allowed bounds, or a meter fare with an estimated range.
 * ChooseFareDialog builds a CustomFare and an optional MeterFare once from the passed fare and
 * service items, and keeps the selected option and the entered amount as Compose state.
 * CustomFareView and MeterView only report clicks and amount changes back through lambdas. On
 * confirm, the selected fare is copied with the current amount and passed to
 * onSetCustomServiceItem, or the standard item is applied; the choice is logged and the dialog
 * dismissed.
 */
package app.carselect

import android.content.Context
import android.os.Vibrator
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.booking.Fare
import app.booking.FareProvider
import app.booking.ServiceItem
import app.compose.ui.StyleDecorator
import app.compose.ui.systemBarsPadding
import app.compose.ui.toStyledText
import app.home.HomeEventLogger
import app.model3.UIComponent
import app.resources.ColorRes
import app.resources.Drawables
import app.resources.StringResourceIds
import app.theme.AppColors
import app.time3.MoneyFormatter.formatMoney
import kotlinx.coroutines.delay
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max
import ui.wheel.WrappedList
import ui.wheel.doOnClick
import ui.wheel.rememberNumberFormat
import ui.wheel.wrapped

/**
 * Every choice leaves through the callbacks. onSetCustomServiceItem gets a copied CustomFare or
 * MeterFare, or null before onHomeServiceItemClick applies the standard item. onDismiss runs after
 * every confirm and on back or cancel.
 */
@Composable
fun ChooseFareDialog(
    selectedServiceItem: FareProvider,
    serviceItem: ServiceItem?,
    standardItem: ServiceItem.StandardItem?,
    economyItem: ServiceItem.EconomyItem?,
    fare: Fare?,
    onSetCustomServiceItem: (Fare?) -> Unit,
    onHomeServiceItemClick: (ServiceItem.StandardItem) -> Unit,
    onDismiss: () -> Unit,
) {
    // The custom fare prefers the standard item's fare info over the given service item
    val currentServiceItem = standardItem ?: serviceItem
    // Each field falls back from the chosen item's fareInfo to selectedServiceItem.fareInfo. The
    // amount has a longer chain: the passed fare, then the item's AI fare, then
    // selectedServiceItem's AI fare, then 0. For example, with fare null and a standard item whose
    // AI fare is 12000, the amount starts at 12000. The result is remembered without keys, so new
    // parameter values do not rebuild it while the dialog stays composed.
    var customFare by remember {
        mutableStateOf(
            Fare.CustomFare(
                fare = fare?.fare ?: currentServiceItem?.fareInfo?.aiFare?.fare
                ?: selectedServiceItem.fareInfo.aiFare?.fare ?: 0,
                minFare = currentServiceItem?.fareInfo?.minFare ?: selectedServiceItem.fareInfo.minFare,
                maxFare = currentServiceItem?.fareInfo?.maxFare ?: selectedServiceItem.fareInfo.maxFare,
                warnUpperBoundary = currentServiceItem?.fareInfo?.warnUpperBoundary
                    ?: selectedServiceItem.fareInfo.warnUpperBoundary,
                message = currentServiceItem?.fareInfo?.warnMessage ?: selectedServiceItem.fareInfo.warnMessage,
                fareInfo = currentServiceItem?.fareInfo ?: selectedServiceItem.fareInfo
            )
        )
    }
    // Holds the amount shown and stepped in the custom view, and copied into the fare on confirm.
    // It starts from the passed fare only if that is a CustomFare; otherwise it uses customFare's
    // amount. Because that amount already prefers fare?.fare, a passed MeterFare of 15000 still
    // gives 15000.
    var customFareAmount by remember { mutableIntStateOf((fare as? Fare.CustomFare ?: customFare).fare) }
    // Built from serviceItem, not standardItem. It stays null when neither serviceItem nor
    // selectedServiceItem has estimatedInfo, and the meter row is then not shown.
    var meterFare by remember {
        // Unlike customFare, the amount here never falls back to selectedServiceItem's AI fare.
        // With no passed fare and no AI fare on serviceItem it is 0.
        mutableStateOf(
            (serviceItem?.fareInfo?.estimatedInfo ?: selectedServiceItem.fareInfo.estimatedInfo)?.let { estimatedInfo ->
            Fare.MeterFare(
                fare = fare?.fare ?: serviceItem?.fareInfo?.aiFare?.fare ?: 0,
                minFare = serviceItem?.fareInfo?.minFare ?: selectedServiceItem.fareInfo.minFare,
                maxFare = serviceItem?.fareInfo?.maxFare ?: selectedServiceItem.fareInfo.maxFare,
                warnUpperBoundary = serviceItem?.fareInfo?.warnUpperBoundary
                    ?: selectedServiceItem.fareInfo.warnUpperBoundary,
                message = serviceItem?.fareInfo?.warnMessage ?: selectedServiceItem.fareInfo.warnMessage,
                estimatedInfo = estimatedInfo,
                fareInfo = serviceItem?.fareInfo ?: selectedServiceItem.fareInfo
            )
            }
        )
    }
    // Only CUSTOM and METER entries survive, in the order serviceItem lists them, and that order
    // sets the row order below. A missing list gives an empty WrappedList. In that case no option
    // row is drawn and only the buttons remain.
    val fareTypeList = remember {
        serviceItem?.fareInfo?.fareTypeList?.filter {
            it == UIComponent.FareType.CUSTOM || it == UIComponent.FareType.METER
        }?.wrapped() ?: WrappedList(emptyList<UIComponent.FareType>())
    }
    // Picks the starting selection. When both types are offered it is selectedServiceItem itself,
    // so a radio shows as on only if that object already is a CustomFare or MeterFare. A lone
    // METER type starts on the passed MeterFare or the built meterFare, which may be null. Any
    // other list, including an empty one, starts on the passed CustomFare or the built customFare.
    var selectedServiceItemState by remember {
        mutableStateOf<FareProvider?>(
            if (fareTypeList.list.size > 1) selectedServiceItem
            else if (fareTypeList.list.firstOrNull() == UIComponent.FareType.METER) fare as? Fare.MeterFare ?: meterFare
            else fare as? Fare.CustomFare ?: customFare
        )
    }
    // System back dismisses the dialog without calling onSetCustomServiceItem.
    BackHandler {
        onDismiss()
    }
    // The dimmed backdrop fills the screen inside the system-bar padding. Its click handler is an
    // empty lambda, so tapping outside the sheet does not dismiss the dialog.
    Column(
        modifier = Modifier
            .systemBarsPadding()
            .fillMaxSize()
            .background(AppColors.pageDimBg)
            .doOnClick(onClick = {}),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The weighted spacer takes all free height and pushes the sheet to the bottom of the
        // screen.
        Spacer(modifier = Modifier.weight(1f))
        // Only the top corners are rounded, so the sheet reads as rising from the bottom edge.
        Column(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .background(AppColors.white1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The shared title appears only when there are two options to choose between. A single
            // custom option shows its own heading instead, through isDirectInput.
            if (fareTypeList.list.size > 1) {
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                    text = stringResource(StringResourceIds.callhome_fare_type_select),
                    color = AppColors.black1,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
            // Rows are drawn in fareTypeList order and dispatched on the fare type.
            LazyColumn(content = {
                itemsIndexed(fareTypeList.list) { _, item ->
                    when (item) {
                        UIComponent.FareType.AI -> {
                            AIFareView(
                                item = standardItem as ServiceItem.StandardItem,
                                isSelected = selectedServiceItemState is ServiceItem.StandardItem,
                                onClick = { selectedServiceItemState = standardItem },
                            )
                        }

                        UIComponent.FareType.CUSTOM -> {
                            // isDirectInput is true when this is the only option, which swaps the
                            // radio row for a plain heading. A radio click selects the fare and
                            // resets the amount to that fare's own value. Stepping only changes
                            // customFareAmount and leaves customFare untouched.
                            CustomFareView(
                                isDirectInput = fareTypeList.list.size == 1,
                                fare = customFareAmount,
                                standardItem = standardItem,
                                economyItem = economyItem,
                                customFare = customFare,
                                isSelected = selectedServiceItemState is Fare.CustomFare,
                                onCustomFareClick  = { cf ->
                                    selectedServiceItemState = cf
                                    customFareAmount = cf.fare
                                },
                                onFareChange = { fare -> customFareAmount = fare},
                            )
                        }

                        UIComponent.FareType.METER -> {
                            // The meter row is drawn only when meterFare was built. With no
                            // estimatedInfo a METER entry renders nothing.
                            meterFare?.let { currentMeterFare ->
                            MeterView(
                                meterFare = currentMeterFare,
                                isSelected = selectedServiceItemState is Fare.MeterFare,
                                onMeterClick = { mf ->
                                    mf.let { meterFare ->
                                        selectedServiceItemState = meterFare
                                        // Selecting the meter copies its fare into the shared
                                        // amount. Confirm then copies that amount back into the
                                        // MeterFare.
                                        customFareAmount = meterFare.fare
                                    }
                                }
                            )
                            }
                        }
                    }
                }
            })
            // The two buttons share the width equally through weight, with 16dp outer margins and
            // an 8dp gap.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Spacer(modifier = Modifier.width(16.dp))
                // The border is drawn before clipping and background, so the outline sits on the
                // rounded 4dp shape. Tapping calls only onDismiss and discards any selection or
                // amount change.
                Text(
                    modifier = Modifier
                        .weight(1f, true)
                        .doOnClick(onClick = { onDismiss() })
                        .border(
                            1.dp,
                            AppColors.neutral6,
                            RoundedCornerShape(
                                topStart = 4.dp,
                                topEnd = 4.dp,
                                bottomStart = 4.dp,
                                bottomEnd = 4.dp
                            )
                        )
                        .clip(
                            RoundedCornerShape(
                                topStart = 4.dp,
                                topEnd = 4.dp,
                                bottomStart = 4.dp,
                                bottomEnd = 4.dp
                            )
                        )
                        .background(AppColors.white1)
                        .padding(top = 15.dp, bottom = 15.dp)
                        .clearAndSetSemantics { role = Role.Button },
                    text = stringResource(StringResourceIds.cancel),
                    color = AppColors.neutral1,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Semantics are cleared and replaced with the button role, so screen readers
                // announce the confirm text as a button.
                Text(
                    modifier = Modifier
                        .weight(1f, true)
                        .doOnClick  (onClick = {
                            when(selectedServiceItemState) {
                                is Fare.CustomFare -> {
                                    // The selected fare keeps its bounds, message and fareInfo;
                                    // only its amount is replaced by the stepped value.
                                    onSetCustomServiceItem((selectedServiceItemState as Fare.CustomFare).copy(fare = customFareAmount,))
                                }
                                is Fare.MeterFare -> {
                                    // The same amount state is used for the meter. It holds the
                                    // meter's own fare only if the meter row was clicked since the
                                    // last custom selection or step.
                                    onSetCustomServiceItem((selectedServiceItemState as Fare.MeterFare).copy(fare = customFareAmount,))
                                }
                                is ServiceItem -> {
                                    // Choosing the standard item clears any custom fare before it
                                    // is applied; another service item keeps the current choice.
                                    if (selectedServiceItemState is ServiceItem.StandardItem) {
                                        // Passing null first clears any custom fare, and only then
                                        // is the standard item applied through
                                        // onHomeServiceItemClick. If standardItem is null, only
                                        // the clearing happens.
                                        onSetCustomServiceItem(null)
                                        standardItem?.let {
                                            onHomeServiceItemClick(it)
                                        }
                                    }
                                }
                                // With nothing selected, no fare callback runs, but the event is
                                // still logged and the dialog still dismisses.
                                null -> Unit
                            }
                            HomeEventLogger.onClickConfirmInDirectFare(
                                selectedFare = when(selectedServiceItemState) {
                                    is Fare.CustomFare -> customFareAmount
                                    is Fare.MeterFare -> customFareAmount
                                    is ServiceItem.StandardItem -> standardItem?.fareInfo?.aiFare?.fare ?: 0
                                    is ServiceItem.EconomyItem -> economyItem?.fareInfo?.aiFare?.fare ?: 0
                                    // The logged fare is the entered amount for custom or meter,
                                    // or the matching item's AI fare, with 0 when unavailable.
                                    // fareNormal and fareBest always come from the economy and
                                    // standard items, whatever was chosen.
                                    null -> 0
                                },
                                fareNormal = economyItem?.fareInfo?.aiFare?.fare ?: 0,
                                fareBest = standardItem?.fareInfo?.aiFare?.fare ?: 0,
                                minFare = customFare.minFare
                            )
                            onDismiss()
                        })
                        .clip(
                            RoundedCornerShape(
                                topStart = 4.dp,
                                topEnd = 4.dp,
                                bottomStart = 4.dp,
                                bottomEnd = 4.dp
                            )
                        )
                        .background(AppColors.primary1)
                        .padding(top = 15.dp, bottom = 15.dp)
                        .clearAndSetSemantics { role = Role.Button },
                    text = stringResource(StringResourceIds.confirm),
                    color = AppColors.white1,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
            // Bottom padding under the buttons, inside the white sheet.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * The caller's modifier comes first in the chain through then, so the pill styling, click handling
 * and padding are applied after it. The pill uses a 30dp radius with a 1dp border, 20 by 12dp
 * inner padding plus 1dp more.
 */
@Composable
fun AIMinRecommendFareButton(
    modifier: Modifier = Modifier,
    fare: Int,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier.then(
            Modifier
                .wrapContentSize()
                .clip(RoundedCornerShape(30.dp))
                .background(AppColors.primary6)
                .border(1.dp, AppColors.primary1_3, RoundedCornerShape(30.dp))
                .doOnClick(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .padding(1.dp)
                .clearAndSetSemantics {
                    // The spoken description puts the raw integer fare into a fixed phrase. The
                    // visible text instead uses formatMoney and the custom_fare_ai_recommend
                    // string with bold styling.
                    contentDescription = "AI 추천요금 ${fare}원 설정"
                    role = androidx.compose.ui.semantics.Role.Button
                }
        ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier,
            text = formatMoney(fare).let {
                stringResource(
                    StringResourceIds.custom_fare_ai_recommend,
                    it
                ).toStyledText(StyleDecorator.Bold)
            },
            color = AppColors.primary1,
            fontSize = 16.sp,
            lineHeight = 22.sp
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The arrow is decorative, with no description of its own; it is tinted to primary1 to
        // match the text.
        Image(
            modifier = Modifier,
            painter = painterResource(id = Drawables.ic_16_arrow_right_big_white),
            contentDescription = null,
            colorFilter = ColorFilter.tint(AppColors.primary1)
        )
    }
}
@Composable
private fun AIFareView(
    item: ServiceItem.StandardItem,
    isSelected: Boolean,
    onClick: (ServiceItem.StandardItem) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 17.dp, end = 20.dp, bottom = 17.dp)
            .doOnClick(onClick = { onClick(item) }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val selectedItem =
            if (isSelected) painterResource(id = Drawables.ic_24_radio_on_blue) else painterResource(
                id = Drawables.ic_24_radio_off
            )
        Image(painter = selectedItem, contentDescription = null,)
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            modifier = Modifier,
            text = stringResource(id = StringResourceIds.standard),
            color = AppColors.neutral2,
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            modifier = Modifier
                .background(
                    colorResource(id = ColorRes.primary6),
                    RoundedCornerShape(2.dp)
                )
                .padding(horizontal = 4.dp, vertical = 1.dp),
            text = "BEST",
            color = AppColors.primary1,
            fontSize = 12.sp,
        )
    }
}

/**
 * Renders the direct-input option and, while it is selected, a stepper that changes the amount by
 * 1000 within customFare's minFare and maxFare. Every change goes out through onFareChange; the
 * displayed value comes back in as fare. Warnings and recommendations are worked out on each
 * recomposition from fare and the economy and standard AI fares.
 */
@Composable
private fun CustomFareView(
    isDirectInput: Boolean,
    fare: Int,
    standardItem: ServiceItem.StandardItem?,
    economyItem: ServiceItem.EconomyItem?,
    customFare: Fare.CustomFare,
    isSelected: Boolean,
    onCustomFareClick: (Fare.CustomFare) -> Unit,
    onFareChange: (Int) -> Unit,
) {
    // The number format is remembered and used for both the visible won text and its spoken
    // description.
    val format = rememberNumberFormat()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
            .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // As the only option, the row shows a centred heading with no radio, since there is
        // nothing to switch between.
        if (isDirectInput) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(StringResourceIds.callhome_fare_type_direct_input),
                color = AppColors.neutral1,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(12.dp))
        } else {
            val selectedItem =
                if (isSelected) painterResource(id = Drawables.ic_24_radio_on_blue) else painterResource(
                    id = Drawables.ic_24_radio_off
                )
            // Clicking passes the unchanged customFare up. The parent then resets the amount to
            // customFare.fare, dropping any earlier stepping.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .doOnClick(onClick = { onCustomFareClick(customFare) })
                    .clearAndSetSemantics {
                        // Semantics are replaced so the row is read as a single button, with a
                        // state description that follows isSelected.
                        stateDescription = if (isSelected) "선택됨" else "선택안됨"
                        contentDescription = "직접 입력"
                        role = androidx.compose.ui.semantics.Role.Button
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(painter = selectedItem, contentDescription = null)
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    modifier = Modifier,
                    text = stringResource(StringResourceIds.callhome_fare_type_direct_input),
                    color = AppColors.neutral2,
                    fontSize = 16.sp
                )
            }
        }
        // Everything below exists only while this option is selected. Its remembered state,
        // including the shake offset and the recommendation-logged flag, is discarded when the
        // option is deselected.
        if (isSelected) {
            // Starts as null and afterwards flips between true and false on each limit hit. Every
            // change re-keys the LaunchedEffect below, and the null start means nothing shakes on
            // first display.
            val isRightEvent = remember { mutableStateOf<Boolean?>(null) }
            val shakeOffset = remember { Animatable(0f) }
            val context = LocalContext.current
            val vibrator = remember { context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
            val fareNormal = economyItem?.fareInfo?.aiFare?.fare
            val fareBest = standardItem?.fareInfo?.aiFare?.fare
            // The first matching case wins. Take min 5000, max 100000, economy AI fare 12000 and
            // upper boundary 50000. A fare of 5000 shows the min warning, 100000 the max warning,
            // and 11000 the economy warning, because max(12000-1000, 0) is 11000 and 11000 >=
            // 11000. A fare of 60000 shows the upper-boundary warning.
            val warningMessage = when {
                customFare.minFare >= fare -> stringResource(StringResourceIds.min_fare_warning_new)
                customFare.maxFare <= fare -> stringResource(StringResourceIds.max_fare_warning)
                fareNormal != null && max(fareNormal - 1000, 0) >= fare -> stringResource(
                    StringResourceIds.custom_fare_warning_2_new
                )

                customFare.warnUpperBoundary < fare -> stringResource(StringResourceIds.custom_fare_warning_1)
                else -> null
            }
            // The recommendation is shown only when no warning applies, and the fare is at least
            // the standard AI fare but still under maxFare. For example, with a standard fare of
            // 20000, an amount of 20000 qualifies.
            val recommendBestMessage = if(warningMessage==null
                && fareBest != null
                && fare >= fareBest && customFare.maxFare > fare) {
                stringResource(StringResourceIds.direct_fare_recommended)
            } else {
                null
            }
            // Vibrates and shakes the fare text whenever a fare limit is hit
            LaunchedEffect(isRightEvent.value) {
                // Skips the null start. Each run cancels any running vibration, vibrates for 200
                // ms, then snaps the text through seven offsets three times at 15 ms each. It
                // always ends at 0, so the text settles back in place.
                if (isRightEvent.value != null) {
                    vibrator.cancel()
                    vibrator.vibrate(200)
                    repeat(3) {
                        listOf(50f, 25f, 0f, -25f, -50f, -25f, 0f).forEach { offset ->
                            shakeOffset.snapTo(offset)
                            delay(15)
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    modifier = Modifier
                        .doOnClick(0L, onClick = {
                            if (fare > customFare.minFare) {
                                // Hitting the minimum on the way down also shakes. For example,
                                // with min 5000 and fare 5800, 4800 <= 5000 triggers the shake,
                                // and the new fare is clamped to 5000.
                                if (fare - 1000 <= customFare.minFare) {
                                    isRightEvent.value = isRightEvent.value?.let { !it } ?: true
                                }
                                // max clamps the step, so the amount never goes below minFare.
                                onFareChange(max(fare - 1000, customFare.minFare))
                            } else {
                                // Already at or below the minimum, the press only shakes and logs
                                // the event; the amount is not changed.
                                isRightEvent.value = isRightEvent.value?.let { !it } ?: true
                                HomeEventLogger.onClickMinusAfterMinFare()
                            }
                        })
                        .clearAndSetSemantics { role = Role.Button },
                    painter = painterResource(id = Drawables.ic_24_minus_on),
                    contentDescription = null,
                    colorFilter = if (fare <= customFare.minFare) {
                        // The minus icon is greyed once the amount is at or below minFare. It is
                        // still clickable so that it can shake.
                        ColorFilter.tint(AppColors.neutral5)
                    } else {
                        null
                    },
                )
                // The horizontal offset comes from the shake animation. The weight keeps the
                // amount centred between the two icons.
                Text(
                    modifier = Modifier
                        .offset { IntOffset(shakeOffset.value.toInt(), 0) }
                        .weight(1f)
                        .clearAndSetSemantics {
                            // context.getString is used here because stringResource is composable
                            // and cannot be called inside the semantics lambda.
                            contentDescription = context.getString(
                                StringResourceIds.won_format,
                                format.format(fare)
                            )
                        },
                    text = stringResource(StringResourceIds.won_format, format.format(fare)),
                    color = if (warningMessage != null) AppColors.primary5 else AppColors.black1,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Image(
                    modifier = Modifier
                        .doOnClick(0L, onClick = {
                            if (fare < customFare.maxFare) {
                                // minOf clamps the step at maxFare. Unlike the minus button,
                                // reaching the limit on this press does not shake; only a press
                                // already at the maximum does.
                                onFareChange(minOf(fare + 1000, customFare.maxFare))
                            } else {
                                isRightEvent.value = isRightEvent.value?.let { !it } ?: true
                            }
                        })
                        .clearAndSetSemantics { role = Role.Button },
                    painter = painterResource(id = Drawables.ic_24_plus_off),
                    contentDescription = null,
                    colorFilter = if (fare >= customFare.maxFare) {
                        // The plus icon is greyed once the amount reaches maxFare.
                        ColorFilter.tint(AppColors.neutral5)
                    } else {
                        null
                    },
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
            // The message area has a fixed 120dp height. Switching between a warning, the
            // recommendation and the empty spacer therefore does not resize the sheet.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A warning takes priority over the recommendation. Only one message is ever
                // shown, and both are announced through their own content description.
                if (warningMessage != null) {
                    Text(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 24.dp)
                            .padding(horizontal = 16.dp)
                            .clearAndSetSemantics { contentDescription = warningMessage },
                        text = warningMessage,
                        color = AppColors.primary5,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                } else if (recommendBestMessage != null) {
                    Text(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 24.dp)
                            .padding(horizontal = 16.dp)
                            .clearAndSetSemantics { contentDescription = recommendBestMessage },
                        text = recommendBestMessage,
                        color = AppColors.primary1,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp
                    )
                } else {
                    Spacer(modifier = Modifier.height(24.dp))
                }
                // The button is offered only when the amount is below the economy AI fare and
                // minFare is also below it. Tapping therefore sets an amount above the lower
                // bound; for example, min 5000, economy 12000 and fare 9000 shows it.
                if (fareNormal != null && fare < fareNormal && customFare.minFare < fareNormal) {
                    // Remembered inside this branch, so the flag resets whenever the button leaves
                    // composition. The show event is therefore logged once each time the button
                    // reappears.
                    val shouldShowRecommend = remember { mutableStateOf(true) }
                    // Logs the recommendation only once while it stays visible
                    LaunchedEffect(shouldShowRecommend.value) {
                        // Setting the flag to false changes the effect's key, but the guard makes
                        // the rerun do nothing.
                        if (shouldShowRecommend.value) {
                            HomeEventLogger.onShowRecommendFareInDirectFare()
                            shouldShowRecommend.value = false
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // Tapping sets the amount straight to the economy fare through onFareChange
                    // and logs the click; the selection itself does not change.
                    AIMinRecommendFareButton(
                        fare = fareNormal,
                        onClick = {
                            onFareChange(fareNormal)
                            HomeEventLogger.onClickRecommendFareInDirectFare()
                        }
                    )
                }
            }

        } else {
            // The spacer gives unselected rows a fixed bottom gap in place of the stepper.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Shows the meter option as a radio row with a badge. While selected it also shows the estimated
 * fare range and a fixed notice, with numbers formatted in the device's default locale. It only
 * reports clicks and never changes the meter fare.
 */
@Composable
private fun MeterView(
    meterFare: Fare.MeterFare,
    isSelected: Boolean,
    onMeterClick: (Fare.MeterFare) -> Unit,
) {
    val format = remember { NumberFormat.getInstance(Locale.getDefault()) }
    val selectedItem =
        if (isSelected) painterResource(id = Drawables.ic_24_radio_on_blue) else painterResource(
            id = Drawables.ic_24_radio_off
        )
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The whole row is one button for accessibility. Its state and description are fixed
        // strings chosen by isSelected, and a click passes the unchanged meterFare up.
        Row(
            modifier = Modifier.fillMaxWidth()
                .doOnClick(onClick = { onMeterClick(meterFare) })
                .clearAndSetSemantics {
                    stateDescription = if (isSelected) "선택됨" else "선택안됨"
                    contentDescription = "미터기 요금"
                    role = androidx.compose.ui.semantics.Role.Button
               },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painter = selectedItem, contentDescription = null,)
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                modifier = Modifier,
                text = stringResource(StringResourceIds.kin_screen_flow_faretype_meter),
                color = AppColors.neutral2,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(AppColors.neutral3)
                    .padding(start = 7.dp, top = 2.dp, end = 7.dp, bottom = 2.dp),
                text = stringResource(StringResourceIds.meter_end_badge),
                color = AppColors.white1,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // The estimated range is read from estimatedInfo, not from the fare amount. For example,
        // minFare 10000 and maxFare 13000 are passed as the two formatted arguments of
        // meter_won_format.
        if (isSelected) {
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clearAndSetSemantics {
                        // The spoken text merges the estimate label and both formatted bounds into
                        // one phrase, because clearing the row's semantics hides the child texts.
                        contentDescription = "예상요금, ${
                            format.format(
                                meterFare.estimatedInfo.minFare
                            )
                        }원 에서 ${
                            format.format(
                                meterFare.estimatedInfo.maxFare
                            )
                        }원"
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier
                        .border(
                            width = 1.dp,
                            color = AppColors.neutral6,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 7.dp, vertical = 2.dp),
                    text = stringResource(StringResourceIds.estimate),
                    color = AppColors.neutral2,
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    modifier = Modifier,
                    text = stringResource(
                        StringResourceIds.meter_won_format,
                        format.format(meterFare.estimatedInfo.minFare),
                        format.format(meterFare.estimatedInfo.maxFare)
                    ),
                    color = AppColors.black1,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
            // The notice under the range comes from custom_setting_dialog_meter_warning and is
            // shown only while the meter is selected.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(StringResourceIds.custom_setting_dialog_meter_warning),
                color = AppColors.neutral2,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
