/*
 * Collects the view model's UI model while the lifecycle is active and shows either the home
 * screen with a destination or the plain home screen. Dialogs are then layered on top, each driven
 * by one field of that model. Most dialogs appear while their field is non-null or true, and they
 * close through the view model's matching consume method, so the view model decides when they are
 * visible. Only two flags live in this composable: the fare provider for the fare dialog and the
 * notice shown after a pay-agreement refusal. A dimmed progress overlay is added last while a call
 * is in progress.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.booking.Card
import app.booking.FareProvider
import app.booking.LocationInfo
import app.model.MessageType
import app.carselect.ApplyCouponDialog
import app.carselect.CarSelectDialog
import app.carselect.CardListDialog
import app.carselect.ChooseFareDialog
import app.carselect.CouponListDialog
import app.carselect.PayAgreementDialog
import app.model3.RecommendedPlace
import app.resources.StringResourceIds
import app.theme.AppColors
import com.kakao.wheel.presentation.home.route.HomeViewModel
import home.dest.HomeWithDestinationScreen
import presentation.home.HomeScreen
import ui.wheel.ButtonContent
import ui.wheel.DefaultDialog
import ui.wheel.DefaultDialogContent

/**
 * Navigation callbacks are passed through unchanged; every other action is a method reference on
 * viewModel, so the model's state changes whenever one of these actions runs.
 */
@Composable
fun HomeRoute(
    viewModel: HomeViewModel,
    onStartClick: (MessageType, LocationInfo?) -> Unit,
    onEndClick: (LocationInfo?) -> Unit,
    onClickRetry: () -> Unit,
    goToWebViewByUrl: (Context, String) -> Unit,
    goToMenuActivity: (Context) -> Unit
) {
    // A non-null serviceItem both opens ChooseFareDialog and tells it which provider was tapped.
    // It is filled through defaultServiceItemSetter and cleared when the dialog is dismissed or
    // the lifecycle stops. Because it uses remember rather than rememberSaveable, it is lost on a
    // configuration change.
    val (serviceItem, setServiceItem) = remember { mutableStateOf<FareProvider?>(null) }
    // This flag becomes true only when the pay agreement is refused, and it goes back to false
    // when the notice is dismissed.
    val (showDisagreeDialog, setShowDisagreeDialog) = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, the observer is added once when the route enters composition, and onDispose
    // removes it when the route leaves.
    DisposableEffect(Unit) {
        // Closes the fare selection dialog once the screen is stopped
        val observer = object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                setServiceItem(null)
                super.onStop(owner)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // The State object is kept, not just its value, because the car-select dialog reads it again
    // later through getHomeRouteState.
    val stateResult = viewModel.uiModel.collectAsStateWithLifecycle()
    val state = stateResult.value
    val homeType = state.homeRouteType

    HomeRouteScreen(
        uiModel = state,
        homeRouteType = homeType,
        clickTopBanner = viewModel::clickTopBanner,
        onStartClick = onStartClick,
        onEndClick = onEndClick,
        onClickRetry = onClickRetry,
        onClickRecommendedDestination = viewModel::onClickRecommendedDestination,
        goToWebViewByUrl = goToWebViewByUrl,
        goToMenuActivity = goToMenuActivity,
        getCardList = viewModel::getCardList,
        showAddCouponDialog = viewModel::showAddCouponDialog,
        getCouponList = viewModel::getCouponList,
        updateEstimatedFare = viewModel::updateEstimatedFare,
        homeServiceItemClick = viewModel::homeServiceItemClick,
        defaultServiceItemSetter = setServiceItem,
        callClick = viewModel::callClick
    )

    // The card dialog stays on screen for as long as cardWrapper is non-null; dismissing it calls
    // consumeCardWrapper.
    if (state.cardWrapper != null) {
        CardListDialog(
            state.selectedCard,
            state.cardWrapper,
            viewModel::setSelectedCard,
            viewModel::goToKakaoPay,
            onDismiss = viewModel::consumeCardWrapper
        )
    }

    if (state.isShowAddCouponDialog) {
        ApplyCouponDialog(
            state.addCouponDialogErrorMessage,
            viewModel::addCoupon,
            viewModel::consumeAddCouponDialog
        )
    }

    // The result's message becomes the dialog title, and a single confirm button is shown.
    state.isShowAddCouponResultDialog?.let { result ->
        DefaultDialog(
            content = DefaultDialogContent(title = result.message),
            secondButton = ButtonContent(title = stringResource(id = StringResourceIds.confirm)),
            onDismiss = viewModel::consumeAddCouponResultDialog
        )
    }

    // A null list and an empty list both show nothing, so an empty coupon result never opens the
    // list dialog.
    if (state.couponList?.isNotEmpty() == true) {
        CouponListDialog(
            state.selectedCoupon,
            state.couponList,
            viewModel::setCoupon,
            viewModel::showAddCouponDialog,
            viewModel::consumeCouponList
        )
    }

    // The dialog receives the tapped provider along with the default, normal, economy and custom
    // items. Its trailing lambda closes it by clearing the local serviceItem only.
    if (serviceItem != null) {
        ChooseFareDialog(
            serviceItem,
            state.defaultServiceItem,
            state.normalServiceItem,
            state.economyServiceItem,
            state.customServiceItem,
            viewModel::setCustomServiceItem,
            viewModel::homeServiceItemClick
        ) {
            setServiceItem(null)
        }
    }

    if (state.isShowPayAgreementDialog != null) {
        PayAgreementDialog(state.isShowPayAgreementDialog, { value ->
            when (value) {
                true -> {
                    viewModel.sendPayAgreement()
                }
                false -> {
                    viewModel.consumePayAgreementDialog()
                    setShowDisagreeDialog(true)
                }
            }
        }) {
            // Dismissing the dialog without an answer only consumes it and does not show the
            // notice.
            viewModel.consumePayAgreementDialog()
        }
    }

    if (showDisagreeDialog) {
        DefaultDialog(
            content = DefaultDialogContent(
                title = stringResource(id = StringResourceIds.payagreement_disagree_guide),
            ),
            secondButton = ButtonContent(title = stringResource(id = StringResourceIds.confirm)),
            onDismiss = {
                setShowDisagreeDialog(false)
            },
        )
    }

    // The dialog shows the confirmation title with the location's title in bold underneath. Only
    // the "yes" button has an action, checkCar; the re-select button is given a title only.
    state.isShowCurrentLocationConfirmDialog?.let { dialogData ->
        DefaultDialog(
            content = DefaultDialogContent(
                title = stringResource(id = StringResourceIds.confirm_current_location),
                content = dialogData.title,
                contentFontWeight = FontWeight.Bold
            ),
            firstButton = ButtonContent(
                title = stringResource(id = StringResourceIds.re_select)
            ),
            secondButton = ButtonContent(
                title = stringResource(id = StringResourceIds.yes),
                action = viewModel::checkCar
            ),
            onDismiss = viewModel::consumeCurrentLocationConfirmDialog
        )
    }

    // The car list is read from stateResult when extraContent composes, not from the state
    // snapshot taken above. The non-null assertion therefore relies on isShowCarSelectDialog still
    // being set at that moment. A tapped car is stored first, and then the call request is
    // started.
    if (state.isShowCarSelectDialog != null) {
        DefaultDialog(
            extraContent = {
                CarSelectDialog(
                    Modifier,
                    list = getHomeRouteState(stateResult).isShowCarSelectDialog!!,
                    onClick = {
                        viewModel.setSelectedUserCar(it)
                        viewModel.makeCallRequestBeforeCheckPinNumber()
                    },
                    onDismiss = viewModel::consumeCarSelectDialog
                )
            },
            onDismiss = viewModel::consumeCarSelectDialog
        )
    }

    // The overlay fills the whole size with the dim page color and centres a spinner in it.
    if (state.isCalling) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = AppColors.pageDimBg), contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = AppColors.primary1)
        }
    }
}

/**
 * Only HOME_WITH_ROUTE selects the destination screen; every other HomeRouteType value falls
 * through to HomeScreen.
 */
@Composable
private fun HomeRouteScreen(
    uiModel: HomeRouteUIModel,
    homeRouteType: HomeRouteType,
    clickTopBanner: (String) -> Unit,
    onStartClick: (MessageType, LocationInfo?) -> Unit,
    onEndClick: (LocationInfo?) -> Unit,
    onClickRetry: () -> Unit,
    onClickRecommendedDestination: (RecommendedPlace) -> Unit,
    goToWebViewByUrl: (Context, String) -> Unit,
    goToMenuActivity: (Context) -> Unit,
    getCardList: () -> Unit,
    showAddCouponDialog: () -> Unit,
    getCouponList: () -> Unit,
    updateEstimatedFare: (LocationInfo.LocationDetail, LocationInfo.LocationDetail) -> Unit,
    homeServiceItemClick: (FareProvider) -> Unit,
    defaultServiceItemSetter: (FareProvider) -> Unit,
    callClick: (LocationInfo, LocationInfo, Card?, FareProvider?) -> Unit
) {
    // The context captured here is used to adapt goToMenuActivity into the argument-less callback
    // that the destination screen expects.
    val context = LocalContext.current
    when (homeRouteType) {
        HomeRouteType.HOME_WITH_ROUTE -> HomeWithDestinationScreen(
            uiModel = uiModel,
            startLocationDetail = uiModel.startLocationDetail,
            endLocationDetail = uiModel.endLocationDetail,
            serviceItem = uiModel.defaultServiceItem,
            customFare = uiModel.customServiceItem,
            standardItem = uiModel.normalServiceItem,
            economyItem = uiModel.economyServiceItem,
            selectedPaymentOption = uiModel.selectedServiceItem,
            refreshEstimatedFare = uiModel.forcedEstimatedUpdate,
            callBlockedMessage = uiModel.serviceItemErrorMessage,
            card = uiModel.selectedCard,
            coupon = uiModel.selectedCoupon,
            couponCount = uiModel.couponCount,
            estimatedFareState = uiModel.estimatedFareText,
            hasMenuBadge = uiModel.isShowNewSettingMenu,
            onStartClick = onStartClick,
            onEndClick = onEndClick,
            onUpdateEstimatedFare = updateEstimatedFare,
            onCardClick = getCardList,
            onHomeServiceItemClick = homeServiceItemClick,
            onShowCouponDialog = { coupon, count ->
                if (coupon == null && count <= 0)
                    showAddCouponDialog()
                else
                    getCouponList()
            },
            onCustomSettingClick = defaultServiceItemSetter,
            onCallClick = callClick,
            goToMenuActivity = { goToMenuActivity(context) },
            onClickRetryCurrentLocation = onClickRetry
        )

        else -> HomeScreen(
            startLocationDetail = uiModel.startLocationDetail,
            endLocationDetail = uiModel.endLocationDetail,
            showMenu = uiModel.isShowNewSettingMenu,
            bottomBanner = uiModel.banner,
            topBanner = uiModel.topBanner,
            recommendedPlace = uiModel.recommendDestination,
            onClickTopBanner = { clickTopBanner(it.content ?: "") },
            goToWebViewByUrl = { url, ctx -> goToWebViewByUrl(ctx, url) },
            onClickRetryCurrentLocation = onClickRetry,
            onStartClick = onStartClick,
            onEndClick = onEndClick,
            onClickRecommendedDestination = onClickRecommendedDestination,
            goToMenuActivity = goToMenuActivity,
        )
    }
}

/**
 * Reading value here subscribes the calling composable scope to later updates of the UI model.
 */
private fun getHomeRouteState(state: State<HomeRouteUIModel>) = state.value
