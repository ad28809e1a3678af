/*
 * Process-wide server settings parsed by Gson from keys such as PAYMENT_CONFIG, held in one static
 * instance. The instance starts with defaults and is replaced as a whole by setInstance. Nested
 * configs start as new objects, so reading them before any server data arrives still gives
 * defaults.
 */
package com.kakao.wheel.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Properties {
    /**
     * Readers that keep this reference keep the old settings after setInstance swaps in a new
     * object.
     */
    private static Properties instance = new Properties();

    public class PromotionInfo{
        public String promotionUrl;
        public int exposureDays;
    }

    @SerializedName("USER_ANDROID_LATEST_APP_VERSION_CODE")
    public String latestApiVersion;
    @SerializedName("USER_ANDROID_MIN_APP_VERSION_CODE")
    public String minApiVersion;
    @SerializedName("GPS_ACCURACY_LIMIT_ANDROID")
    public int gps_accuracy_limit = -1;
    @SerializedName("USER_SETTING_PROMOTION_BANNER")
    public BannerInfo bannerInfo;
    @SerializedName("PAYMENT_CONFIG")
    public PaymentConfig paymentConfig = new PaymentConfig();
    @SerializedName("USER_CHANGE_FIXED_FARE")
    public ChangeFixedFare changeFixedFare = new ChangeFixedFare();
    @SerializedName("NOTICE_LAST_CREATED_AT")
    public Date lastCreatedDate;
    @SerializedName("PAY_AGREEMENT")
    public PayAgreement payAgreement = new PayAgreement();
    @SerializedName("STOP_DRIVING_WITHOUT_USER_LIMIT_MINUTES")
    public int stopDrivingWithoutUserLimitMins;
    @SerializedName("USER_CARD_REGISTER_TOOLTIP")
    public String userCardRegisterTooltip;
    @SerializedName("PROMOTION_URL")
    public PromotionInfo promotionInfo;
    @SerializedName("USER_HOME_BANNER")
    public UserHomeBanner userHomeBanner;

    private Properties(){}

    public static Properties getInstance(){
        return instance;
    }

    public static void setInstance(Properties property){
        instance = property;
    }

    public int getStopDrivingWithoutUserLimitMins() {
        // Despite the name, returns milliseconds: e.g. 5 gives 5 * 60 * 1000 = 300000, and 0 or a
        // negative value gives the default 600000, which is ten minutes.
        return stopDrivingWithoutUserLimitMins > 0 ? stopDrivingWithoutUserLimitMins * 60 * 1000 : 10 * 60 * 1000;
    }
}
