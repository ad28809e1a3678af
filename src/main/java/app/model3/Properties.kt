/*
 * Read-only settings covering API version bounds, promotion, banner, payment and fare
 * configuration, display components and a web-view white list. Fields with defaults can be omitted
 * by using named arguments. Every other field must be passed, including the nullable bannerInfo
 * and userHomeBanner.
 */
package app.model3

import java.time.Instant

data class Properties(
    val superUserAppInfo: SuperUserAppInfo? = null,
    val latestApiVersion: String? = null,
    val promotionInfo: PromotionInfo? = null,
    val minApiVersion: String? = null,
    val lastCreatedDate: Instant? = null,
    val stopDrivingWithoutUserLimitMins: Int = 0,
    val bannerInfo: BannerInfo?,
    val gpsAccuracyLimit: Int = -1,
    val paymentConfig: PaymentConfig,
    val changeFixedFare: ChangeFixedFare,
    val userHomeBanner: UserHomeBanner?,
    val userCardRegisterTooltip: String? = null,
    val payAgreement: PayAgreement,
    val userShowComponent: List<BannerKind>,
    val userWebViewWhiteList: List<String>,
    val hideUserNumber: Boolean,
    val splashImageShouldShowUntil: Instant,
    val mainBottomBanner: List<MainBottomBanner>
)
