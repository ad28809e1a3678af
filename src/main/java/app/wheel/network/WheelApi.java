package app.wheel.network;

import Fa.e_2;
import Fa.o_2;
import Fa.p_2;
import Fa.s_2;
import Fa.t_2;

import R8.J_2;

import dto.Agreements;
import dto.AppProperties;
import dto.CallInfo;
import dto.CallMessage;
import dto.CallResponse;
import dto.CancelReasons;
import dto.CarCatalogItem;
import dto.Card;
import dto.Coupon;
import dto.CouponRegistration;
import dto.DefaultCoupon;
import wheel.data.dto.EmergencyInfo;
import dto.EstimatedRoute;
import dto.EventPushState;
import dto.FrequentMessages;
import dto.FriendList;
import dto.IdentityAgreement;
import dto.MembershipStatus;
import dto.MeterFare;
import dto.OngoingCall;
import dto.PayConnectToken;
import dto.PaymentDetail;
import dto.PaymentHistory;
import dto.PinCodeVerification;
import dto.PoliceTypes;
import dto.PromotionFriendList;
import dto.RatingCategories;
import dto.RecommendedPlace;
import dto.TUserVerification;
import dto.TermAgreement;
import dto.UnpaidPayment;
import dto.UserCar;
import dto.UserEncryptedId;
import dto.UserInfo;
import dto.WayPointFare;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request contract for the primary API host. ApiServiceFactory.initialize builds the
 * implementation, and WheelApiV2 is served from a separate host. Every method ends with a
 * continuation parameter typed to its response.
 */
public interface WheelApi {
    /**
     * These names repeat the copies in HeaderConstants below, so keep both sets identical
     * character for character. The ADID and DUID names use underscores where the others use
     * hyphens, and the strings stay exactly as written.
     */
    String HEADER_AUTH_TOKEN = "X-WHEEL-AUTHTOKEN";
    String HEADER_USERID = "X-WHEEL-USERID";
    String HEADER_USER_AGENT = "X-WHEEL-USERAGENT";
    String HEADER_REFERRER = "X-WHEEL-REFERRER";
    String HEADER_ADID = "X_WHEEL_ADID";
    String HEADER_ADID_DISABLED = "X_WHEEL_ADID_DISABLED";
    String HEADER_DUID = "X_WHEEL_DUID";

    /**
     * Interface fields are implicitly static and final, so Companion is one shared reference to
     * the single HeaderConstants instance.
     */
    HeaderConstants Companion = HeaderConstants.INSTANCE;

    // Companion object exposing the request header names.
    final class HeaderConstants {
        static final HeaderConstants INSTANCE = new HeaderConstants();
        public static final String HEADER_AUTH_TOKEN = "X-WHEEL-AUTHTOKEN";
        public static final String HEADER_USERID = "X-WHEEL-USERID";
        public static final String HEADER_USER_AGENT = "X-WHEEL-USERAGENT";
        public static final String HEADER_REFERRER = "X-WHEEL-REFERRER";
        public static final String HEADER_ADID = "X_WHEEL_ADID";
        public static final String HEADER_ADID_DISABLED = "X_WHEEL_ADID_DISABLED";
        public static final String HEADER_DUID = "X_WHEEL_DUID";

        /**
         * Private so that INSTANCE stays the only instance.
         */
        private HeaderConstants() {
        }
    }

    @Fa.f_2("users/login")
    Object login(W8.d_2<? super UserInfo> continuation);

    @Fa.f_2("recommended_places/DESTINATION")
    Object getRecommendedDestinationPlaces(W8.d_2<? super List<RecommendedPlace>> continuation);

    @e_2
    @o_2("verification_codes")
    Object requestVerificationCode(@Fa.c_2("phone") String phone, W8.d_2<? super J_2> continuation);

    @e_2
    @o_2("users")
    Object signIn(@Fa.c_2("device_identity") String deviceIdentity, @Fa.c_2("phone") String phone, @Fa.c_2("verification_code") String verificationCode, W8.d_2<? super UserInfo> continuation);

    /**
     * The push_type value is fixed inside the path string, not passed as a parameter.
     */
    @e_2
    @o_2("devices?push_type=gcm")
    @DeviceRegistrationRequest
    Object registerDevice(@Fa.c_2("push_token") String pushToken, W8.d_2<? super J_2> continuation);

    @Fa.b_2("users/{id}")
    Object signOut(@s_2("id") String id, @t_2("reason") String reason, W8.d_2<? super J_2> continuation);

    @Fa.f_2("users/me")
    Object getUserInfo(W8.d_2<? super UserInfo> continuation);

    @e_2
    @o_2("calls")
    Object call(@Fa.d_2 HashMap<String, String> params, W8.d_2<? super CallResponse> continuation);

    @Fa.f_2("calls/{id}")
    Object getCall(@s_2("id") String id, W8.d_2<? super CallInfo> continuation);

    @Fa.f_2("users/ongoing_call")
    Object getOngoingCall(W8.d_2<? super OngoingCall> continuation);

    @Fa.f_2("payments/{payment_id}/call_payment")
    Object getPaymentDetail(@s_2("payment_id") String paymentId, W8.d_2<? super PaymentDetail> continuation);

    @Fa.f_2("payment_request_histories")
    Object getPaymentHistory(@t_2("last_id") String lastId, @t_2("size") int size, W8.d_2<? super List<PaymentHistory>> continuation);

    @Fa.f_2("calls/{id}/meter")
    Object getMeterFare(@s_2("id") String id, W8.d_2<? super MeterFare> continuation);

    @p_2("calls/{id}/cancel")
    Object cancelCall(@s_2("id") String id, @t_2("reason_type") String reasonType, @t_2("reason") String reason, W8.d_2<? super CallResponse> continuation);

    /**
     * Takes the same fare, quote_uuid and surge_price_kind set as retryCall. Fare and
     * surgePriceKind are boxed Integers, so the signature accepts null for them.
     */
    @p_2("calls/{id}/cancel_and_retry")
    Object cancelAndRetryCall(@s_2("id") String id, @t_2("fare") Integer fare, @t_2("quote_uuid") String quoteUuid, @t_2("surge_price_kind") Integer surgePriceKind, W8.d_2<? super CallResponse> continuation);

    @p_2("calls/{id}/stop_driving_without_user")
    Object stopDriving(@s_2("id") String id, W8.d_2<? super J_2> continuation);

    @o_2("calls/{call_id}/driver_ratings")
    Object sendDriverRating(@s_2("call_id") String callId, @t_2("score") int score, @t_2("content") String content, @t_2("block") boolean block, @t_2("categories") String categories, W8.d_2<? super J_2> continuation);

    @Fa.f_2("calls/{call_id}/driver_ratings/categories")
    Object getRatingCategories(@s_2("call_id") String callId, W8.d_2<? super RatingCategories> continuation);

    @Fa.f_2("calls/{id}/messages")
    Object getMessages(@s_2("id") String id, W8.d_2<? super List<CallMessage>> continuation);

    /**
     * Content is marked encoded = true, as is message in registerFrequentMessages. The other
     * string parameters in this interface are not.
     */
    @o_2("calls/{id}/messages")
    Object sendMessages(@s_2("id") String id, @t_2(encoded = true, value = "content") String content, W8.d_2<? super CallMessage> continuation);

    @Fa.f_2("agreements")
    Object getAgreements(W8.d_2<? super Agreements> continuation);

    /**
     * acceptAgreements and acceptPayAgreements share the agreements/accept path and differ only in
     * what they send. This one sends a map of entries, and the one below sends a single
     * pay_agreement field. WheelApiV2 declares the same path against its own host.
     */
    @e_2
    @o_2("agreements/accept")
    Object acceptAgreements(@Fa.d_2 Map<String, Integer> agreements, W8.d_2<? super UserInfo> continuation);

    @e_2
    @o_2("agreements/accept")
    Object acceptPayAgreements(@Fa.c_2("pay_agreement") String payAgreement, W8.d_2<? super UserInfo> continuation);

    @o_2("cars/upsert")
    Object registerCarInfo(@t_2("user_car_id") String userCarId, @t_2("model_id") String modelId, @t_2("manual_gear") String manualGear, @t_2("seater_count") String seaterCount, @t_2("manufacturer_name") String manufacturerName, @t_2("model_name") String modelName, W8.d_2<? super UserCar> continuation);

    @Fa.b_2("cars/destroy")
    Object deleteCarInfo(@t_2("user_car_id") String userCarId, W8.d_2<? super J_2> continuation);

    @Fa.f_2("cars/descriptions")
    Object getCarGuide(W8.d_2<? super List<String>> continuation);

    @Fa.f_2("cars/manufacturers")
    Object getCarManufacturers(W8.d_2<? super List<CarCatalogItem>> continuation);

    @Fa.f_2("cars/models")
    Object getCarModelsByManufacturer(@t_2("car_manufacturer_id") int carManufacturerId, W8.d_2<? super List<CarCatalogItem>> continuation);

    @Fa.f_2("cars")
    Object getUserCarList(W8.d_2<? super List<UserCar>> continuation);

    @Fa.f_2("cards/descriptions")
    Object getCardGuide(@t_2("is_register") boolean isRegister, W8.d_2<? super List<String>> continuation);

    @Fa.f_2("cards")
    Object getCardList(W8.d_2<? super List<Card>> continuation);

    @e_2
    @o_2("cards/change")
    Object changeCard(@Fa.c_2("call_id") String callId, @Fa.c_2("autopay_card_key") String autopayCardKey, W8.d_2<? super Card> continuation);

    @Fa.f_2("pin_codes/verify")
    Object checkPinCode(@t_2("pin") String pin, W8.d_2<? super PinCodeVerification> continuation);

    /**
     * Paging arguments come first here, maxId and then count. getCallList takes them in the
     * opposite order.
     */
    @Fa.f_2("coupons")
    Object getCouponList(@t_2("max_id") String maxId, @t_2("count") int count, @t_2("filter") String filter, W8.d_2<? super List<Coupon>> continuation);

    @e_2
    @o_2("coupons")
    Object registerCoupon(@Fa.c_2("code") String code, W8.d_2<? super CouponRegistration> continuation);

    @e_2
    @o_2("coupons/transfer")
    Object transferCoupon(@Fa.c_2("coupon_id") String couponId, @Fa.c_2("friend_openapi_user_id") String friendOpenapiUserId, @Fa.c_2("friend_talk_user_id") String friendTalkUserId, @Fa.c_2("my_name") String myName, @Fa.c_2("friend_name") String friendName, W8.d_2<? super Coupon> continuation);

    @e_2
    @o_2("coupons/change")
    Object changeCoupon(@Fa.c_2("call_id") String callId, @Fa.c_2("coupon_id") String couponId, W8.d_2<? super Coupon> continuation);

    @Fa.f_2("properties")
    Object getProperties(W8.d_2<? super AppProperties> continuation);

    @Fa.f_2("coupons/default")
    Object getDefaultCoupon(W8.d_2<? super DefaultCoupon> continuation);

    @Fa.f_2("friends/get_all_list")
    Object getAllFriendList(W8.d_2<? super FriendList> continuation);

    @Fa.f_2("promotions/all_friends")
    Object getPromotionFriendList(W8.d_2<? super PromotionFriendList> continuation);

    /**
     * The field name keeps its trailing brackets exactly as written.
     */
    @e_2
    @o_2("promotions/invite")
    Object inviteFriend(@Fa.c_2("talk_ids[]") List<Long> talkIds, W8.d_2<? super J_2> continuation);

    @Fa.f_2("agreements/menu")
    Object getTermAgreements(W8.d_2<? super List<TermAgreement>> continuation);

    @Fa.f_2("frequent_messages")
    Object getFrequentMessages(W8.d_2<? super FrequentMessages> continuation);

    @o_2("frequent_messages")
    Object registerFrequentMessages(@t_2(encoded = true, value = "message") String message, W8.d_2<? super FrequentMessages> continuation);

    /**
     * This id is a long, while the other path ids in this interface are strings.
     */
    @Fa.b_2("frequent_messages/{id}")
    Object deleteFrequentMessages(@s_2("id") long id, W8.d_2<? super FrequentMessages> continuation);

    @Fa.f_2("calls/{id}/cancel_reasons")
    Object getCancelReasons(@s_2("id") String id, W8.d_2<? super CancelReasons> continuation);

    @Fa.f_2("payments/unpaid")
    Object getUnpaid(W8.d_2<? super UnpaidPayment> continuation);

    @e_2
    @o_2("payments/{id}/pay")
    Object payUnpaidCall(@s_2("id") String id, @Fa.c_2("autopay_card_key") String autopayCardKey, W8.d_2<? super J_2> continuation);

    /**
     * Every coordinate and amount is boxed, so the signature accepts null for any of them.
     */
    @p_2("calls/outback_history")
    Object sendOutBackHistory(@t_2("origin_lat") Double originLat, @t_2("origin_lng") Double originLng, @t_2("destination_lat") Double destinationLat, @t_2("destination_lng") Double destinationLng, @t_2("fare") Integer fare, @t_2("surge_price") Integer surgePrice, @t_2("user_action") Integer userAction, W8.d_2<? super J_2> continuation);

    /**
     * The path is users/{id}/deactivate_key, even though the method and return type refer to an
     * encrypted id.
     */
    @Fa.f_2("users/{id}/deactivate_key")
    Object getUserEncryptedId(@s_2("id") String id, W8.d_2<? super UserEncryptedId> continuation);

    @Fa.f_2("payments/kakao_pay_identify_required_agreements")
    Object getUserIdentityAgreements(W8.d_2<? super List<IdentityAgreement>> continuation);

    @o_2("payments/kakao_pay_connect_token")
    Object getPayConnectToken(W8.d_2<? super PayConnectToken> continuation);

    @o_2("calls/{id}/stopover_after_dispatched")
    Object addWayPointAfterDispatched(@s_2("id") String id, W8.d_2<? super J_2> continuation);

    @Fa.f_2("calls/{id}/stopover_fare")
    Object getWayPointFare(@s_2("id") String id, W8.d_2<? super WayPointFare> continuation);

    /**
     * Targets drivings/{id} and sends the call id separately as call_id, so two ids are needed.
     */
    @Fa.b_2("drivings/{id}")
    Object removeCall(@s_2("id") String id, @t_2("call_id") String callId, W8.d_2<? super J_2> continuation);

    /**
     * Count comes before maxId here, the reverse of getCouponList.
     */
    @Fa.f_2("calls")
    Object getCallList(@t_2("count") int count, @t_2("max_id") String maxId, W8.d_2<? super List<CallInfo>> continuation);

    /**
     * Shares the calls/route path with WheelApiV2.getEstimatedRoute. This one resolves against
     * config.getApiHost() and returns EstimatedRoute instead of EstimatedRouteV2.
     */
    @Fa.f_2("calls/route")
    Object getEstimatedRoute(@t_2("origin_lat") double originLat, @t_2("origin_lng") double originLng, @t_2("destination_lat") double destinationLat, @t_2("destination_lng") double destinationLng, W8.d_2<? super EstimatedRoute> continuation);

    @o_2("calls/{id}/retry")
    Object retryCall(@s_2("id") String id, @t_2("fare") Integer fare, @t_2("quote_uuid") String quoteUuid, @t_2("surge_price_kind") Integer surgePriceKind, W8.d_2<? super CallResponse> continuation);

    @e_2
    @o_2("calls/{id}/complain_driver_cancel")
    Object reportDriver(@s_2("id") String id, @Fa.c_2("reason") String reason, W8.d_2<? super J_2> continuation);

    @Fa.f_2("users/tuser_verification")
    Object getTUserVerification(W8.d_2<? super TUserVerification> continuation);

    @o_2("calls/{id}/emergency")
    Object getEmergencyInfo(@s_2("id") String id, @t_2("type") String type, @t_2("app_location") String appLocation, W8.d_2<? super EmergencyInfo> continuation);

    @Fa.f_2("calls/{id}/emergency/types")
    Object getPoliceTypeList(@s_2("id") String id, W8.d_2<? super PoliceTypes> continuation);

    @Fa.f_2("memberships/status")
    Object getMembershipStatus(W8.d_2<? super MembershipStatus> continuation);

    @Fa.f_2("users/event_push")
    Object getEventPushState(W8.d_2<? super EventPushState> continuation);

    @o_2("users/event_push")
    Object setEventPushState(@t_2("type") String type, @t_2("accept") boolean accept, W8.d_2<? super J_2> continuation);

    @p_2("pin_codes/set")
    Object setPinCode(@t_2("old_pin") String oldPin, @t_2("pin") String pin, W8.d_2<? super J_2> continuation);
}
