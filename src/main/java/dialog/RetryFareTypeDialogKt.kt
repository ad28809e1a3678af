/*
 * Shows a bottom sheet for retrying a call at a new fare. The user picks either a fare set with
 * minus and plus buttons or the call's current fare, then confirms. RetryFareTypeDialog holds the
 * chosen option and the entered fare as state and passes them down to CustomView and
 * CurrentFareView, which only report taps and fare changes back through callbacks. Confirming
 * calls onCancelAndRetryCall with the chosen amount, the custom-fare flag, the call id and the
 * chosen ServiceType, then onDismiss. The back key and taps on the dimmed space above the sheet
 * only dismiss.
 */
package dialog

import android.content.Context
import android.os.Vibrator
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model3.Call
import app.time3.MoneyFormatter
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import kotlin.math.max
import kotlinx.coroutines.delay
import app.model2.ServiceType
import app.resources.Drawables
import app.resources.StringResourceIds
import app.theme.AppColors
import ui.wheel.doOnClick

/**
 * Full-screen dialog content: a dimmed backdrop with the option sheet pinned to the bottom, and a
 * retry button that reports the choice and then closes.
 */
@Composable
fun RetryFareTypeDialog(modifier: Modifier = Modifier, isCustomFare: Boolean, fareType: Call.FareType, minFare: Int, maxFare: Int, initialFare: Int, currentFare: Int, customMax: Int?, customMin: Int?, callId: String, onCancelAndRetryCall: (Int, Boolean, String, ServiceType) -> Unit, onDismiss: () -> Unit) {
    // Starts at initialFare and is changed only through CustomView's onFareChanged; since remember
    // has no key, later changes to initialFare are not picked up.
    var fareValue by remember { mutableIntStateOf(initialFare) }
    // Back press closes the dialog without calling onCancelAndRetryCall.
    BackHandler { onDismiss() }


    // METER fares offer only the entered fare; every other fare type offers the entered fare first
    // and the current fare second. Computed once per composition lifetime, with no key on
    // fareType.
    val options = remember {
        when(fareType) {
            Call.FareType.METER -> listOf(ServiceType.DIRECT)
            else -> listOf(ServiceType.DIRECT, ServiceType.CURRENT)
        }
    }
    // Starts as DIRECT for every fare type, so the stepper is open on first show, including the
    // METER case where DIRECT is the only option.
    var selectedFareTypeButtonIdx by remember { mutableStateOf(ServiceType.DIRECT) }

    // The clickable with an empty onClick and no indication consumes taps that no child handles,
    // so they do not reach anything behind the dialog and show no ripple.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.pageDimBg)
            .statusBarsPadding()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The weight makes this box take all height the sheet leaves free, which pushes the sheet
        // to the bottom; tapping this space dismisses without retrying.
        Box(modifier = Modifier.doOnClick {
            onDismiss()
        }.weight(1f).fillMaxWidth())

        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(AppColors.white1)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows are drawn in the order of options; the else branch covers ServiceType values
            // that options never contains.
            for(option in options) {
                when(option) {
                    ServiceType.DIRECT -> {
                        // isDirectOnly is true only when options has a single entry, which happens
                        // for METER fares.
                        CustomView(
                            isDirectOnly = options.size < 2,
                            fareValue = fareValue,
                            minFare = minFare,
                            maxFare = maxFare,
                            customMax = customMax,
                            customMin = customMin,
                            isSelected = selectedFareTypeButtonIdx == ServiceType.DIRECT,
                            onSelect = { selectedFareTypeButtonIdx = ServiceType.DIRECT },
                            onFareChanged = { fareValue = it }
                        )
                        // The divider only separates the two rows, so it is left out when DIRECT
                        // is the only option.
                        if(options.size > 1) {
                            Divider(
                                modifier = Modifier.fillMaxWidth(),
                                color = AppColors.neutral6,
                                thickness = 1.dp
                            )
                        }
                    }
                    ServiceType.CURRENT -> {
                        CurrentFareView(
                            amount = currentFare,
                            isSelected = selectedFareTypeButtonIdx == ServiceType.CURRENT,
                            onClick = { selectedFareTypeButtonIdx = ServiceType.CURRENT },
                        )
                    }
                    else -> {}
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.width(16.dp))
                // The button label's own semantics are replaced below, and the click runs the
                // retry callback before dismissing so the callback sees the dialog's final state.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .doOnClick {
                            // The amount sent depends on the selection: with fareValue 12000,
                            // currentFare 15000 and CURRENT selected, 15000 is passed; with DIRECT
                            // selected, 12000 is passed.
                            onCancelAndRetryCall(
                                if (selectedFareTypeButtonIdx == ServiceType.DIRECT) {
                                    fareValue
                                } else {
                                    currentFare
                                },
                                isCustomFare,
                                callId,
                                selectedFareTypeButtonIdx
                            )
                            // Runs after the retry callback, so the dialog closes whether or not
                            // the retry leads anywhere.
                            onDismiss()
                        }
                        .clip(RoundedCornerShape(4.dp))
                        .background(AppColors.primary1)
                        .padding(top = 15.dp, bottom = 15.dp)
                        .clearAndSetSemantics {
                            // clearAndSetSemantics drops the Text's own semantics, so screen
                            // readers announce this fixed label with a Button role instead of the
                            // resource text.
                            contentDescription = "다시 호출"
                            role = Role.Button
                        },
                    text = stringResource(StringResourceIds.dispatching_retry_call),
                    color = AppColors.white1,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
            Spacer(modifier = Modifier.height(20.dp))
        }

    }
}

/**
 * Radio row for the call's current fare. When unselected, the amount sits at the right end of the
 * row; when selected, it moves into a larger block below that has the same 94 dp height as
 * CustomView's stepper area.
 */
@Composable
private fun CurrentFareView(amount: Int, isSelected: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The radio icon is the only visual sign of selection; the image itself has no content
        // description because the row's state description carries it.
        val radioDrawable = if(isSelected) {
            painterResource(Drawables.ic_24_radio_on_blue)
        } else {
            painterResource(Drawables.ic_24_radio_off)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 17.dp, end = 20.dp)
                .doOnClick {
                    onClick()
                }
                .semantics(mergeDescendants = true) {
                    stateDescription = if(isSelected) {
                        "선택됨"
                    } else {
                        "선택안됨"
                    }
                    role = Role.Button
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = radioDrawable,
                contentDescription = null
            )
            Spacer(modifier = Modifier
                .width(16.dp))
            Text(
                text = stringResource(StringResourceIds.current_fare),
                color = AppColors.neutral2,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            // The small amount is hidden while selected, because the large amount below shows it
            // then.
            if(!isSelected) {
                Text(
                    text = stringResource(
                        StringResourceIds.won_format,
                        MoneyFormatter.formatMoney(amount)
                    ),
                    color = AppColors.neutral2,
                    fontSize = 16.sp
                )
            }

        }
        // Fixed 94 dp height keeps the sheet the same size whichever option is selected.
        if(isSelected) {
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(94.dp)
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 17.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    modifier = Modifier,
                    text = stringResource(
                        StringResourceIds.won_format,
                        MoneyFormatter.formatMoney(amount)
                    ),
                    color = AppColors.neutral1,
                    fontSize = 24.sp
                )
            }
        }
    }
}

/**
 * Row for a fare the user enters, with a stepper that moves fareValue in 1000 steps between
 * minFare and maxFare. It shakes and vibrates when a limit blocks a step, and shows a warning
 * under the stepper.
 */
@Composable
private fun CustomView(
    isDirectOnly: Boolean,
    fareValue: Int,
    minFare: Int,
    maxFare: Int,
    customMax: Int?,
    customMin: Int?,
    isSelected: Boolean,
    onSelect: () -> Unit,
    onFareChanged: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 17.dp, end = 20.dp, bottom = 17.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // With a single option there is nothing to choose between, so a centred title without a
        // radio is shown, though tapping it still calls onSelect.
        if(isDirectOnly) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .doOnClick {
                        onSelect()
                    },
                text = stringResource(StringResourceIds.car_direct_input),
                color = AppColors.neutral2,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        } else {
            Spacer(modifier = Modifier.height(16.dp))
            // Same radio row layout as CurrentFareView, so the two options line up and read the
            // same to screen readers.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .doOnClick {
                        onSelect()
                    }
                    .semantics (mergeDescendants = true) {
                        stateDescription = if(isSelected) {
                            "선택됨"
                        } else {
                            "선택안됨"
                        }
                        role = Role.Button
                    },
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = if(isSelected) {
                        painterResource(Drawables.ic_24_radio_on_blue)
                    } else {
                        painterResource(Drawables.ic_24_radio_off)
                    },
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    text = stringResource(StringResourceIds.car_direct_input),
                    color = AppColors.neutral2,
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.weight(1f))
                // While unselected, the row shows the entered fare at the right so the user still
                // sees it without the stepper.
                if(!isSelected) {
                    Text(
                        text = stringResource(
                            StringResourceIds.won_format,
                            MoneyFormatter.formatMoney(fareValue)
                        ),
                        color = AppColors.neutral2,
                        fontSize = 16.sp
                    )
                }
            }
        }

        // Everything remembered inside this block is forgotten when the row is deselected, so
        // toggle returns to null and no shake replays on reselect.
        if(isSelected) {
            // Null means no limit has been hit yet. Each blocked tap flips it: null becomes true,
            // then false, then true. The new value changes the LaunchedEffect key, so the effect
            // restarts and any running shake is cancelled.
            var toggle by remember { mutableStateOf<Boolean?>(null) }
            // Only snapTo is used, so the offset jumps between values without interpolation; the
            // value is applied as whole pixels through IntOffset.
            val shackingOffset = remember { Animatable(0f) }
            val context = LocalContext.current
            // Fetched once each time this block enters composition, not on every recomposition.
            val vibrator = remember { context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

            // Vibrates and shakes the fare sideways whenever a limit is hit
            LaunchedEffect(toggle) {
                // Skips the first launch, when toggle is still null, so showing the stepper
                // neither vibrates nor shakes.
                if (toggle != null) {
                    // Cancelling first stops a vibration still running from an earlier blocked tap
                    // before the new 200 ms one starts.
                    vibrator.cancel()
                    vibrator.vibrate(200)
                    // Each pass snaps through 50, 25, 0, -25, -50, -25 and 0 with 15 ms between
                    // steps, which is about 105 ms; three passes take about 315 ms and end at 0,
                    // so the text comes to rest centred.
                    repeat(3) {
                        shackingOffset.snapTo(50f)
                        delay(15)
                        shackingOffset.snapTo(25f)
                        delay(15)
                        shackingOffset.snapTo(0f)
                        delay(15)
                        shackingOffset.snapTo(-25f)
                        delay(15)
                        shackingOffset.snapTo(-50f)
                        delay(15)
                        shackingOffset.snapTo(-25f)
                        delay(15)
                        shackingOffset.snapTo(0f)
                        delay(15)
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(94.dp)
                    .padding(top = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        modifier = Modifier
                            .doOnClick(0L) {
                                // Steps down by 1000 while the fare is above minFare. For example,
                                // with minFare 3000 a fare of 4000 becomes 3000, and the next tap
                                // only shakes.
                                if(fareValue > minFare) {
                                    onFareChanged(fareValue - 1000)
                                } else {
                                    toggle = !(toggle ?: false)
                                }
                            }
                            .clearAndSetSemantics {
                                this.contentDescription = "내리기"
                                // The disabled state here matches the grey tint below, so sighted
                                // and screen-reader users both learn that the minimum has been
                                // reached.
                                this.stateDescription = if(fareValue <= minFare) {
                                    "비활성화됨"
                                } else {
                                    "활성화됨"
                                }
                            },
                        painter = painterResource(Drawables.ic_24_minus_on),
                        contentDescription = null,
                        colorFilter = if(fareValue <= minFare) {
                            ColorFilter.tint(AppColors.neutral5)
                        } else {
                            null
                        }
                    )
                    // The lambda form of offset reads the animated value during layout, so shaking
                    // moves the text without recomposing it on every step.
                    Text(
                        modifier = Modifier
                            .offset { IntOffset(shackingOffset.value.toInt(), 0) }
                            .weight(1f)
                            .clearAndSetSemantics {
                                // context.getString is used because the semantics block is not
                                // composable and cannot call stringResource; the amount is
                                // followed by a hint to use the side buttons.
                                this.contentDescription = context.getString(
                                    StringResourceIds.won_format,
                                    MoneyFormatter.formatMoney(fareValue)
                                ) + ", 좌우의 내리기, 올리기 버튼으로 조정해주세요."
                            },
                        text = stringResource(
                            StringResourceIds.won_format,
                            MoneyFormatter.formatMoney(fareValue)
                        ),
                        color = AppColors.black1,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Image(
                        modifier = Modifier
                            .doOnClick(0L) {
                                // Steps up by 1000 while the fare is below maxFare; at or above it
                                // the tap triggers the shake and vibration instead.
                                if(fareValue < maxFare) {
                                    onFareChanged(fareValue + 1000)
                                } else {
                                    toggle = !(toggle ?: false)
                                }
                            }
                            .clearAndSetSemantics {
                                this.contentDescription = "올리기"
                                this.stateDescription = if(fareValue >= maxFare) {
                                    "비활성화됨"
                                } else {
                                    "활성화됨"
                                }
                            },
                        painter = painterResource(Drawables.ic_24_plus_off),
                        contentDescription = null,
                        colorFilter = if(fareValue >= maxFare) {
                            ColorFilter.tint(AppColors.neutral5)
                        } else {
                            null
                        }
                    )
                }
                // The first matching case wins. With minFare 3000 and fare 3000, the minimum
                // warning shows. With customMax 40000 and fare 50000, warning 1 shows. With
                // customMin 10000 and fare 9000, max(9000, 0) = 9000 is at least 9000, so warning
                // 2 shows. Any fare of 100000 or more also gives warning 1.
                val warningText = if(minFare >= fareValue) {
                    stringResource(StringResourceIds.min_fare_warning)
                } else if(maxFare <= fareValue) {
                    stringResource(StringResourceIds.max_fare_warning)
                } else if(100000 <= fareValue || (customMax != null && customMax < fareValue)) {
                    stringResource(StringResourceIds.custom_fare_warning_1)
                } else if(customMin != null && max(customMin - 1000, 0) >= fareValue) {
                    stringResource(StringResourceIds.custom_fare_warning_2)
                } else {
                    null
                }
                // No text is added when no case matches, leaving the rest of the fixed-height
                // column empty.
                if(warningText != null) {
                    Text(
                        text = warningText,
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.primary5,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
