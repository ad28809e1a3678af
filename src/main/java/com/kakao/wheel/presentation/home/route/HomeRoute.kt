/*
 * Renders the home route by collecting the view model's UI state and choosing between the plain
 * home screen and the screen with a route, then layering dialogs and a loading overlay on top,
 * each shown only while its state field is set. Most dialogs are driven by nullable or boolean
 * fields in the view model's state, and their dismiss callbacks go back to the view model's
 * consume functions. Two dialogs use local Compose state instead: the custom service setting
 * dialog and the payment-disagreement guide. A lifecycle observer clears the custom setting state
 * whenever the screen stops.
 */
package com.kakao.wheel.presentation.home.route

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.kakao.wheel.domain.model.RecommendedPlace
import com.kakao.wheel.presentation.home.route.model.Card
import com.kakao.wheel.presentation.home.route.model.SelectableServiceItem
import com.kakao.wheel.presentation.home.route.model.ServiceItemSelection
import com.kakao.wheel.presentation.home.route.model.WheelLocation
import component.ButtonText
import component.DefaultDialog
import component.DisplayText
import destination.HomeWithDestinationScreen
import dialog.ApplyCouponDialog
import dialog.CarSelectDialog
import dialog.CardListDialog
import dialog.CouponListDialog
import dialog.CustomSettingDialog
import dialog.PayAgreementDialog
import home.HomeScreen
import com.kakao.wheel.R
import start.StartType
import state.HomeRouteType
import state.HomeUiState
import theme.PageDimBg
import theme.Primary1

/**
 * Wires the view model to the stateless screen by turning each user action into a view model call;
 * navigation callbacks come from the caller.
 */
@Composable
internal fun HomeRoute(
    viewModel: HomeViewModel,
    onStartClick: (StartType?, WheelLocation) -> Unit,
    onEndClick: (WheelLocation) -> Unit,
    onClickRetry: () -> Unit,
    goToWebViewByUrl: (context: Context, url: String) -> Unit,
    goToMenuActivity: (context: Context) -> Unit,
) {
    // Non-null shows CustomSettingDialog for this selection; it is set through
    // setDefaultServiceItem from the route screen and cleared on dismiss or when the lifecycle
    // stops.
    var defaultServiceItemState by remember { mutableStateOf<ServiceItemSelection?>(null) }
    // Set to true only when the user declines the payment agreement; it keeps the guide dialog up
    // until that dialog is dismissed.
    var disagreeGuideState by remember { mutableStateOf(false) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so the observer is registered once when this composable enters composition
    // and removed in onDispose when it leaves.
    DisposableEffect(Unit) {
        // Close the custom setting dialog once the screen stops.
        val observer = object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                defaultServiceItemState = null
                // The state is cleared before the default handling runs.
                super.onStop(owner)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            // Removing the observer stops the lifecycle from calling back into state that belongs
            // to a composable no longer in composition.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Collection is tied to the lifecycle, and each new state emission recomposes this route, its
    // screen and its dialogs.
    val uiState by viewModel.uiModel.collectAsStateWithLifecycle()
    // Read from the same state snapshot, so the chosen screen always matches the rest of uiState.
    val homeRouteType: HomeRouteType = uiState.homeRouteType

    HomeRouteScreen(
        uiState = uiState,
        homeRouteType = homeRouteType,
        onClickTopBanner = { viewModel.clickTopBanner(it) },
        onStartClick = onStartClick,
        onEndClick = onEndClick,
        onClickRetry = onClickRetry,
        goToWebViewByUrl = goToWebViewByUrl,
        goToMenuActivity = goToMenuActivity,
        callClick = { start, end, currentCard, selectedServiceItem ->
            viewModel.callClick(start, end, currentCard, selectedServiceItem)
        },
        getCardList = { viewModel.getCardList() },
        getCouponList = { viewModel.getCouponList() },
        showAddCouponDialog = { viewModel.showAddCouponDialog() },
        onClickRecommendedDestination = { viewModel.onClickRecommendedDestination(it) },
        updateEstimatedFare = { start, end -> viewModel.updateEstimatedFare(start, end) },
        homeServiceItemClick = { viewModel.homeServiceItemClick(it) },
        setDefaultServiceItem = { defaultServiceItem -> defaultServiceItemState = defaultServiceItem },
    )

    if (uiState.cardWrapper != null) {
        // uiState is a delegated property, so Kotlin cannot smart-cast cardWrapper after the null
        // check, which is why the value is re-read with !!.
        CardListDialog(
            selectedCard = uiState.selectedCard,
            cardWrapper = uiState.cardWrapper!!,
            setSelectedCard = { card -> viewModel.setSelectedCard(card) },
            goToRegistrationPage = { viewModel.goToKakaoPay(it) },
            dismissDialog = { viewModel.consumeCardWrapper() }
        )
    }

    if (uiState.isShowAddCouponDialog) {
        // The error message comes from uiState, so a failed addCoupon is shown inside the dialog
        // that is already open.
        ApplyCouponDialog(
            errorMessage = uiState.addCouponDialogErrorMessage,
            addCoupon = { coupon -> viewModel.addCoupon(coupon) },
            dismissDialog = { viewModel.consumeAddCouponDialog() }
        )
    }

    // Both null and an empty list hide the dialog, so an empty coupon result shows nothing here.
    if (uiState.couponList != null && uiState.couponList!!.isNotEmpty()) {
        CouponListDialog(
            selectedCoupon = uiState.selectedCoupon,
            couponList = uiState.couponList!!,
            setSelectedCoupon = { coupon -> viewModel.setCoupon(coupon) },
            showAddCouponDialog = { viewModel.showAddCouponDialog() },
            dismissDialog = { viewModel.consumeCouponList() },
        )
    }

    if (defaultServiceItemState != null) {
        // Gets both the economy and the custom items so the user can choose between them; the
        // choice is passed to setCustomServiceItem, and closing the dialog only clears the local
        // state.
        CustomSettingDialog(
            currentServiceItem = defaultServiceItemState!!,
            economyServiceItem = uiState.economyServiceItem,
            customServiceItem = uiState.customServiceItem,
            setCustomServiceItem = { viewModel.setCustomServiceItem(it) },
            dismissDialog = { defaultServiceItemState = null },
        )
    }

    if (uiState.isShowPayAgreementDialog != null) {
        // The field holds the agreement items themselves rather than a flag, and a non-null value
        // means the dialog is shown.
        PayAgreementDialog(
            agreementItems = uiState.isShowPayAgreementDialog!!,
            confirm = { isAgree ->
                if (isAgree) viewModel.sendPayAgreement()
                else {
                    // Declining closes the agreement dialog first and then opens the guide;
                    // accepting only sends the agreement and leaves closing the dialog to later
                    // state changes.
                    viewModel.consumePayAgreementDialog()
                    disagreeGuideState = true
                }
            },
            dismissDialog = { viewModel.consumePayAgreementDialog() }
        )
    }

    if (disagreeGuideState) {
        // Only a confirm button is given, and dismissing it resets the local flag.
        DefaultDialog(
            title = DisplayText(stringResource(R.string.payagreement_disagree_guide)),
            rightButton = ButtonText(stringResource(R.string.confirm)),
            dismissDialog = { disagreeGuideState = false },
        )
    }

    if (uiState.isShowCurrentLocationConfirmDialog != null) {
        // The non-null field supplies the place title highlighted in bold inside the confirmation
        // text; "yes" goes on to checkCar, while "re-select" has no click action of its own.
        DefaultDialog(
            title = DisplayText(
                stringResource(R.string.confirm_current_location),
                highlightText = uiState.isShowCurrentLocationConfirmDialog?.title,
                fontWeight = FontWeight.Bold,
            ),
            rightButton = ButtonText(stringResource(R.string.yes), buttonClick = { viewModel.checkCar() }),
            leftButton = ButtonText(stringResource(R.string.re_select)),
            dismissDialog = { viewModel.consumeCurrentLocationConfirmDialog() },
        )
    }

    if (uiState.isShowCarSelectDialog != null) {
        // The car list sits inside DefaultDialog's content slot, and both the inner and outer
        // dismiss paths call consumeCarSelectDialog.
        DefaultDialog(
            content = {
                CarSelectDialog(
                    modifier = Modifier,
                    carList = uiState.isShowCarSelectDialog!!,
                    selectCar = {
                        viewModel.setSelectedUserCar(it)
                        viewModel.makeCallRequestBeforeCheckPinNumber()
                    },
                    dismissDialog = { viewModel.consumeCarSelectDialog() }
                )
            },
            dismissDialog = { viewModel.consumeCarSelectDialog() }
        )
    }

    // While a call is in progress, a full-size dimmed box with a centred spinner is drawn.
    if (uiState.isCalling) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(PageDimBg),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = Primary1)
        }
    }
}

/**
 * Stateless screen switch: every value comes from uiState or a callback, so it holds no state of
 * its own.
 */
@Composable
private fun HomeRouteScreen(
    uiState: HomeUiState,
    homeRouteType: HomeRouteType,
    onClickTopBanner: (String) -> Unit,
    onStartClick: (StartType?, WheelLocation) -> Unit,
    onEndClick: (WheelLocation) -> Unit,
    onClickRetry: () -> Unit,
    onClickRecommendedDestination: (RecommendedPlace) -> Unit,
    goToWebViewByUrl: (context: Context, url: String) -> Unit,
    goToMenuActivity: (context: Context) -> Unit,
    getCardList: () -> Unit,
    showAddCouponDialog: () -> Unit,
    getCouponList: () -> Unit,
    updateEstimatedFare: (
        actualStartLocationDetail: WheelLocation.LocationDetail,
        actualEndLocationDetail: WheelLocation.LocationDetail,
    ) -> Unit,
    homeServiceItemClick: (SelectableServiceItem) -> Unit,
    setDefaultServiceItem: (ServiceItemSelection) -> Unit,
    callClick: (startLocation: WheelLocation, endLocation: WheelLocation, currentCard: Card?, selectedServiceItem: SelectableServiceItem?) -> Unit,
) {
    // Only HOME_WITH_ROUTE shows the route screen; every other route type falls back to
    // HomeScreen, which gets banners and recommended destinations but no fare, card or coupon
    // callbacks.
    when (homeRouteType) {
        // The coupon action chooses a path: with no selected coupon and a count of 0 or less, it
        // opens the add-coupon dialog (for example null and 0); otherwise it fetches the coupon
        // list (for example null and 3, or a selected coupon with 0).
        HomeRouteType.HOME_WITH_ROUTE -> HomeWithDestinationScreen(
            uiState = uiState,
            startLocationDetail = uiState.startLocationDetail,
            endLocationDetail = uiState.endLocationDetail,
            defaultServiceItem = uiState.defaultServiceItem,
            customServiceItem = uiState.customServiceItem,
            normalServiceItem = uiState.normalServiceItem,
            economyServiceItem = uiState.economyServiceItem,
            selectedServiceItem = uiState.selectedServiceItem,
            forcedUpdateEstimatedFare = uiState.forcedEstimatedUpdate,
            serviceItemErrorMessage = uiState.serviceItemErrorMessage,
            currentCard = uiState.selectedCard,
            currentCoupon = uiState.selectedCoupon,
            couponCount = uiState.couponCount,
            estimateFare = uiState.estimatedFareText,
            isShowNewSettingMenu = uiState.isShowNewSettingMenu,
            onStartClick = onStartClick,
            onEndClick = onEndClick,
            updateEstimatedFare = updateEstimatedFare,
            getCardList = getCardList,
            homeServiceItemClick = homeServiceItemClick,
            showCouponList = { coupon, couponCount ->
                if (coupon == null && couponCount <= 0) showAddCouponDialog()
                else getCouponList()
            },
            setDefaultServiceItem = setDefaultServiceItem,
            callClick = callClick,
            goToMenuActivity = goToMenuActivity,
            onClickRetry = onClickRetry,
        )

        else -> HomeScreen(
            startLocationDetail = uiState.startLocationDetail,
            endLocationDetail = uiState.endLocationDetail,
            isShowNewSettingMenu = uiState.isShowNewSettingMenu,
            banner = uiState.banner,
            topBanner = uiState.topBanner,
            recommendDestination = uiState.recommendDestination,
            onClickTopBanner = onClickTopBanner,
            goToWebViewByUrl = goToWebViewByUrl,
            onClickRetry = onClickRetry,
            onStartClick = onStartClick,
            onEndClick = onEndClick,
            onClickRecommendedDestination = onClickRecommendedDestination,
            goToMenuActivity = goToMenuActivity,
        )
    }
}
