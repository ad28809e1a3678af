/*
 * Renders the dispatching screen in Compose from a DispatchingResult state. DispatchingScreen
 * collects the view model's uiModel and passes it, with view-model callbacks, to
 * DispatchingScreenWithUIModel. That function draws the success layout and turns one-shot
 * dispatching errors into info or warning dialogs before consuming them.
 * DispatchingScreenWithSuccess uses flags on the success model to choose the in-progress or failed
 * layout, the trip summary card, the notification banner and the retry area, and it owns the open
 * state of the other-fare dialog. Every retry path ends in the same retry function, which takes a
 * fare, the failure flag, the quote uuid and a RetryType.
 */
package com.kakao.wheel.presentation.dispatching

import android.content.Context
import androidx.compose.animation.animateContentSize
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.kakao.wheel.R
import app.model3.Call.FareType
import app.model3.Call.PaymentType
import app.model3.CardInfo
import app.model3.Coupon
import app.model2.ServiceType as RetryType
import presentation.dispatching.view.DispatchingView
import dialog.RetryFareTypeDialog
import app.theme.AppColors
import ui.wheel.ButtonContent
import ui.wheel.DefaultDialog
import ui.wheel.DefaultDialogContent
import ui.wheel.doOnClick
import androidx.compose.foundation.layout.systemBarsPadding
import ui.wheel.rememberNumberFormat
import app.time3.MoneyFormatter

/**
 * Draws the main retry button with an "other fare" link under it. The button label and its click
 * follow the same priority. While the estimated route loads, the loading content shows and taps do
 * nothing. Otherwise the current-fare variant wins over the recommend variant when
 * showCurrentFareButton is true. For example, showLoadingEstimatedRoute=false and
 * showCurrentFareButton=true shows RetryCurrentFareButton, and a tap calls
 * onClickRetryCallWithCurrentFare.
 */
@Composable
fun DispatchingRetryButton(
    showLoadingEstimatedRoute: Boolean,
    showCurrentFareButton: Boolean,
    retryCurrentFareText: String,
    retryFareText: String,
    retryPlusFareText: String,
    onClickRetryWithRecommendFare: () -> Unit,
    onClickRetryCallWithCurrentFare: () -> Unit,
    onClickRetryWithOtherFare: () -> Unit,
    isMeterFare: Boolean,
    isDispatchNotFailed: Boolean,
    modifier: Modifier = Modifier,
) {
    // animateContentSize makes the column resize smoothly when the content switches between
    // loading, current-fare and recommend-fare states of different heights.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .animateContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Button is never disabled, so it keeps its primary color while loading. This guard is
        // the only thing that makes a tap during route loading do nothing.
        val onClickRetry: () -> Unit = {
            if (!showLoadingEstimatedRoute) {
                if (showCurrentFareButton) onClickRetryCallWithCurrentFare()
                else onClickRetryWithRecommendFare()
            }
        }

        // Elevation is zero in every state so the button stays flat. The 76dp minimum height keeps
        // it at least that tall whether it holds one line of text or two.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minHeight = 76.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                disabledElevation = 0.dp,
            ),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.primary1,
            ),
            onClick = onClickRetry,
        ) {
            Column(
                Modifier.fillMaxWidth().wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This branch order matches onClickRetry exactly, so the label shown always
                // matches the callback a tap will run.
                if (showLoadingEstimatedRoute) {
                    LoadingEstimatedRoute()
                } else {
                    if (showCurrentFareButton) {
                        RetryCurrentFareButton(retryCurrentFareText = retryCurrentFareText)
                    } else {
                        RetryRecommendFareButton(
                            retryFareText = retryFareText,
                            retryPlusFareText = retryPlusFareText,
                            isMeterFare = isMeterFare,
                        )
                    }
                }
            }
        }

        // 다른 요금으로 재호출은 현재 요금 버튼이나 경로 로딩 중에는 숨기고 누를 수 없게 한다.
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .wrapContentSize()
                .defaultMinSize(minHeight = 48.dp)
                .padding(horizontal = 8.dp)
                .alpha(if (!showCurrentFareButton && !showLoadingEstimatedRoute) 1f else 0f)
                .doOnClick {
                    // Alpha 0 only makes the row invisible. It still takes up layout space and
                    // still receives taps, so this repeated check is what actually blocks
                    // onClickRetryWithOtherFare.
                    if (!showCurrentFareButton && !showLoadingEstimatedRoute) {
                        onClickRetryWithOtherFare()
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.dispatch_retry_with_other_fare),
                color = AppColors.neutral3,
                fontSize = 14.sp,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // A null contentDescription leaves the arrow out of accessibility, so screen readers
            // announce only the text.
            Image(
                painter = painterResource(id = R.drawable.ic_16_arrow_down),
                contentDescription = null
            )
        }
    }
}

/**
 * Shows the loading label above a Lottie animation that loops forever. It emits both children
 * directly with no container of its own, so they stack inside the caller's layout, which here is
 * the centered column inside the retry button.
 */
@Composable
fun LoadingEstimatedRoute(
    modifier: Modifier = Modifier
) {
    // The delegated composition can be null until the raw resource is parsed, and the animation
    // area stays empty until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.wheel_img_payprogress))
    Text(
        text = stringResource(id = R.string.dispatch_loading_estimated_route),
        color = AppColors.white1,
        fontSize = 16.sp
    )
    LottieAnimation(
        composition = composition,
        isPlaying = true,
        iterations = LottieConstants.IterateForever
    )
}

/**
 * Retry label used when the current fare has reached the maximum fare. The bold title comes from a
 * fixed string resource, and the caller's retryCurrentFareText appears below it in smaller, dimmer
 * text.
 */
@Composable
fun RetryCurrentFareButton(
    retryCurrentFareText: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.wheel_dispatch_retry_max_fare),
            color = AppColors.white1,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier.height(2.dp))

        Text(
            text = retryCurrentFareText,
            color = AppColors.white3,
            fontSize = 14.sp,
        )
    }
}

/**
 * Retry label for the recommended fare. The caller's retryFareText is the bold title, and a
 * smaller retryPlusFareText line follows unless the fare is metered.
 */
@Composable
fun RetryRecommendFareButton(
    retryFareText: String,
    retryPlusFareText: String,
    isMeterFare: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = retryFareText,
            color = AppColors.white1,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        // isMeterFare is true when the success model's fareType is METER. In that case both the
        // 2dp gap and the plus-fare line are skipped, leaving a single line.
        if (isMeterFare.not()) {
            Spacer(modifier = Modifier.height(2.dp))

            Text(
                text = retryPlusFareText,
                color = AppColors.white3,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Entry point for the screen. collectAsStateWithLifecycle collects uiModel only while the
 * lifecycle is at least STARTED, and each new value recomposes the screen. The view-model methods
 * are passed as function references, so child composables never hold the view model itself.
 */
@Composable
fun DispatchingScreen(
    viewModel: DispatchingViewModel,
    goToNotificationPermissionSetting: () -> Unit,
) {
    val uiModel by viewModel.uiModel.collectAsStateWithLifecycle()
    DispatchingScreenWithUIModel(
        uiModel = uiModel,
        goToMain = viewModel::goToMain,
        retry = viewModel::cancelAndRetryCall,
        consumeDispatchingError = viewModel::consumeDispatchingError,
        cancelCall = viewModel::cancelCall,
        goToNotificationPermissionSetting = goToNotificationPermissionSetting,
    )
}

/**
 * Shows the screen body for Success results and manages three dialogs in local state: info,
 * warning and cancel confirmation. Each dialog is shown only while its string is non-null and
 * non-empty.
 */
@Composable
private fun DispatchingScreenWithUIModel(
    uiModel: DispatchingResult,
    goToMain: () -> Unit,
    retry: (fare: Int, isDispatchFailed: Boolean, quoteUuid: String?, type: RetryType) -> Unit,
    consumeDispatchingError: () -> Unit,
    cancelCall: (callId: String) -> Unit,
    goToNotificationPermissionSetting: () -> Unit
) {
    // Holds the call id waiting for cancel confirmation, not text to display. A non-empty value
    // opens the confirmation dialog, so an empty callId from onCancel would show nothing.
    var cancelCallMessage by remember { mutableStateOf<String?>(null) }

    // Only the Success variant draws the screen body. For any other DispatchingResult, this
    // composable shows nothing except the dialogs below.
    if (uiModel is DispatchingResult.Success) {
        DispatchingScreenWithSuccess(
            success = uiModel,
            retry = retry,
            onCancel = { isDispatchFailed, callId ->
                // 배차 실패 상태면 바로 취소하고, 아니면 취소 확인 다이얼로그를 띄운다.
                if (isDispatchFailed) {
                    cancelCall(callId)
                } else {
                    // A callId arrives here only for a call that has not failed. Storing it opens
                    // the confirmation dialog further down, and cancelCall runs only if the user
                    // taps yes.
                    cancelCallMessage = callId
                }
            },
            goToNotificationPermissionSetting = goToNotificationPermissionSetting,
        )
    }

    // These are remembered across recompositions, so a dialog stays up after its source error has
    // been consumed from the model.
    var dispatchingMessage by remember { mutableStateOf<String?>(null) }
    var warningMessage by remember { mutableStateOf<String?>(null) }

    // dispatchingError is read from the base DispatchingResult type, so an error is handled
    // whatever the result variant is, not only on Success.
    val dispatchingError = uiModel.dispatchingError
    if (dispatchingError != null) {
        when (dispatchingError) {
            is DispatchMessage.Info -> {
                dispatchingMessage = dispatchingError.message
            }

            is DispatchMessage.Warning -> {
                warningMessage = dispatchingError.message
            }
        }

        // Called during composition right after the message is copied into local state. From this
        // point the dialog depends only on that local copy, not on the model's error field.
        consumeDispatchingError()
    }

    // Info dialog. Confirming navigates to main and then clears the message. Dismissing only
    // clears it, so the user stays on this screen.
    if (dispatchingMessage?.isNotEmpty() == true) {
        DefaultDialog(
            content = DefaultDialogContent(
                content = dispatchingMessage,
                contentColor = AppColors.black1,
            ),
            firstButton = ButtonContent(
                title = stringResource(id = R.string.confirm),
                action = {
                    goToMain()
                    dispatchingMessage = null
                }
            ),
            onDismiss = {
                dispatchingMessage = null
            },
        )
    }

    // Warning dialog. Both confirm and dismiss just clear the message, and the user stays on the
    // dispatching screen.
    if (warningMessage?.isNotEmpty() == true) {
        DefaultDialog(
            content = DefaultDialogContent(
                content = warningMessage,
                contentColor = AppColors.black1,
            ),
            firstButton = ButtonContent(
                title = stringResource(id = R.string.confirm),
                action = {
                    warningMessage = null
                }
            ),
            onDismiss = {
                warningMessage = null
            },
        )
    }

    // Cancel confirmation dialog. The no button carries no action of its own, and yes cancels the
    // stored call id. onDismiss resets the id to null, which removes this dialog on the next
    // composition.
    if (cancelCallMessage?.isNotEmpty() == true) {
        DefaultDialog(
            content = DefaultDialogContent(
                content = stringResource(id = R.string.call_cancel_msg),
                contentColor = AppColors.black1,
            ),
            firstButton = ButtonContent(title = stringResource(id = R.string.no)),
            secondButton = ButtonContent(
                title = stringResource(id = R.string.yes),
                action = {
                    if (cancelCallMessage?.isNotEmpty() == true) {
                        // The lambda reads the state when the button is tapped, not when the
                        // dialog was built. The non-empty check just before it covers the not-null
                        // assertion.
                        cancelCall(cancelCallMessage!!)
                    }
                }
            ),
            onDismiss = {
                cancelCallMessage = null
            },
        )
    }
}

/**
 * Lays out the success state. A weighted status section comes first, then either the trip summary
 * card or the retry area, and finally the optional other-fare dialog. It also tracks
 * notification-permission state through a lifecycle observer.
 */
@Composable
private fun DispatchingScreenWithSuccess(
    success: DispatchingResult.Success,
    retry: (fare: Int, isDispatchFailed: Boolean, quoteUuid: String?, type: RetryType) -> Unit,
    onCancel: (isDispatchFailed: Boolean, callId: String) -> Unit,
    goToNotificationPermissionSetting: () -> Unit,
) {
    // Set to true only by the other-fare link. Cleared only by the dialog's onDismiss.
    var isRetryFareDialogOpen by remember { mutableStateOf(false) }
    rememberNumberFormat()
    // Kept as a MutableState object, not a delegated var, so it can be handed to the observer and
    // written from lifecycle callbacks outside composition. Reads through isNotificationShown
    // recompose when it changes.
    val notificationShown = remember { mutableStateOf(false) }
    val isNotificationShown by notificationShown

    // 화면이 fore 상태로 돌아와 있을 때 배너를 체크한다.
    val lifecycleOwner = LocalLifecycleOwner.current
    // A newly added observer is sent the events up to the owner's current state, so ON_RESUME also
    // fires on first composition if the screen is already resumed. Each resume re-reads the
    // notification permission, so the banner goes once it is granted.
    DisposableEffect(lifecycleOwner) {
        val observer = PermissionResumeObserver(notificationShown)
        lifecycleOwner.lifecycle.addObserver(observer)
        // The last expression of DisposableEffect must be the DisposableEffectResult. Its dispose
        // runs when lifecycleOwner changes or when this leaves composition, and it receives the
        // owner and observer it works with.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    // Whichever status section is shown takes weight 1, so it fills the leftover height and pushes
    // the summary card or retry area to the bottom.
    Column(
        Modifier
            .background(AppColors.bg2)
            .fillMaxSize()
            .systemBarsPadding()
            .animateContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A failed dispatch uses the failed layout. In that layout the banner never shows and the
        // retry area is always visible.
        if (success.isDispatchFailed) {
            DispatchingFailed(
                modifier = Modifier.weight(1f),
                callId = success.callId,
                isFailure = true,
                highProbability = success.isHighProbability,
                dispatchingTip = success.dispatchingTip,
                serviceTip = success.serviceTip,
                onCancel = onCancel,
            )
        } else {
            DispatchingSuccess(
                modifier = Modifier.weight(1f),
                callId = success.callId,
                isFailure = false,
                highProbability = success.isHighProbability,
                dispatchingTip = success.dispatchingTip,
                serviceTip = success.serviceTip,
                showRetryButton = success.showRetryButton,
                onCancel = onCancel,
            )

            // The banner appears only in the in-progress layout without a retry button, and only
            // once the resume observer has set the flag to true.
            if (isNotificationShown && success.showRetryButton.not()) {
                NotificationBanner(onClick = goToNotificationPermissionSetting)
            }
        }

        // This condition is the exact negation of the retry-area condition below, by De Morgan's
        // law. On every Success, exactly one of the summary card and the retry area is drawn.
        if (success.showRetryButton.not() && success.isDispatchFailed.not()) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 32.dp)
                    .border(
                        width = 1.dp,
                        color = AppColors.grayN6,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .background(
                        color = AppColors.white1,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A null start location or a null title shows "-" instead, and the accessibility
                // description then reads the prefix followed by "-".
                val startLocationTitle = success.startLocation?.title ?: "-"
                OtherInformationContent(
                    title = stringResource(id = R.string.start),
                    content = startLocationTitle,
                    modifier = Modifier.clearAndSetSemantics { contentDescription = "출발지 " + startLocationTitle },
                )

                Spacer(modifier = Modifier.height(8.dp))

                val endLocationTitle = success.endLocation?.title ?: "-"
                OtherInformationContent(
                    title = stringResource(id = R.string.end),
                    content = endLocationTitle,
                    modifier = Modifier.clearAndSetSemantics { contentDescription = "도착지 " + endLocationTitle },
                )

                Spacer(modifier = Modifier.height(8.dp))

                val context = LocalContext.current
                // Keyed on payment type, card and coupon, so the label is rebuilt only when one of
                // them changes. The context is captured but is not a key.
                val paymentLabel = remember(success.paymentType, success.card, success.coupon) {
                    getPaymentLabel(context, success.paymentType, success.card, success.coupon)
                }
                OtherInformationContent(
                    title = stringResource(id = R.string.payment),
                    content = paymentLabel,
                    modifier = Modifier.clearAndSetSemantics { contentDescription = "결제수단 " + paymentLabel },
                )
            }
        }

        // Shown when the model asks for a retry or the dispatch has failed. For example,
        // isDispatchFailed=true with showRetryButton=false still shows this area.
        if (success.showRetryButton || success.isDispatchFailed) {
            Spacer(modifier = Modifier.height(16.dp))

            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 40.dp)
            ) {
                // The current-fare variant is chosen when currentFare >= maxFare. With currentFare
                // 30000 and maxFare 30000, a tap retries with 30000 and RetryType.CURRENT. With
                // currentFare 25000, a tap retries with recommendFare and RetryType.RECOMMEND.
                DispatchingRetryButton(
                    showLoadingEstimatedRoute = success.showLoadingEstimatedRoute,
                    showCurrentFareButton = (success.currentFare >= success.maxFare),
                    retryCurrentFareText = success.retryCurrentFareText,
                    retryFareText = success.retryFareText,
                    retryPlusFareText = success.retryPlusFareText,
                    isDispatchNotFailed = success.isDispatchFailed.not(),
                    isMeterFare = success.fareType == FareType.METER,
                    onClickRetryWithRecommendFare = {
                        retry(success.recommendFare, success.isDispatchFailed, success.quoteUuid, RetryType.RECOMMEND)
                    },
                    onClickRetryCallWithCurrentFare = {
                        retry(success.currentFare, success.isDispatchFailed, success.quoteUuid, RetryType.CURRENT)
                    },
                    onClickRetryWithOtherFare = { isRetryFareDialogOpen = true },
                )
            }
        }
    }

    // The other-fare dialog also needs a known fareType and the retry area to be shown. If either
    // is missing, the open flag can be true with nothing shown, and it stays true until onDismiss resets it.
    if (isRetryFareDialogOpen && success.fareType != null && (success.showRetryButton || success.isDispatchFailed)) {
        // Receives the same retry function as the main button, so a fare picked here goes through
        // the same path. isCustomFare follows the failure flag. The custom range runs from
        // economyFare up to warnUpperBoundary. A null quoteUuid is sent as an empty string.
        RetryFareTypeDialog(
            modifier = Modifier,
            isCustomFare = success.isDispatchFailed,
            fareType = success.fareType,
            minFare = success.minFare,
            maxFare = success.maxFare,
            initialFare = success.recommendFare,
            currentFare = success.currentFare,
            customMax = success.warnUpperBoundary,
            customMin = success.economyFare,
            callId = success.quoteUuid.orEmpty(),
            onCancelAndRetryCall = retry,
            onDismiss = { isRetryFareDialogOpen = false },
        )
    }
}

/**
 * Layout for a dispatch still in progress. It places a cancel link at the top right, a fixed 94dp
 * gap, then DispatchingView with isUpcall set to showRetryButton. The cancel tap sends isFailure,
 * which is false at the call site, so the parent asks for confirmation before cancelling.
 */
@Composable
private fun DispatchingSuccess(
    modifier: Modifier = Modifier,
    callId: String?,
    isFailure: Boolean,
    highProbability: Boolean,
    dispatchingTip: String?,
    serviceTip: String?,
    showRetryButton: Boolean,
    onCancel: (isDispatchFailed: Boolean, callId: String) -> Unit,
) {
    Column(
        modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
    ) {
        Spacer(modifier = Modifier.height(11.dp))

        Row(
            modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // This weighted spacer takes all free width, pushing the cancel link to the end of the
            // row.
            Spacer(modifier = Modifier.weight(1f))

            Row(
                modifier = Modifier
                    .doOnClick {
                        // When callId is null, the tap is silently ignored.
                        callId?.let {
                            onCancel(isFailure, it)
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier
                        .wrapContentWidth(Alignment.End)
                        .padding(start = 4.dp),
                    text = stringResource(id = R.string.call_cancel),
                    color = colorResource(id = R.color.gray_500),
                    fontSize = 16.sp,
                )
            }
        }

        Spacer(modifier = Modifier.height(94.dp))

        DispatchingView(
            modifier = Modifier.fillMaxWidth(),
            highProbability = highProbability,
            message = dispatchingTip,
            extra = serviceTip.orEmpty(),
            isFailed = isFailure,
            isUpcall = showRetryButton,
        )
    }
}

/**
 * Layout for a failed dispatch. Its cancel link works like DispatchingSuccess's, with tighter side
 * padding. DispatchingView fills the remaining height and always gets isUpcall = true. The call
 * site passes isFailure = true, so a cancel tap cancels right away with no confirmation.
 */
@Composable
private fun DispatchingFailed(
    modifier: Modifier = Modifier,
    callId: String?,
    isFailure: Boolean,
    highProbability: Boolean,
    dispatchingTip: String?,
    serviceTip: String?,
    onCancel: (isDispatchFailed: Boolean, callId: String) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(21.dp))

        Row(
            verticalAlignment = Alignment.Top,
        ) {
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier
                    .doOnClick {
                        callId?.let {
                            onCancel(isFailure, it)
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier
                        .wrapContentWidth(Alignment.End)
                        .padding(start = 4.dp),
                    text = stringResource(id = R.string.call_cancel),
                    color = Color(0xFF5E6266),
                    fontSize = 16.sp,
                )
            }
        }

        // The weight lets the view take all the height left under the cancel row inside this
        // section.
        DispatchingView(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            highProbability = highProbability,
            message = dispatchingTip,
            extra = serviceTip.orEmpty(),
            isFailed = isFailure,
            isUpcall = true,
        )
    }
}

/**
 * Tappable banner asking the user to enable notifications. A tap runs onClick, which the screen
 * wires to the notification-permission settings navigation. It is followed by a 16dp gap.
 */
@Composable
private fun NotificationBanner(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp)
            .wrapContentHeight(),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .doOnClick { onClick() }
                .background(
                    color = AppColors.neutral1,
                    shape = RoundedCornerShape(8.dp),
                )
                .padding(top = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_32_noti_blue),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f, fill = false) lets a long message shrink and wrap to leave room for the
            // arrow, without stretching a short message across the row.
            Text(
                modifier = Modifier.weight(1f, fill = false),
                text = stringResource(id = R.string.dispatch_notification_banner_tip),
                fontSize = 14.sp,
                color = AppColors.white1
            )
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_16_arrow_right_big_white),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * One title and value row of the trip summary card. The caller's modifier replaces the semantics
 * of both texts, so screen readers read one combined description. The value is cut to one line
 * with an ellipsis.
 */
@Composable
private fun OtherInformationContent(
    title: String,
    content: String,
    modifier: Modifier,
) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Text(
            text = title,
            fontSize = 16.sp,
            color = AppColors.neutral4,
        )

        Spacer(modifier = Modifier.width(14.dp))

        Text(
            text = content,
            fontSize = 16.sp,
            color = AppColors.neutral2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Builds the payment line for the summary card. CASH maps to the offline-payment string. Any other
 * type, including null, shows the card name, or the fetch-failure string when the card or its name
 * is null. If there is a coupon, it appends ", " and the discount text built from the
 * MoneyFormatter output of discountValue.
 */
private fun getPaymentLabel(
    context: Context,
    paymentType: PaymentType?,
    card: CardInfo?,
    coupon: Coupon?,
): String {
    return when (paymentType) {
        PaymentType.CASH -> context.getString(R.string.offline_payment)
        else -> {
            val cardName = card?.cardName ?: context.getString(R.string.card_get_fail)
            val couponText = coupon?.let {
                val discountValue = MoneyFormatter.formatMoney(it.discountValue)
                ", ${context.getString(R.string.callhome_discount_fare, discountValue)}"
            }.orEmpty()
            "$cardName$couponText"
        }
    }
}

/** Sets the banner flag that [PermissionResumeObserver] writes on each resume. */
internal fun setNotificationShown(shown: MutableState<Boolean>, allow: Boolean) {
    // Writing to the state object recomposes every reader, so the banner condition in
    // DispatchingScreenWithSuccess is checked again after each write.
    shown.value = allow
}
