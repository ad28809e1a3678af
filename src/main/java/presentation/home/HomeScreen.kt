/*
 * Builds the home screen with Jetpack Compose. The screen has a top app bar, a static map of the
 * start point with an optional banner drawn over it, rows for origin and destination, an optional
 * recommended destination, an optional bottom banner and a call button. HomeScreen holds no
 * booking state itself: the caller passes in every value and callback, and HomeScreen hands them
 * down to the private composables. Location values flow downward, and each user tap goes back up
 * through the given lambdas. PaymentAndCoupon builds payment and coupon rows from a card, a coupon
 * and a coupon count.
 */
package presentation.home

import app.analytics.AnalyticsHolder
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import coil.compose.AsyncImage
import app.model.MessageType
import ui.wheel.WheelAppBar
import ui.wheel.WheelBanner
import ui.wheel.WheelButton
import ui.wheel.doOnClick
import ui.wheel.rememberNumberFormat
import app.model3.RecommendedPlace
import app.map2.StaticMapLoader
import app.booking.BottomBanner
import app.booking.Card
import app.booking.GeneratedFrom
import app.booking.HomeCoupon
import app.booking.LocationInfo
import app.booking.LocationInfo.CurrentLocation
import app.booking.LocationInfo.LocationDetail
import app.booking.LocationInfo.LocationText
import app.booking.TopBanner
import com.kakao.wheel.R
import app.theme.AppColors
import app.analytics.LogTiara
import app.analytics.TiaraPageView

/**
 * Lays out the whole home screen from the arguments it is given. Each tap is forwarded to one of
 * the callbacks. The screen only reads its inputs, so it redraws when the caller recomposes it
 * with new values.
 */
@Composable
fun HomeScreen(
    startLocationDetail: LocationInfo,
    endLocationDetail: LocationInfo,
    showMenu: Boolean,
    bottomBanner: BottomBanner?,
    topBanner: TopBanner?,
    recommendedPlace: RecommendedPlace?,
    onClickTopBanner: (topBanner: TopBanner) -> Unit,
    goToWebViewByUrl: (url: String, context: Context) -> Unit,
    onClickRetryCurrentLocation: () -> Unit,
    onStartClick: (messageType: MessageType, locationInfo: LocationInfo) -> Unit,
    onEndClick: (locationInfo: LocationInfo?) -> Unit,
    onClickRecommendedDestination: (RecommendedPlace) -> Unit,
    goToMenuActivity: (context: Context) -> Unit,
) {
    // Reading through the rememberUpdatedState delegate always returns the argument from the
    // latest composition. Lambdas that were created earlier and outlive a recomposition therefore
    // still see the current start and end locations.
    val startLocation by rememberUpdatedState(startLocationDetail)
    val endLocation by rememberUpdatedState(endLocationDetail)

    // Hands a page-view event for this screen to LogTiara along with the shared analytics adapter.
    // How often the event is actually sent depends on LogTiara, not on this call.
    LogTiara(AnalyticsHolder.analyticsAdapter, TiaraPageView("홈"))

    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            WheelAppBar {
                // The menu icon exists only when showMenu is true. Its null contentDescription
                // marks it as decorative for accessibility services.
                if (showMenu) {
                    // The context is read here, during composition, because LocalContext.current
                    // cannot be read inside the click lambda. The lambda captures it instead.
                    val context = LocalContext.current
                    Image(
                        painter = painterResource(id = R.drawable.ic_menu),
                        contentDescription = null,
                        modifier = Modifier.clickable { goToMenuActivity.invoke(context) },
                    )
                }
            }
        },
        content = { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize()
                    .background(AppColors.gray050),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) lets this column take all the height that the bottom banner and call
                // button leave free, which keeps those two pinned to the bottom of the screen.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The top banner is drawn over the start map
                    Box(modifier = Modifier) {
                        // StartMap is emitted first inside the Box, so the top banner that follows
                        // is drawn on top of it, anchored at the Box's top-start corner.
                        StartMap(
                            modifier = Modifier,
                            startLocationDetail = startLocation,
                            onStartClick = onStartClick,
                        )

                        // The banner row is built only when topBanner is non-null. The lambda
                        // captures the non-null banner, so the click handler always passes the
                        // same instance that was rendered.
                        topBanner?.let { banner ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(AppColors.gray900)
                                    .doOnClick {
                                        onClickTopBanner.invoke(banner)
                                    }
                                    .padding(top = 8.dp, bottom = 8.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    modifier = Modifier,
                                    text = banner.text,
                                    color = AppColors.white1,
                                    textAlign = TextAlign.Center,
                                    fontSize = 14.sp,
                                )
                                // The trailing arrow appears only when the banner can land on
                                // content. The row stays clickable either way.
                                if (banner.canLandingWithContent) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_arrow_banner),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(start = 2.dp)
                                            .wrapContentSize(),
                                    )
                                }
                            }
                        }
                    }

                    // A 1dp line in black with alpha 0x14 (about 8% opacity) separates the map
                    // area from the address rows.
                    Divider(color = Color(0x14000000), thickness = 1.dp)

                    OriginDestinationInfo(
                        modifier = Modifier,
                        startLocationDetail = startLocation,
                        endLocationDetail = endLocation,
                        onStartClick = onStartClick,
                        onEndClick = onEndClick,
                        onClickRetryCurrentLocation = onClickRetryCurrentLocation,
                    )

                    // The spacers and the scrolling column are all added only when there is a
                    // recommended place. The inner weight(1f) plus verticalScroll make a long
                    // recommendation scroll inside the space that is left, rather than pushing the
                    // bottom banner and button off screen.
                    if (recommendedPlace != null) {
                        Spacer(modifier = Modifier.height(3.dp))
                        Column(
                            modifier = Modifier
                                .verticalScroll(rememberScrollState())
                                .weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            RecommendedDestination(
                                recommendedPlace = recommendedPlace,
                                onClickRecommendedDestination = onClickRecommendedDestination,
                            )
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }

                // The bottom banner needs a non-null banner with a non-empty imageUrl and linkUrl.
                // If any of these is missing, both the banner and its 20dp spacer are skipped.
                if (bottomBanner != null && !bottomBanner.imageUrl.isNullOrEmpty() && !bottomBanner.linkUrl.isNullOrEmpty()) {
                    val context = LocalContext.current
                    WheelBanner(modifier = Modifier,
                        colorHex = bottomBanner.background,
                        bannerUrl = bottomBanner.imageUrl,
                        onClick = {
                            bottomBanner.linkUrl?.let {
                                // linkUrl is read again when the banner is clicked, and it is
                                // passed on only if it is non-null at that moment.
                                goToWebViewByUrl.invoke(it, context)
                            }
                        })
                    Spacer(modifier = Modifier.height(20.dp))
                }

                // The call button gets its label from resources and is drawn with enabled = false.
                // No click handler is passed to it.
                WheelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                    text = stringResource(id = R.string.wheel_call_wheel),
                    enabled = false
                )
            }
        }
    )
}

/**
 * Converts the start and end LocationInfo values into display strings. It then draws the start and
 * end rows beside a vertical column of start, middle and finish markers.
 */
@Composable
private fun OriginDestinationInfo(
    modifier: Modifier = Modifier,
    startLocationDetail: LocationInfo,
    endLocationDetail: LocationInfo,
    onStartClick: (messageType: MessageType, locationInfo: LocationInfo) -> Unit,
    onEndClick: (locationInfo: LocationInfo?) -> Unit,
    onClickRetryCurrentLocation: () -> Unit,
) {
    // The when covers all three LocationInfo shapes. CurrentLocation shows an empty string. A
    // LocationDetail generated from CURRENT with title "X" is shown through the
    // wheel_current_location_format template; any other LocationDetail shows its bare title.
    // LocationText shows its text.
    val startAddress = when (startLocationDetail) {
        CurrentLocation -> ""
        is LocationDetail -> if (startLocationDetail.generatedFrom == GeneratedFrom.CURRENT) {
            stringResource(R.string.wheel_current_location_format, startLocationDetail.title)
        } else {
            startLocationDetail.title
        }

        is LocationText -> startLocationDetail.text
    }

    // A null end address means nothing is chosen yet, and the end row then shows a grey search
    // hint instead. Only CurrentLocation produces null here.
    val endAddress = when (endLocationDetail) {
        CurrentLocation -> null
        is LocationDetail -> endLocationDetail.title
        is LocationText -> endLocationDetail.text
    }

    // The reload icon is offered only when the start is a LocationText whose showRetry flag is
    // set.
    val showRetryCurrentLocation = startLocationDetail is LocationText && startLocationDetail.showRetry
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.white1),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {

        // These markers are purely decorative, so each image has a null contentDescription.
        Column(
            modifier = Modifier
                .padding(start = 20.dp, top = 14.dp, end = 16.dp, bottom = 14.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_circle_start),
                contentDescription = null
            )
            Image(
                painter = painterResource(id = R.drawable.ic_circle_smallgray),
                contentDescription = null
            )
            Image(
                painter = painterResource(id = R.drawable.ic_circle_finish),
                contentDescription = null
            )
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping anywhere on the start row reports MessageType.TEXT together with the current
            // start location. clearAndSetSemantics replaces the semantics of the row's children
            // with one button node labelled with a fixed prefix followed by startAddress.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .doOnClick { onStartClick.invoke(MessageType.TEXT, startLocationDetail) }
                    .padding(top = 12.dp, bottom = 12.dp)
                    .clearAndSetSemantics {
                        contentDescription = "출발지 $startAddress"
                        role = Role.Button
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) together with a single line and an ellipsis keeps long addresses from
                // pushing the reload icon and trailing spacer out of the row.
                Text(
                    modifier = Modifier.weight(1f),
                    text = startAddress,
                    color = AppColors.black,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The reload image has its own clickable. A tap on it goes to
                // onClickRetryCurrentLocation, not to the row's start handler.
                if (showRetryCurrentLocation) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_24_reload),
                        contentDescription = null,
                        modifier = Modifier.clickable { onClickRetryCurrentLocation.invoke() },
                    )
                }
                Spacer(modifier = Modifier.width(20.dp))
            }

            Divider(color = AppColors.divider, thickness = 1.dp)

            // The end row always reports null to onEndClick, whatever end location is currently
            // shown.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .doOnClick { onEndClick.invoke(null) }
                    .padding(top = 12.dp, bottom = 12.dp),
            ) {
                // With no end address, the hint comes from resources and is drawn in blackA30. A
                // chosen address is drawn in black.
                Text(
                    text = endAddress ?: stringResource(id = R.string.callhome_search_end),
                    color = if (endAddress == null) AppColors.blackA30 else AppColors.black,
                    fontSize = 18.sp,
                )
                Spacer(modifier = Modifier.width(20.dp))
            }
        }
    }
}

/**
 * Draws the payment and coupon rows between dividers. If the card is an offline card, the coupon
 * row is greyed out and not clickable.
 */
@Composable
private fun PaymentAndCoupon(
    modifier: Modifier = Modifier,
    card: Card?,
    coupon: HomeCoupon?,
    couponCount: Int,
    onClickPayment: () -> Unit,
    onClickCoupon: (coupon: HomeCoupon?, couponCount: Int) -> Unit,
) {
    // The number formatter is remembered across recompositions. It is used only to format the
    // coupon discount value.
    val numberFormat = rememberNumberFormat()

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(color = AppColors.divider, thickness = 1.dp)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .doOnClick { onClickPayment.invoke() }
                .padding(top = 23.dp, bottom = 21.dp),
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(20.dp))
            Text(
                text = stringResource(id = R.string.payment),
                color = AppColors.blackA60,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.width(16.dp))
            // With no card, a default payment label from resources is shown. weight(1f) pushes the
            // arrow to the right edge.
            Text(
                modifier = Modifier.weight(1f),
                text = card?.cardName ?: stringResource(R.string.callhome_payment_default),
                color = AppColors.blackA60,
                fontSize = 16.sp
            )
            Image(
                painter = painterResource(id = R.drawable.ic_arrow),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(24.dp))
        }

        Divider(color = AppColors.divider, thickness = 1.dp)

        // The coupon row responds to taps when there is no card, or when the card is not an
        // offline card. The tap passes the current coupon and count.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .doOnClick(
                    enabled = card == null || !card.isOfflineCard(),
                    onClick = { onClickCoupon(coupon, couponCount) }
                )
                .padding(top = 15.dp, bottom = 21.dp),
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(20.dp))
            Text(
                text = stringResource(id = R.string.coupon),
                color = if (card?.isOfflineCard() == true) AppColors.blackA30 else AppColors.blackA60,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.width(16.dp))
            // The branches are checked in order. An offline card wins over everything else. Next
            // comes a present coupon: an empty coupon gives the short default text, and any other
            // coupon gives its formatted discount. Then a positive count gives the short default
            // text. Example: no card, no coupon and couponCount 3 gives
            // callhome_coupon_default_short; the same with a count of 0 gives
            // callhome_register_coupon.
            val couponText = when {
                card?.isOfflineCard() == true -> stringResource(R.string.callhome_coupon_disable)
                coupon != null -> when {
                    coupon.isEmptyCoupon() -> stringResource(R.string.callhome_coupon_default_short)
                    else -> stringResource(R.string.coupon_price_format, numberFormat.format(coupon.discountValue))
                }
                couponCount>0 -> stringResource(R.string.callhome_coupon_default_short)
                else -> stringResource(R.string.callhome_register_coupon)
            }
            Text(
                modifier = Modifier.weight(1f),
                text = couponText,
                color = if (card?.isOfflineCard() == true) AppColors.blackA30 else AppColors.blackA60,
                fontSize = 16.sp
            )
            Image(
                painter = painterResource(id = R.drawable.ic_arrow),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(24.dp))
        }
    }
}

/**
 * Shows the recommended place as a tooltip-style card with the place name, a fixed message and an
 * arrow. Tapping the card sends the place to the callback.
 */
@Composable
private fun RecommendedDestination(
    recommendedPlace: RecommendedPlace,
    onClickRecommendedDestination: (RecommendedPlace) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The tooltip drawable is loaded once per composition instance through remember. getDrawable
    // can return null, and then nothing is drawn behind the row.
    val drawable = remember { ContextCompat.getDrawable(context, R.drawable.ic_tooltip_recommend) }

    // Modifier order matters here. The start and end padding come before drawBehind, so the
    // tooltip background is inset horizontally. The top and bottom padding come after it, so they
    // pad the content inside the drawn background. doOnClick comes after every padding, so it
    // receives only the inner area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding()
            .padding(start = 10.dp, end = 18.dp)
            .drawBehind {
                // The bounds are reset on every draw to the current size, so the drawable
                // stretches to fill the row even after the row resizes.
                drawable?.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                drawable?.draw(drawContext.canvas.nativeCanvas)
            }
            .padding(top = 14.dp, bottom = 10.dp)
            .doOnClick { onClickRecommendedDestination.invoke(recommendedPlace) }
            .clearAndSetSemantics {
                // Screen readers hear one label: the place name followed by a fixed prompt. The
                // separate texts inside the row are not read out.
                contentDescription =
                    "${recommendedPlace.name}, 이곳으로 모실까요?, 선택 시 해당 장소로 도착지가 설정됩니다."
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(start = 26.dp, top = 16.dp, bottom = 16.dp)
                .padding(end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Long place names wrap to at most three lines and then end with an ellipsis.
            Text(
                text = recommendedPlace.name,
                color = AppColors.primary1,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = stringResource(R.string.recommend_destination_message),
                color = AppColors.neutral2,
                fontSize = 14.sp,
            )
        }

        Image(
            painter = painterResource(id = R.drawable.ic_16_arrow_right_big_black_02),
            contentDescription = null
        )

        Spacer(modifier = Modifier.width(26.dp))
    }
}

/**
 * Draws a 176dp-high band with a tiled pattern background. For a detailed or retryable start, it
 * loads a static map image at the band's pixel size and places a start pin at the centre.
 */
@Composable
private fun StartMap(
    modifier: Modifier = Modifier,
    startLocationDetail: LocationInfo,
    onStartClick: (messageType: MessageType, locationInfo: LocationInfo) -> Unit,
) {

    // The tile bitmap comes from resources. The shader brush is remembered under the bitmap as its
    // key, so it is rebuilt only when a different bitmap instance is returned. Repeated tiling on
    // both axes fills the whole band.
    val pattern = ImageBitmap.imageResource(id = R.drawable.bg_pattern_tile)
    val background = remember(pattern) {
        ShaderBrush(ImageShader(pattern, TileMode.Repeated, TileMode.Repeated))
    }
    val density = LocalDensity.current

    // Only a LocationDetail carries coordinates. Every other shape falls back to the fixed
    // coordinates below, which the map uses when a LocationText allows a retry.
    val lat = if (startLocationDetail is LocationDetail) {
        startLocationDetail.lat
    } else {
        37.3943337
    }
    val lng = if (startLocationDetail is LocationDetail) {
        startLocationDetail.lng
    } else {
        127.1102537
    }

    // BoxWithConstraints provides maxWidth, which the map request needs in order to match the
    // band's actual width.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(176.dp)
            .background(background),
        contentAlignment = Alignment.Center
    ) {
        // CurrentLocation, and a LocationText without retry, show only the tiled pattern. No map
        // is loaded and no pin is drawn for them.
        if (startLocationDetail is LocationDetail ||
            (startLocationDetail is LocationText && startLocationDetail.showRetry)
        ) {
            // The request size is given in pixels. For example, a maxWidth of 360dp at density 3
            // gives 1080 px wide, and 176dp gives 528 px high. ContentScale.Crop fills the band,
            // cropping any overflow.
            AsyncImage(
                model = StaticMapLoader.load(
                    latitude = lat,
                    longitude = lng,
                    widthInPixel = with(density) { maxWidth.roundToPx() },
                    heightInPixel = with(density) { 176.dp.roundToPx() }
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .doOnClick { onStartClick.invoke(MessageType.TEXT, startLocationDetail) },
                contentScale = ContentScale.Crop,
            )
            // The pin is drawn after the map, so it sits on top of it. The Box's Center alignment
            // places the pin in the middle of the band.
            Image(
                painter = painterResource(
                    id = R.drawable.ic_start_big
                ),
                contentDescription = null
            )
        }
    }
}
