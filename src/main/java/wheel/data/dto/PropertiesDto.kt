/*
 * Holds a server-side property set decoded with kotlinx.serialization, where each constructor
 * parameter binds one upper-case key to a Kotlin field. Every parameter has a default, so a key
 * missing from the payload leaves that default in place instead of failing the decode. The two
 * timestamp fields go through InstantSerializer, and nested values decode into their own DTO
 * types. Callers read the stop-driving limit through the computed getter, not the raw minutes
 * field.
 */
package wheel.data.dto

import app.time.InstantSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * The getter returns milliseconds although its name says minutes: a stored 3 gives 3 * 60000 =
 * 180000, while 0 or a negative value falls back to 600000. changeFixedFare and payAgreement are
 * non-null with defaults, so readers need no null check. paymentConfig is nullable despite its
 * non-null default, so an explicit null in the payload can clear it. Most fields are var and can
 * change after decoding, but the last two are val.
 */
@Serializable
data class PropertiesDto(
    @SerialName("SUPER_USER_APP_INFO") var superUserAppInfo: SuperUserAppInfoDto? = null,
    @SerialName("USER_ANDROID_LATEST_APP_VERSION_CODE") var latestApiVersion: String? = null,
    @SerialName("PROMOTION_URL") var promotionInfo: PromotionInfoDto? = null,
    @SerialName("USER_ANDROID_MIN_APP_VERSION_CODE") var minApiVersion: String? = null,
    @Serializable(with = InstantSerializer::class)
    @SerialName("NOTICE_LAST_CREATED_AT")
    var lastCreatedDate: Instant? = null,
    @SerialName("STOP_DRIVING_WITHOUT_USER_LIMIT_MINUTES") var stopDrivingWithoutUserLimitMins: Int = 0,
    @SerialName("USER_SETTING_PROMOTION_BANNER") var bannerInfo: BannerInfoDto? = null,
    @SerialName("GPS_ACCURACY_LIMIT_ANDROID") var gpsAccuracyLimit: Int = -1,
    @SerialName("PAYMENT_CONFIG") var paymentConfig: PaymentConfigDto? = PaymentConfigDto(),
    @SerialName("USER_CHANGE_FIXED_FARE") var changeFixedFare: ChangeFixedFareDto = ChangeFixedFareDto(),
    @SerialName("USER_HOME_BANNER") var userHomeBanner: UserHomeBannerDto? = null,
    @SerialName("USER_CARD_REGISTER_TOOLTIP") var userCardRegisterTooltip: String? = null,
    @SerialName("PAY_AGREEMENT") var payAgreement: PayAgreementDto = PayAgreementDto(),
    @SerialName("USER_SHOW_COMPONENT") var userShowComponent: List<String>? = null,
    @SerialName("USER_WEBVIEW_WHITE_LIST") var userWebViewWhiteList: List<String>? = null,
    @SerialName("HIDE_USER_NUMBER") var hideUserNumber: Boolean? = null,
    @Serializable(with = InstantSerializer::class)
    @SerialName("SPLASH_PROMOTION_SHOW_UNTIL")
    var splashImageShouldShowUntil: Instant? = ZonedDateTime.of(2019, 1, 31, 23, 59, 59, 0, ZoneOffset.of("+09:00")).toInstant(),
    @SerialName("MAIN_BOTTOM_BANNER") var mainBottomBanner: List<MainBottomBannerDto>? = null,
    @SerialName("RECOMMANDED_FARE_SCREEN_ON") val recommandedFareScreenOn: Boolean = false,
    @SerialName("SHOW_AD_FOR_USER") val showAdForUser: Boolean = false
) {
    // 분 단위 설정값을 밀리초로 변환 (설정이 없으면 10분)
    val stopDrivingWithoutUserLimitMinutes: Int
        get() = if (stopDrivingWithoutUserLimitMins > 0) stopDrivingWithoutUserLimitMins * 60000
        else 10 * 60000 // 분 * mSec
}
