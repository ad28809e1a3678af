package app.config;

/**
 * 모듈에서 사용되는 주요 설정에 대해 정의한다.
 */
public interface AppConfig {
    String AB_EVENT_DRIVER_CALL_AI_FARE = "EVENT_DRIVER_CALL_AI_FARE";
    String AB_EVENT_DRIVER_CALL_FIXED_FARE = "EVENT_DRIVER_CALL_FIXED_FARE";
    String AB_EVENT_DRIVER_CALL_METER_FARE = "EVENT_DRIVER_CALL_METER_FARE";
    String AB_EVENT_DRIVER_CALL_VIEW_AI_FARE = "EVENT_DRIVER_CALL_VIEW_AI_FARE";
    String AD_ALPHA_WAITING = "DAN-ALPHA-PLACEHOLDER";
    String AD_REAL_WAITING = "DAN-REAL-PLACEHOLDER";
    String CALLAPI_RESPONSED_FAIL = "CALLAPI_RESPONSED_FAIL";
    String CALLAPI_RESPONSED_OK = "CALLAPI_RESPONSED_OK";
    String CALL_CENTER = "0000-0000";
    int CAR_REGISTER_MAX_COUNT = 10;
    int CHAT_INPUT_MAX_COUNT = 50;
    /**
     * 10 × 60 × 1000 = 600,000, which is ten minutes counted in milliseconds.
     */
    int DEFAULT_STOP_DRIVING_WITHOUT_USER_MINUTE = 10 * 60 * 1000;
    int DRIVER_PROFILE_DELAY_SEC = 5;
    String EXP_DRIVER_RECOMMEND_FARE_VALUE = "EXP_DRIVER_RECOMMEND_SURGE_VALUE_1";
    boolean IS_SURGE_FARE_TEST = true;
    double KAKAO_LATITUDE = 37.3943337;
    double KAKAO_LONGITUDE = 127.1102537;
    long MARKETING_OFF_TIME = 1580482800000L;
    int OVER_FARE_VALUE = 100000;
    int PERIOD_DRIVER_RATING = 3;
    String PROPERTY_ID = "UA-00000000-0";
    String WAIT_NOTI = "WAIT_NOTI";

    String getApplicationId();
    int getAppVersionCode();
    String getVersionName();
    String flavor();
    boolean isFlavorAlpha();
    String getKakaoAppKey();
    boolean isDebug();

    /**
     * Lets any phone number of 12 or more characters pass sign-up's format check; off in this build.
     */
    default boolean getSkipVerifyPhoneNumber() {
        return false;
    }

    long getIntervalNoshowAlarm();

    long getIntervalWaitnotiAlarmMinutes();
    long getTipUpdateRate();

    /**
     * How long after a drive ends its driver can still be rated: PERIOD_DRIVER_RATING days.
     */
    default long getCallRatingAvailableDateDurationInMillis() {
        return PERIOD_DRIVER_RATING * 24L * 60 * 60 * 1000;
    }

    /**
     * Server addresses are settings: each is read from a system property and defaults to the
     * replacement server on this machine.
     */
    default String getApiHost() {
        return System.getProperty("wheel.api.host", "http://127.0.0.1:18080/v1/");
    }

    default String getApiV2Host() {
        return System.getProperty("wheel.api.v2.host", "http://127.0.0.1:18080/v2/");
    }

    default String getSearchHost() {
        return System.getProperty("wheel.search.host", "http://127.0.0.1:18080/local/");
    }

    default String getConnectionHost() {
        return System.getProperty("wheel.socket.host", "127.0.0.1");
    }

    default int getConnectionPort() {
        return Integer.getInteger("wheel.socket.port", 18081);
    }

    default String getWebHost() {
        return System.getProperty("wheel.web.host", "127.0.0.1");
    }

    /**
     * The open-source licence page that the customer centre lists last.
     */
    default android.net.Uri getOpensourceLicense() {
        return android.net.Uri.parse(System.getProperty("wheel.license.url", "http://127.0.0.1:18080/terms/opensource_license"));
    }

    /**
     * The customer inquiry page that the help buttons open.
     */
    default android.net.Uri getInquiryBaseUri() {
        return android.net.Uri.parse(System.getProperty("wheel.inquiry.url", "http://127.0.0.1:18080/inquiry"));
    }

    default String getWebViewRedirectHost() {
        return System.getProperty("wheel.web.redirect.host", "127.0.0.1");
    }

    /**
     * The notice board page that settings and the notice links open.
     */
    default android.net.Uri getNoticeUrl() {
        return android.net.Uri.parse(System.getProperty("wheel.notice.url", "http://127.0.0.1:18080/notices"));
    }

    /**
     * The account service's web pages (the identity check, the withdrawal), under one base setting.
     */
    default String getAccountWebViewDomain() {
        return System.getProperty("wheel.account.web", "http://127.0.0.1:18080");
    }

    /**
     * The message template that the "recommend to a friend" share uses.
     */
    default String getRecommendMsgTemplateId() {
        return System.getProperty("wheel.recommend.template", "0");
    }

    /**
     * The message template that the riding screen's safe-ride message uses.
     */
    default String getSafeMsgTemplateId() {
        return System.getProperty("wheel.safe.template", "0");
    }

    /**
     * The pay service's web pages (connect, unlock, card registration and the connect page that
     * receives the token), under one base setting.
     */
    default String getKakaoPayWebBase() {
        return System.getProperty("wheel.pay.web", "http://127.0.0.1:18080/pay/");
    }

    default String getKakaoPayConnectUrl() {
        return getKakaoPayWebBase() + "connect";
    }

    default String getKakaoPayUnlockUrl() {
        return getKakaoPayWebBase() + "unlock";
    }

    default String getKakaoPayRegisterUrl() {
        return getKakaoPayWebBase() + "register_card";
    }

    default String getKakaoPayConnectUrlParamUrl() {
        return getKakaoPayWebBase() + "connect_service";
    }

    /**
     * Gives callers the single Constants instance. Its constructor is private, so no other
     * instance exists.
     */
    Constants Companion = Constants.INSTANCE;

    /**
     * Repeats the interface constants as separate literals. A changed value must be changed in
     * both places to keep them equal.
     */
    final class Constants {
        public static final String CALLAPI_RESPONSED_OK = "CALLAPI_RESPONSED_OK";
        public static final String CALLAPI_RESPONSED_FAIL = "CALLAPI_RESPONSED_FAIL";
        public static final int PERIOD_DRIVER_RATING = 3;
        public static final String CALL_CENTER = "0000-0000";
        public static final String PROPERTY_ID = "UA-00000000-0";
        public static final String WAIT_NOTI ="WAIT_NOTI";
        public static final int CHAT_INPUT_MAX_COUNT = 50;
        /**
         * The same 600,000 milliseconds as the interface field.
         */
        public static final int DEFAULT_STOP_DRIVING_WITHOUT_USER_MINUTE = 10 * 60 * 1000;

        public static final double KAKAO_LATITUDE = 37.3943337;
        public static final double KAKAO_LONGITUDE = 127.1102537;

        // 자동차 등록 갯수
        public static final int CAR_REGISTER_MAX_COUNT = 10;

        public static final int DRIVER_PROFILE_DELAY_SEC = 5;

        public static final String AB_EVENT_DRIVER_CALL_AI_FARE = "EVENT_DRIVER_CALL_AI_FARE";
        public static final String AB_EVENT_DRIVER_CALL_FIXED_FARE = "EVENT_DRIVER_CALL_FIXED_FARE";
        public static final String AB_EVENT_DRIVER_CALL_METER_FARE = "EVENT_DRIVER_CALL_METER_FARE";
        public static final String AB_EVENT_DRIVER_CALL_VIEW_AI_FARE = "EVENT_DRIVER_CALL_VIEW_AI_FARE";

        public static final long MARKETING_OFF_TIME = 1580482800000L;

        public static final int OVER_FARE_VALUE = 100000;

        public static final boolean IS_SURGE_FARE_TEST = true;

        public static final String EXP_DRIVER_RECOMMEND_FARE_VALUE = "EXP_DRIVER_RECOMMEND_SURGE_VALUE_1";

        public static final String AD_ALPHA_WAITING = "DAN-ALPHA-PLACEHOLDER";
        public static final String AD_REAL_WAITING = "DAN-REAL-PLACEHOLDER";

        static final Constants INSTANCE = new Constants();

        private Constants() {}
    }
}
