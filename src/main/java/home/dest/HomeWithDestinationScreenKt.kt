/*
 * Renders the home screen once a route is set: a dark header with the origin and destination, a
 * white rounded panel with the fare state and selectable fare rows, and a bottom bar for card,
 * coupon and the call button. HomeWithDestinationScreen receives all state and callbacks from its
 * caller and passes them down. Its only own state is the last start and end place it has seen,
 * which it uses to decide when to call onUpdateEstimatedFare. A row click goes out through
 * onHomeServiceItemClick and comes back as selectedPaymentOption, which each row compares by
 * equality to draw itself as selected. Every price passes through PaymentValueWithCoupon, which
 * applies the coupon discount unless the card is an offline card.
 */
package home.dest

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.kakao.wheel.R
import app.model3.UIComponent
import ui.fare.getMeterWonFare
import ui.fare.getWonFare
import home.Analytics
import app.home.HomeRouteUIModel
import app.booking.Card
import app.booking.Fare
import app.booking.GeneratedFrom
import app.booking.HomeCoupon
import app.booking.LocationInfo
import app.booking.FareProvider
import app.booking.ServiceItem
import app.booking.UiState
import app.model.MessageType
import app.theme.Black
import app.theme.Black1
import app.theme.Gray050
import app.theme.Neutral1
import app.theme.Neutral2
import app.theme.Neutral3
import app.theme.Neutral4
import app.theme.Primary1
import app.theme.Primary5
import app.theme.Primary6
import app.theme.White1
import ui.wheel.BestBadge
import ui.wheel.WheelAppBar
import ui.wheel.WheelButton
import ui.wheel.doOnClick
import ui.wheel.rememberNumberFormat
import app.ui.state.getWonFare

/**
 * Holds no screen data of its own; it keeps only lastStartPlace and lastEndPlace so that the
 * effect below can compare each new route with the previous one before asking for a fare.
 */
@Composable
fun HomeWithDestinationScreen(
    uiModel: HomeRouteUIModel,
    startLocationDetail: LocationInfo,
    endLocationDetail: LocationInfo,
    serviceItem: ServiceItem?,
    customFare: Fare?,
    standardItem: ServiceItem.StandardItem?,
    economyItem: ServiceItem.EconomyItem?,
    selectedPaymentOption: FareProvider?,
    refreshEstimatedFare: Boolean,
    callBlockedMessage: String?,
    card: Card?,
    coupon: HomeCoupon?,
    couponCount: Int,
    estimatedFareState: UiState?,
    hasMenuBadge: Boolean,
    onStartClick: (MessageType, LocationInfo) -> Unit,
    onEndClick: (LocationInfo) -> Unit,
    onUpdateEstimatedFare: (LocationInfo.LocationDetail, LocationInfo.LocationDetail) -> Unit,
    onCardClick: () -> Unit,
    onHomeServiceItemClick: (FareProvider) -> Unit,
    onShowCouponDialog: (HomeCoupon?, Int) -> Unit,
    onCustomSettingClick: (ServiceItem.StandardItem) -> Unit,
    onCallClick: (LocationInfo, LocationInfo, Card?, FareProvider?) -> Unit,
    goToMenuActivity: () -> Unit,
    onClickRetryCurrentLocation: () -> Unit,
) {
    // This is called directly in the composable body, so it runs on every recomposition of this
    // function and not only once when the screen is first shown.
    Analytics.HomeDest.PageTiara()

    // The delegate is read in the LaunchedEffect keys, so the effect restarts whenever
    // refreshEstimatedFare flips in either direction. A value that stays true does not restart it.
    val shouldRefreshFare by rememberUpdatedState(refreshEstimatedFare)
    // Both places use plain remember, not rememberSaveable, so they return to null after the
    // composition is recreated. The next effect run then compares the route against null.
    var lastStartPlace by remember { mutableStateOf<LocationInfo.LocationDetail?>(null) }
    var lastEndPlace by remember { mutableStateOf<LocationInfo.LocationDetail?>(null) }

    // Asks for a new estimated fare when the route changed, or when a refresh is requested for the same route.
    LaunchedEffect(startLocationDetail, endLocationDetail, shouldRefreshFare) {
        // This branch handles a forced refresh. Example: the route is A to B, lastStartPlace is A,
        // lastEndPlace is B, and refreshEstimatedFare turns true; neither end changed, yet a new
        // fare is requested.
        if (startLocationDetail is LocationInfo.LocationDetail && endLocationDetail is LocationInfo.LocationDetail &&
            startLocationDetail.isSameLocation(lastStartPlace) && endLocationDetail.isSameLocation(lastEndPlace) &&
            shouldRefreshFare
        ) {
            onUpdateEstimatedFare(startLocationDetail, endLocationDetail)
        } else if (startLocationDetail is LocationInfo.LocationDetail && startLocationDetail.isCurerntLocation() &&
            endLocationDetail is LocationInfo.LocationDetail && endLocationDetail.isSameLocation(lastEndPlace)
        ) {
            // Reached when the first branch fails and the start is a current-location detail with
            // an unchanged end. Example: the route A to B is unchanged and the refresh flag flips
            // back to false; the effect restarts and asks for a fare again because A counts as a
            // current location.
            onUpdateEstimatedFare(startLocationDetail, endLocationDetail)
        } else if (startLocationDetail is LocationInfo.LocationDetail && endLocationDetail is LocationInfo.LocationDetail &&
            (!startLocationDetail.isSameLocation(lastStartPlace) || !endLocationDetail.isSameLocation(lastEndPlace))
        ) {
            // This branch handles a changed route. Example: the start stays A and the user picks
            // destination C while lastEndPlace is still B, so the end no longer matches and a fare
            // for A to C is requested.
            onUpdateEstimatedFare(startLocationDetail, endLocationDetail)
        }
        // The last places are updated only after all three comparisons. If they were updated
        // first, each place would be compared with itself and route changes would never be seen. A
        // LocationText or CurrentLocation value leaves the previous place unchanged.
        if (startLocationDetail is LocationInfo.LocationDetail) {
            lastStartPlace = startLocationDetail
        }
        if (endLocationDetail is LocationInfo.LocationDetail) {
            lastEndPlace = endLocationDetail
        }
        // When the start has become a retryable text, the remembered start is cleared, so the next
        // start detail is compared with null rather than with the old place.
        if (startLocationDetail is LocationInfo.LocationText && startLocationDetail.showRetry) {
            lastStartPlace = null
        }
    }

    // The header reads the start and end through these delegates, while PaymentAndCallWheel
    // receives the raw parameters. Both get the value from the latest composition.
    val currentStartLocationDetail by rememberUpdatedState(startLocationDetail)
    val currentEndLocationDetail by rememberUpdatedState(endLocationDetail)

    // navigationBarsPadding keeps the bottom call button clear of the system navigation bar.
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            WheelAppBar {
                // The menu icon switches to the badge variant when hasMenuBadge is true. A tap
                // opens the menu through goToMenuActivity.
                Image(
                    painter = painterResource(if (hasMenuBadge) R.drawable.ic_24_menu_new else R.drawable.ic_24_menu),
                    contentDescription = null,
                    modifier = Modifier.doOnClick { goToMenuActivity() },
                )
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .background(Black)
                .fillMaxSize(),
        ) {
            // This spacer has zero size and takes up no space in the column.
            Spacer(Modifier.size(0.dp))
            // The header takes its natural height. The white panel below takes the rest of the
            // column.
            OriginDestinationInfoBug(
                modifier = Modifier,
                startLocationDetail = currentStartLocationDetail,
                endLocationDetail = currentEndLocationDetail,
                onStartClick = onStartClick,
                onEndClick = onEndClick,
                onClickRetryCurrentLocation = onClickRetryCurrentLocation,
            )
            // The clip is applied before the background, so the white fill is cut to the rounded
            // top corners and the black parent shows behind them.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .background(White1),
            ) {
                // weight(1f) lets the list fill the panel and pushes PaymentAndCallWheel to the
                // bottom. The list reads its fare state from uiModel.estimatedFareText, while the
                // call button is gated by the separate estimatedFareState parameter.
                ServiceList(
                    modifier = Modifier.weight(1f),
                    serviceItem = serviceItem,
                    customFare = customFare,
                    standardItem = standardItem,
                    economyItem = economyItem,
                    selectedPaymentOption = selectedPaymentOption,
                    fareState = uiModel.estimatedFareText,
                    coupon = coupon,
                    card = card,
                    onHomeServiceItemClick = onHomeServiceItemClick,
                    onCustomSettingClick = onCustomSettingClick,
                )
                // Receives the raw route values and both fare-related flags; the enabled state of
                // the call button is decided inside from these.
                PaymentAndCallWheel(
                    modifier = Modifier,
                    startLocationDetail = startLocationDetail,
                    endLocationDetail = endLocationDetail,
                    card = card,
                    coupon = coupon,
                    selectedPaymentOption = selectedPaymentOption,
                    callBlockedMessage = callBlockedMessage,
                    estimatedFareState = estimatedFareState,
                    couponCount = couponCount,
                    onCardClick = onCardClick,
                    onShowCouponDialog = onShowCouponDialog,
                    onCallClick = onCallClick,
                )
            }
        }
    }
}

/**
 * Builds one selectable row for a Fare. The `when` that picks the title is used as a value without
 * an else branch, so it must cover every Fare subtype.
 */
@Composable
private fun CustomPaymentItem(
    customFare: Fare,
    isSelected: Boolean,
    coupon: HomeCoupon?,
    card: Card?,
    onClick: (FareProvider) -> Unit,
) {
    val title = when (customFare) {
        is Fare.CustomFare -> stringResource(R.string.kin_screen_flow_faretype_fixed_fare)
        is Fare.MeterFare -> stringResource(R.string.kin_screen_flow_faretype_meter)
    }
    // Modifier order matters here: the border is drawn outside the clip, the background is drawn
    // inside the rounded clip, and the clickable and merged semantics cover the whole row.
    Row(
        modifier = Modifier
            .border(BorderStroke(1.dp, if (isSelected) Primary1 else Gray050), RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(if (isSelected) Primary6 else White1)
            .doOnClick { onClick(customFare) }
            .semantics(mergeDescendants = true) {
                // With mergeDescendants, the title and price are read out as one node.
                // stateDescription adds one of two fixed strings, chosen by isSelected.
                stateDescription = if (isSelected) "\uc120\ud0dd\ub428" else "\uc120\ud0dd\uc548\ub428"
            }
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(16.dp))
        Text(
            text = title,
            modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
            color = if (isSelected) Primary1 else Black1,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        // Exactly one pricing form is filled in. A CustomFare passes fare with null bounds, and a
        // MeterFare passes null fare with minFare and maxFare. Example: a MeterFare with bounds
        // 10000 and 12000 makes PaymentValueWithCoupon show a range.
        PaymentValueWithCoupon(
            modifier = Modifier.weight(1f),
            isSelected = isSelected,
            fare = (customFare as? Fare.CustomFare)?.fare,
            minFare = (customFare as? Fare.MeterFare)?.estimatedInfo?.minFare,
            maxFare = (customFare as? Fare.MeterFare)?.estimatedInfo?.maxFare,
            coupon = coupon,
            card = card,
        )
        Spacer(Modifier.width(16.dp))
    }
}

/**
 * Builds a selectable row for any FareProvider, covering both service items and fares. It shares
 * its border, background and semantics pattern with PaymentItem.
 */
@Composable
private fun NewPaymentItem(
    item: FareProvider,
    serviceItem: ServiceItem?,
    coupon: HomeCoupon?,
    card: Card?,
    isSelected: Boolean,
    onClick: (FareProvider) -> Unit,
    onSettingClick: ((FareProvider) -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .border(BorderStroke(1.dp, if (isSelected) Primary1 else Gray050), RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(if (isSelected) Primary6 else White1)
            .doOnClick { onClick(item) }
            .padding(top = 24.dp, bottom = 24.dp)
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                stateDescription = if (isSelected) "\uc120\ud0dd\ub428" else "\uc120\ud0dd\uc548\ub428"
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(16.dp))
        // Here the else branch covers both Fare subtypes with the custom icon, so this `when` does
        // not need to name them.
        val icon = when (item) {
            is ServiceItem.StandardItem -> painterResource(R.drawable.ic_32_item_standard)
            is ServiceItem.EconomyItem -> painterResource(R.drawable.ic_32_item_economy)
            else -> painterResource(R.drawable.ic_32_item_custom)
        }
        Image(painter = icon, contentDescription = null)
        Spacer(Modifier.width(12.dp))
        // This `when` has no else branch and is used as a value, so it must cover every
        // FareProvider subtype.
        val title = when (item) {
            is ServiceItem.StandardItem -> stringResource(R.string.standard)
            is ServiceItem.EconomyItem -> stringResource(R.string.economy)
            is Fare.CustomFare -> stringResource(R.string.kin_screen_flow_faretype_fixed_fare)
            is Fare.MeterFare -> stringResource(R.string.kin_screen_flow_faretype_meter)
        }
        Text(
            text = title,
            color = if (isSelected) Primary1 else Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        // Only the standard item gets the BestBadge, with a small gap before it.
        if (item is ServiceItem.StandardItem) {
            Spacer(Modifier.width(6.dp))
            BestBadge()
        }
        // This inner row repeats the outer click, so a tap on the price area also selects the
        // item.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .doOnClick { onClick(item) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A service item's price comes from its AI fare, which can be null; in that case no
            // price text is shown, because both bounds are null as well.
            val fare = when (item) {
                is ServiceItem.EconomyItem -> item.fareInfo.aiFare?.fare
                is ServiceItem.StandardItem -> item.fareInfo.aiFare?.fare
                is Fare -> item.fare
            }
            // Both bounds are null, so PaymentValueWithCoupon can only take its single-fare path
            // or show nothing.
            PaymentValueWithCoupon(
                modifier = Modifier.weight(1f),
                isSelected = isSelected,
                fare = fare,
                minFare = null,
                maxFare = null,
                coupon = coupon,
                card = card,
            )
            Spacer(Modifier.width(16.dp))
        }
    }
}

/**
 * Draws the black origin and destination block. Each line is one accessible button that reports
 * the tapped LocationInfo back to the caller, and the retry control appears only for a retryable
 * start.
 */
@Composable
private fun OriginDestinationInfoBug(
    modifier: Modifier = Modifier,
    startLocationDetail: LocationInfo,
    endLocationDetail: LocationInfo,
    onStartClick: (MessageType, LocationInfo) -> Unit,
    onEndClick: (LocationInfo) -> Unit,
    onClickRetryCurrentLocation: () -> Unit,
) {
    // The start label depends on the start's kind. CurrentLocation gives an empty label. A detail
    // generated from CURRENT is put into a format string with its title, any other detail uses its
    // title, and a LocationText shows its own text.
    val startText = when (startLocationDetail) {
        LocationInfo.CurrentLocation -> ""
        is LocationInfo.LocationDetail -> when (startLocationDetail.generatedFrom == GeneratedFrom.CURRENT) {
            true -> stringResource(R.string.wheel_current_location_format, startLocationDetail.title)
            false -> startLocationDetail.title
        }
        is LocationInfo.LocationText -> startLocationDetail.text
    }
    // The end label follows the same rules, except that no current-location format is applied to
    // the destination.
    val endText = when (endLocationDetail) {
        LocationInfo.CurrentLocation -> ""
        is LocationInfo.LocationDetail -> endLocationDetail.title
        is LocationInfo.LocationText -> endLocationDetail.text
    }
    // This is the same condition under which the screen's effect clears lastStartPlace, so the
    // retry icon and the reset of the fare comparison go together.
    val showRetry = startLocationDetail is LocationInfo.LocationText && startLocationDetail.showRetry

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Black),
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // clearAndSetSemantics replaces the semantics of everything inside with one button
            // description, so the retry icon in this row is not exposed as a separate
            // accessibility action.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .doOnClick { onStartClick(MessageType.TEXT, startLocationDetail) }
                    .clearAndSetSemantics {
                        // The description is a fixed prefix followed by startText. With a
                        // CurrentLocation start the text is empty and only the prefix is read.
                        contentDescription = "\ucd9c\ubc1c\uc9c0 " + startText
                        role = Role.Button
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(20.dp))
                Image(painter = painterResource(R.drawable.ic_circle_start), contentDescription = null)
                Spacer(Modifier.width(16.dp))
                Text(
                    text = startText,
                    modifier = Modifier.weight(1f),
                    color = White1,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The retry icon has its own clickable, so taps on the icon go to
                // onClickRetryCurrentLocation rather than to the row's onStartClick.
                if (showRetry) {
                    Image(
                        painter = painterResource(R.drawable.ic_24_reload_gray_n6),
                        contentDescription = null,
                        modifier = Modifier.clickable { onClickRetryCurrentLocation() },
                    )
                }
                Spacer(Modifier.width(20.dp))
            }
            // This is the connector between the two lines: an indented small dot followed by a
            // thin divider that fills the rest of the width.
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(30.dp))
                Image(painter = painterResource(R.drawable.ic_circle_smallwhite), contentDescription = null)
                Spacer(Modifier.width(16.dp))
                Divider(color = Color(0x1AFFFFFF), thickness = 1.dp)
            }
            // The destination line mirrors the start line, with its own fixed description prefix
            // and onEndClick carrying the current end value.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .doOnClick { onEndClick(endLocationDetail) }
                    .clearAndSetSemantics {
                        contentDescription = "\ub3c4\ucc29\uc9c0 " + endText
                        role = Role.Button
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(20.dp))
                // The finish icon is tinted white so that it shows on the black header.
                Image(
                    painter = painterResource(R.drawable.ic_circle_finish_gray),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(White1),
                )
                Spacer(Modifier.width(16.dp))
                Text(
                    text = endText,
                    modifier = Modifier.weight(1f),
                    color = White1,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.width(20.dp))
            }
            Spacer(Modifier.height(18.dp))
        }
    }
}

/**
 * Lays out the card selector, the coupon selector and the call button. The call button is enabled
 * only when both ends are LocationDetail, a card is set, callBlockedMessage is null or empty and
 * estimatedFareState is Success.
 */
@Composable
private fun PaymentAndCallWheel(
    modifier: Modifier = Modifier,
    startLocationDetail: LocationInfo,
    endLocationDetail: LocationInfo,
    card: Card?,
    coupon: HomeCoupon?,
    selectedPaymentOption: FareProvider?,
    callBlockedMessage: String?,
    estimatedFareState: UiState?,
    couponCount: Int,
    onCardClick: () -> Unit,
    onShowCouponDialog: (HomeCoupon?, Int) -> Unit,
    onCallClick: (LocationInfo, LocationInfo, Card?, FareProvider?) -> Unit,
) {
    // The number format is used only to render the coupon's discountValue in the coupon label.
    val format = rememberNumberFormat()
    Column(
        modifier = modifier
            .shadow(16.dp)
            .background(White1)
            .fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
        ) {
            // With no card, a default short string is shown in Primary5 with a red arrow. With a
            // card, its name is shown in Neutral2 with a plain arrow. Either way, tapping calls
            // onCardClick.
            Row(
                modifier = Modifier
                    .doOnClick { onCardClick() }
                    .padding(top = 20.dp, bottom = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val cardName = card?.cardName
                Text(
                    text = cardName ?: stringResource(R.string.callhome_payment_default_short),
                    modifier = Modifier,
                    color = if (card != null) Neutral2 else Primary5,
                    fontSize = 14.sp,
                )
                Spacer(Modifier.width(8.dp))
                if (card == null) {
                    Image(painter = painterResource(R.drawable.ic_arrow_red), contentDescription = null)
                } else {
                    Image(painter = painterResource(R.drawable.ic_16_arrow_right), contentDescription = null)
                }
            }
            Spacer(Modifier.weight(1f))
            // Coupons are disabled only for an offline card; a missing card still allows the
            // coupon dialog to open.
            val isCouponEnabled = !(card != null && card.isOfflineCard())
            Row(
                modifier = Modifier
                    .wrapContentWidth(Alignment.End)
                    .doOnClick(enabled = isCouponEnabled) { onShowCouponDialog(coupon, couponCount) }
                    .padding(top = 20.dp, bottom = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label is chosen in priority order: offline card, then chosen coupon, then
                // coupon count, then registration. Example: no card, no coupon and couponCount 3
                // give the default short string, while couponCount 0 gives the register string.
                val couponText = if (card != null && card.isOfflineCard()) {
                    stringResource(R.string.callhome_coupon_disable)
                } else if (coupon != null) {
                    // An empty coupon object shows the same default short string as having unused
                    // coupons. A real coupon shows its discountValue, formatted.
                    when (coupon.isEmptyCoupon()) {
                        true -> stringResource(R.string.callhome_coupon_default_short)
                        false -> stringResource(R.string.coupon_price_format, format.format(coupon.discountValue))
                    }
                } else if (couponCount > 0) {
                    stringResource(R.string.callhome_coupon_default_short)
                } else {
                    stringResource(R.string.callhome_register_coupon)
                }
                Text(
                    text = couponText,
                    modifier = Modifier,
                    color = if (card != null && card.isOfflineCard()) Neutral4 else Neutral3,
                    fontSize = 14.sp,
                )
                // The arrow is hidden only for offline cards, which matches the disabled click
                // above.
                if (card == null || !card.isOfflineCard()) {
                    Spacer(Modifier.width(8.dp))
                    Image(
                        painter = painterResource(R.drawable.ic_16_arrow_right),
                        contentDescription = null,
                        modifier = Modifier,
                    )
                }
            }
        }
        // The enabled state checks route, card, block message and fare state. The onClick lambda
        // re-checks only the block message and the Success state before acting.
        WheelButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            text = stringResource(R.string.wheel_call_wheel),
            enabled = startLocationDetail is LocationInfo.LocationDetail && endLocationDetail is LocationInfo.LocationDetail &&
                card != null && callBlockedMessage.isNullOrEmpty() && estimatedFareState is UiState.Success,
            onClick = {
                if (callBlockedMessage.isNullOrEmpty() && estimatedFareState is UiState.Success) {
                    onCallClick(startLocationDetail, endLocationDetail, card, selectedPaymentOption)
                    // The analytics event is sent after onCallClick and carries the same
                    // selectedPaymentOption.
                    Analytics.HomeDest.onClickCallButton(selectedPaymentOption)
                }
            },
        )
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Builds a row for a ServiceItem. Its `when` expressions have no else branch, so StandardItem and
 * EconomyItem must be every ServiceItem subtype.
 */
@Composable
private fun PaymentItem(
    item: ServiceItem,
    coupon: HomeCoupon?,
    card: Card?,
    isSelected: Boolean,
    onClick: (FareProvider) -> Unit,
) {
    Row(
        modifier = Modifier
            .border(BorderStroke(1.dp, if (isSelected) Primary1 else Gray050), RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(if (isSelected) Primary6 else White1)
            .doOnClick { onClick(item) }
            .padding(top = 24.dp, bottom = 24.dp)
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                stateDescription = if (isSelected) "\uc120\ud0dd\ub428" else "\uc120\ud0dd\uc548\ub428"
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(16.dp))
        val icon = when (item) {
            is ServiceItem.StandardItem -> painterResource(R.drawable.ic_32_item_standard)
            is ServiceItem.EconomyItem -> painterResource(R.drawable.ic_32_item_economy)
        }
        Image(painter = icon, contentDescription = null)
        Spacer(Modifier.width(12.dp))
        val title = when (item) {
            is ServiceItem.StandardItem -> stringResource(R.string.standard)
            is ServiceItem.EconomyItem -> stringResource(R.string.economy)
        }
        Text(
            text = title,
            color = if (isSelected) Primary1 else Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        if (item is ServiceItem.StandardItem) {
            Spacer(Modifier.width(6.dp))
            BestBadge()
        }
        // The price is the AI fare of the item. If aiFare is null the fare is null, and
        // PaymentValueWithCoupon renders no price text at all.
        val fare = when (item) {
            is ServiceItem.EconomyItem -> item.fareInfo.aiFare?.fare
            is ServiceItem.StandardItem -> item.fareInfo.aiFare?.fare
        }
        // The bounds are always null here, so only the single-fare formatting in
        // PaymentValueWithCoupon applies.
        PaymentValueWithCoupon(
            modifier = Modifier.weight(1f),
            isSelected = isSelected,
            fare = fare,
            minFare = null,
            maxFare = null,
            coupon = coupon,
            card = card,
        )
        Spacer(Modifier.width(16.dp))
    }
}

/**
 * Formats either a single fare or a meter range. It shows a discounted price above a
 * struck-through original when a usable coupon applies, and it builds its own spoken description
 * of the price.
 */
@Composable
private fun PaymentValueWithCoupon(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    fare: Int?,
    minFare: Int?,
    maxFare: Int?,
    coupon: HomeCoupon?,
    card: Card?,
) {
    val context = LocalContext.current
    // Because && binds tighter than ||, the discount is 0 for an offline card, a null coupon or an
    // empty coupon, and coupon.discountValue otherwise. The value is recomputed only when card or
    // coupon changes.
    val discount = remember(card, coupon) {
        if (card != null && card.isOfflineCard() || coupon != null && coupon.isEmptyCoupon() || coupon == null) {
            0
        } else {
            coupon.discountValue
        }
    }
    // A range is used when only the two bounds are set, and a single price when only fare is set.
    // Any other mix, including all three null, gives null, and nothing is drawn.
    val originalFare = if (fare == null && minFare != null && maxFare != null) {
        stringResource(
            R.string.estimated_meter_format,
            getWonFare(minFare, discount),
            getWonFare(maxFare, discount),
        )
    } else if (fare != null && minFare == null && maxFare == null) {
        getWonFare(fare, discount)
    } else {
        null
    }
    // The discounted text exists only for a non-empty coupon. It uses the same single-or-range
    // rule as originalFare, through the Context extension helpers.
    val discountedFare = when (coupon != null && !coupon.isEmptyCoupon()) {
        true -> if (fare == null && minFare != null && maxFare != null) {
            context.getMeterWonFare(coupon, minFare, maxFare)
        } else if (fare != null && minFare == null && maxFare == null) {
            context.getWonFare(coupon, fare)
        } else {
            null
        }
        false -> null
    }
    // For a range, the description joins a fixed prefix, the won-formatted minFare, a fixed
    // connector and the won-formatted maxFare, with no discount applied. For a single price the
    // discount is subtracted and floored at 0. Example: fare 15000 with discount 3000 gives 12000,
    // and fare 4000 with discount 5000 gives 0.
    val fareDescription = if (minFare != null && maxFare != null) {
        "\uc608\uc0c1\uc694\uae08, " + context.getString(R.string.won_format, minFare.toString()) + "\uc5d0\uc11c " +
            context.getString(R.string.won_format, maxFare.toString())
    } else {
        context.getString(R.string.won_format, maxOf(0, (fare ?: 0) - discount).toString())
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.End,
    ) {
        // An offline card always falls to the else branch. Its discount was already 0, so its
        // original price is shown alone even when a coupon is set.
        if (!discountedFare.isNullOrEmpty() && (card == null || !card.isOfflineCard())) {
            Text(
                text = discountedFare,
                modifier = Modifier.clearAndSetSemantics { contentDescription = fareDescription },
                color = if (isSelected) Primary1 else Neutral1,
                fontSize = 16.sp,
                fontWeight = if (isSelected) FontWeight.Bold else null,
                textAlign = TextAlign.End,
            )
            originalFare?.let {
                Text(
                    text = it,
                    modifier = Modifier.clearAndSetSemantics { },
                    color = Neutral4,
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.LineThrough,
                    textAlign = TextAlign.End,
                )
            }
        } else {
            originalFare?.let {
                Text(
                    text = it,
                    modifier = Modifier,
                    color = if (isSelected) Primary1 else Neutral1,
                    fontSize = 16.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else null,
                    textAlign = TextAlign.End,
                )
            }
        }
    }
}

/**
 * Shows the fare status message and then the available rows in a fixed order: custom fare,
 * standard and economy. Each row is added only when its value is non-null.
 */
@Composable
private fun ServiceList(
    modifier: Modifier = Modifier,
    serviceItem: ServiceItem?,
    customFare: Fare?,
    standardItem: ServiceItem.StandardItem?,
    economyItem: ServiceItem.EconomyItem?,
    selectedPaymentOption: FareProvider?,
    fareState: UiState?,
    coupon: HomeCoupon?,
    card: Card?,
    onHomeServiceItemClick: (FareProvider) -> Unit,
    onCustomSettingClick: (ServiceItem.StandardItem) -> Unit,
) {
    // The flag is true when serviceItem's fare type list contains CUSTOM. It is false when
    // serviceItem, fareInfo or the list is null. The remember key ties the derived value to
    // serviceItem.
    val hasCustomFareType by remember(serviceItem) {
        derivedStateOf {
            serviceItem?.fareInfo?.fareTypeList?.firstOrNull { it == UIComponent.FareType.CUSTOM } != null
        }
    }
    Column(
        modifier = modifier.padding(start = 16.dp, end = 16.dp),
    ) {
        Spacer(Modifier.height(32.dp))
        // Covering Error, Loading, Success and null without an else branch means these are every
        // UiState case this `when` must handle.
        when (fareState) {
            is UiState.Error -> {
                Text(
                    text = fareState.message,
                    color = Primary5,
                    fontSize = 18.sp,
                )
            }

            is UiState.Loading -> {
                Text(
                    text = fareState.message,
                    color = Black,
                    fontSize = 18.sp,
                )
            }

            is UiState.Success -> {
                // The header row appears only for a non-empty success message. The expand icon
                // appears only when the custom fare type is offered.
                if (fareState.message.isNotEmpty()) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = fareState.message,
                            modifier = Modifier.semantics { heading() },
                            color = Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(Modifier.weight(1f))
                        if (hasCustomFareType) {
                            Image(
                                painter = painterResource(R.drawable.ic_round_expand),
                                contentDescription = null,
                                modifier = Modifier
                                    .doOnClick {
                                        // The click is always logged, but onCustomSettingClick
                                        // runs only when standardItem is non-null.
                                        Analytics.HomeDest.onClickMoreButton()
                                        standardItem?.let { onCustomSettingClick(it) }
                                    }
                                    .clearAndSetSemantics { },
                            )
                        }
                    }
                }
                Spacer(Modifier.height(24.dp))
                // Rows are spaced 8dp apart. Each row's isSelected is true only when
                // selectedPaymentOption equals that row's own value.
                LazyColumn(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    if (customFare != null) {
                        item {
                            CustomPaymentItem(
                                customFare = customFare,
                                isSelected = selectedPaymentOption == customFare,
                                coupon = coupon,
                                card = card,
                                onClick = onHomeServiceItemClick,
                            )
                        }
                    }
                    if (standardItem != null) {
                        item {
                            PaymentItem(
                                item = standardItem,
                                coupon = coupon,
                                card = card,
                                isSelected = selectedPaymentOption == standardItem,
                                onClick = onHomeServiceItemClick,
                            )
                        }
                    }
                    if (economyItem != null) {
                        item {
                            PaymentItem(
                                item = economyItem,
                                coupon = coupon,
                                card = card,
                                isSelected = selectedPaymentOption == economyItem,
                                onClick = onHomeServiceItemClick,
                            )
                        }
                    }
                }
            }

            // With no fare state, only the top spacer is shown and no rows are listed.
            null -> Unit
        }
    }
}
