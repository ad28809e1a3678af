/*
 * Holds app configuration values, each field tagged with its key string; settings left unset stay
 * null or keep a default. The only logic turns the driving stop limit into milliseconds, with a
 * fallback.
 */
package com.kakao.wheel.dto

import com.google.gson.u.c_2
import org.threeten.bp.d_2
import org.threeten.bp.p
import org.threeten.bp.r

/**
 * Payment config, fixed fare change and pay agreement start as fresh default instances, so reading
 * them gives an object unless it is replaced.
 */
data class PropertiesDto(
    @c_2("USER_ANDROID_LATEST_APP_VERSION_CODE")
    var latestApiVersion: String? = null,
    @c_2("PROMOTION_URL")
    var promotionInfo: PromotionInfoDto? = null,
    @c_2("USER_ANDROID_MIN_APP_VERSION_CODE")
    var minApiVersion: String? = null,
    @c_2("NOTICE_LAST_CREATED_AT")
    var lastCreatedDate: d_2? = null,

    @c_2("STOP_DRIVING_WITHOUT_USER_LIMIT_MINUTES")
    var stopDrivingWithoutUserLimitMins: Int = 0,

    @c_2("USER_SETTING_PROMOTION_BANNER")
    var bannerInfo: BannerInfoDto? = null,
    @c_2("GPS_ACCURACY_LIMIT_ANDROID")
    var gpsAccuracyLimit: Int = -1,
    @c_2("PAYMENT_CONFIG")
    var paymentConfig: PaymentConfigDto? = PaymentConfigDto(),
    @c_2("USER_CHANGE_FIXED_FARE")
    var changeFixedFare: ChangeFixedFareDto = ChangeFixedFareDto(),
    @c_2("USER_HOME_BANNER")
    var userHomeBanner: UserHomeBannerDto? = null,
    @c_2("USER_CARD_REGISTER_TOOLTIP")
    var userCardRegisterTooltip: String? = null,
    @c_2("PAY_AGREEMENT")
    var payAgreement: PayAgreementDto = PayAgreementDto(),
    @c_2("USER_SHOW_COMPONENT")
    var userShowComponent: List<String>? = null,

    @c_2("USER_WEBVIEW_WHITE_LIST")
    var userWebViewWhiteList: List<String>? = null,

    @c_2("HIDE_USER_NUMBER")
    var hideUserNumber: Boolean? = null,

    @c_2("SPLASH_PROMOTION_SHOW_UNTIL")
    var splashImageShouldShowUntil: d_2 = r.of(
        2019,
        1,
        31,
        23,
        59,
        59,
        0,
        p.of("+09:00")
    ).toInstant(),

    @c_2("MAIN_BOTTOM_BANNER")
    var mainBottomBanner: List<MainBottomBannerDto>? = null
) {

    // Returns the limit in milliseconds
    fun getStopDrivingWithoutUserLimitMinutes(): Int {
        // Zero, which is the default, and negative values skip this branch and use the fallback.
        if (0 < stopDrivingWithoutUserLimitMins) {
            // For example, 5 minutes gives 5 * 60 * 1000 = 300000 milliseconds.
            return stopDrivingWithoutUserLimitMins * 60 * 1000
        }

        // The fallback is 600000 milliseconds.
        return 60 * 10 * 1000 // Default: 10 mins
    }

    // Pairs a promotion URL with an exposure day count that defaults to 0.
    data class PromotionInfoDto(
        @c_2("PROMOTION_URL")
        var promotionUrl: String? = null,
        @c_2("EXPOSURE_DAYS")
        var exposureDays: Int = 0
    )
}
