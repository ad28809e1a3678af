/*
 * Declares the app's server endpoints for Retrofit, which generates the implementation; every call
 * returns an RxJava Observable that delivers the parsed response body or an error. @Path values
 * fill the braces in each relative path, @Query and @QueryMap go into the query string, and @Field
 * or @FieldMap go into a form-encoded body, which Retrofit allows only on methods marked
 * @FormUrlEncoded. Observable<Void> marks endpoints whose response body is not read. Paths resolve
 * against the base URL of the Retrofit instance that builds this interface.
 */
package com.kakao.wheel.api;

import com.kakao.wheel.model.Agreement;
import com.kakao.wheel.model.Agreements;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.CallDetail;
import com.kakao.wheel.model.CarInfo;
import com.kakao.wheel.model.CarModel;
import com.kakao.wheel.model.CardInfo;
import com.kakao.wheel.model.ChatMessage;
import com.kakao.wheel.model.Coupon;
import com.kakao.wheel.model.Owner;
import com.kakao.wheel.model.Payment;
import com.kakao.wheel.model.Properties;
import com.kakao.wheel.model.UnPaid;
import com.kakao.wheel.model.Verification;
import com.kakao.wheel.model.wrapper.CallApiResponse;
import com.kakao.wheel.model.wrapper.CallCancelApiResponse;
import com.kakao.wheel.model.wrapper.CallHistoryReceiptApiResponse;
import com.kakao.wheel.model.wrapper.CouponApiResponse;
import com.kakao.wheel.model.wrapper.DefaultCouponApiResponse;
import com.kakao.wheel.model.wrapper.EstimatedRouteApiResponse;
import com.kakao.wheel.model.wrapper.EventPushApiResponse;
import com.kakao.wheel.model.wrapper.FrequentMessageApiResponse;
import com.kakao.wheel.model.wrapper.GetFriendApiResponse;
import com.kakao.wheel.model.wrapper.MeterApiResponse;
import com.kakao.wheel.model.wrapper.NoshowApiResponse;
import com.kakao.wheel.model.wrapper.PromotionFriendApiResponse;
import com.kakao.wheel.model.wrapper.RatingCategoryApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

	String HEADER_AUTH_TOKEN = "X-WHEEL-AUTHTOKEN";
	String HEADER_DUID = "X_WHEEL_DUID";
	String HEADER_ADID = "X_WHEEL_ADID";
	String HEADER_ADID_DISABLED = "X_WHEEL_ADID_DISABLED";
	String HEADER_USERID = "X-WHEEL-USERID";
	String HEADER_USER_AGENT = "X-WHEEL-USERAGENT";
	String HEADER_REFERRER = "X-WHEEL-REFERRER";

	// User
	@GET("users/login")
	Observable<Owner> login();

	/**
	 * Each map entry becomes one form field, with the map key sent as the field name.
	 */
	@FormUrlEncoded
	@POST("users")
	Observable<Owner> signIn(@FieldMap HashMap<String, String> parameters);

	@GET("users/me")
	Observable<Owner> getUserInfo();

	/**
	 * Deletes the account named by the id path segment, with the reason sent as a query parameter.
	 */
	@DELETE("users/{id}")
	Observable<Void> signOut(@Path("id") String userId, @Query("reason") String reason);

	@GET("agreements")
	Observable<Agreements> getAgreements();

	@GET("agreements/terms")
	Observable<Agreement> getTermAgreements();

	/**
	 * This and acceptPayAgreements post to the same path: this one sends one integer-valued field
	 * per map entry, the other a single pay_agreement field.
	 */
	@FormUrlEncoded
	@POST("agreements/accept")
	Observable<Owner> acceptAgreements(@FieldMap Map<String, Integer> agreements);

	@FormUrlEncoded
	@POST("agreements/accept")
	Observable<Owner> acceptPayAgreements(@Field("pay_agreement") String payAgreement);

	// Verification
	@FormUrlEncoded
	@POST("verification_codes")
	Observable<Void> requestVerificationCode(@Field("phone") String phone);

	// Device
	@FormUrlEncoded
	@POST("devices?push_type=gcm")
	Observable<Void> registerDevice(@Field("push_token") String pushToken);

	// Call
	@FormUrlEncoded
	@POST("calls")
	Observable<CallApiResponse> call(@FieldMap HashMap<String, JSONObject> jsonParams, @FieldMap HashMap<String, String> params);

	/**
	 * fare is a boxed Integer so it can be null, and Retrofit leaves a null query parameter out of
	 * the URL.
	 */
	@POST("calls/{id}/retry")
	Observable<CallApiResponse> retryCall(@Path("id") String callId, @Query("fare") Integer fare);

	@PUT("calls/{id}/cancel_and_retry")
	Observable<CallApiResponse> cancelAndRetryCall(@Path("id") String callId, @Query("fare") Integer fare);

	/**
	 * Cancel details travel as arbitrary query pairs, because this request is not form-encoded and
	 * has no body parameter.
	 */
	@PUT("calls/{id}/cancel")
	Observable<CallApiResponse> cancelCall(@Path("id") String callId, @QueryMap HashMap<String, String> parameters);

	@PUT("calls/{id}/stop_driving_without_user")
	Observable<Void> stopDriving(@Path("id") String id);

	@GET("calls")
	Observable<List<Call>> getCallList(@Query("count") int count, @Query("max_id") String maxId);

	@GET("calls/{id}")
	Observable<Call> getCall(@Path("id") String id);

	@GET("calls/{id}/meter")
	Observable<MeterApiResponse> getMeterFare(@Path("id") String id);

	/**
	 * The coordinates are turned into text by Retrofit and sent as query parameters.
	 */
	@POST("calls/{id}/noshow_check")
	Observable<NoshowApiResponse> sendNoshowCheck(@Path("id") String id, @Query("lat") double lat, @Query("lng") double lng);

	@GET("users/ongoing_call")
	Observable<CallDetail> getOngoingCall();

	@GET("calls/route")
	Observable<EstimatedRouteApiResponse> getEstimatedRoute(@QueryMap HashMap<String, String> hashMap);

	@GET("promotions/all_friends")
	Observable<PromotionFriendApiResponse> getPromotionFriendList();

	@GET("friends/get_all_list")
	Observable<GetFriendApiResponse> getAllFriendList();

	/**
	 * Retrofit sends one talk_ids[] field per list element, so three ids give three repeated
	 * fields in the form body.
	 */
	@FormUrlEncoded
	@POST("promotions/invite")
	Observable<Void> inviteFriend(@Field("talk_ids[]") List<Long> talkIds);

	@GET("properties")
	Observable<Properties> getProperties();

	// driver rating
	@GET("calls/{call_id}/driver_ratings/categories")
	Observable<RatingCategoryApiResponse> getRatingCategories(@Path("call_id") String callId);

	/**
	 * Even on POST, all rating data rides in the query string, and categories is a single string
	 * value rather than a list.
	 */
	@POST("calls/{call_id}/driver_ratings")
	Observable<Void> sendDriverRating(@Path("call_id") String callId, @Query("score") int score, @Query("content") String content,
	                                  @Query("block") boolean block, @Query("categories") String categories);

	// EventPush
	@GET("users/event_push")
	Observable<EventPushApiResponse> getEventPushState();

	@POST("users/event_push")
	Observable<Void> setEventPushState(@Query("accept") boolean accept);

	// Payments
	@FormUrlEncoded
	@POST("payments/{id}/pay")
	Observable<Void> payUnpaidCall(@Path("id") String callId, @Field("autopay_card_key") String cardKey);

	@GET("payments/unpaid")
	Observable<UnPaid> getUnpaidList();

	/**
	 * Pages with last_id and size, in the same style as getCallList with max_id and count.
	 */
	@GET("payment_request_histories")
	Observable<List<Payment>> getPaymentHistory(@Query("last_id") String lastId, @Query("size") int size);

	@GET("payment_request_histories/receipt")
	Observable<CallHistoryReceiptApiResponse> getCallHistoryReceipt(@Query("pay_id") String pay_id);

	@GET("payment_request_histories/send_receipt_email")
	Observable<Void> sendReceiptEmail(@Query("pay_id") String pay_id, @Query("email") String email);

	/**
	 * Every map entry becomes a query pair on this PUT.
	 */
	@PUT("calls/outback_history")
	Observable<Void> sendOutBackHistory(@QueryMap HashMap<String, String> parameters);

	// Card
	@GET("cards")
	Observable<List<CardInfo>> getCardList();

	/**
	 * Posts call_id and autopay_card_key as form fields and returns the resulting CardInfo.
	 */
	@FormUrlEncoded
	@POST("cards/change")
	Observable<CardInfo> changeCard(@Field("call_id") String callId, @Field("autopay_card_key") String autopay_card_key);

	// Coupon
	@GET("coupons")
	Observable<List<Coupon>> getCouponList(@QueryMap HashMap<String, String> parameters);

	@GET("coupons/default")
	Observable<DefaultCouponApiResponse> getDefaultCoupon();

	@FormUrlEncoded
	@POST("coupons")
	Observable<CouponApiResponse> registerCoupon(@Field("code") String couponCode);

	@FormUrlEncoded
	@POST("coupons/change")
	Observable<Coupon> changeCoupon(@Field("call_id") String callId, @Field("coupon_id") String couponId);

	/**
	 * Takes the transfer details as arbitrary form fields from the caller's map.
	 */
	@FormUrlEncoded
	@POST("coupons/transfer")
	Observable<Coupon> transferCoupon(@FieldMap HashMap<String, String> parameters);

	// FrequentMessages
	@GET("frequent_messages")
	Observable<FrequentMessageApiResponse> getFrequentMessages();

	/**
	 * The id is a long here, while the call ids elsewhere are strings.
	 */
	@DELETE("frequent_messages/{id}")
	Observable<FrequentMessageApiResponse> deleteFrequentMessages(@Path("id") long id);

	/**
	 * encoded = true makes Retrofit insert message as given, so the caller must URL-encode it
	 * first or reserved characters alter the query.
	 */
	@POST("frequent_messages")
	Observable<FrequentMessageApiResponse> registFrequentMessages(@Query(value = "message", encoded = true) String message);

	/**
	 * Deletes under drivings by id while also passing call_id as a query parameter.
	 */
	@DELETE("drivings/{id}")
	Observable<Void> removeCall(@Path("id") String id, @Query("call_id") String call_id);

	/**
	 * Start and end reports share one shape: the call id in the path and lat and lng as query
	 * parameters.
	 */
	@POST("calls/{id}/start_location")
	Observable<Void> driveStartLocation(@Path("id") String id, @Query("lat") double lat, @Query("lng") double lng);

	@POST("calls/{id}/end_location")
	Observable<Void> driveEndLocation(@Path("id") String id, @Query("lat") double lat, @Query("lng") double lng);

	// call
	@GET("calls/{id}/messages")
	Observable<List<ChatMessage>> getMessages(@Path("id") String callId);

	/**
	 * Same encoded = true rule as registFrequentMessages: content must arrive already URL-encoded.
	 */
	@POST("calls/{id}/messages")
	Observable<ChatMessage> sendMessages(@Path("id") String callId, @Query(value = "content", encoded = true) String content);

	/**
	 * Only the field name reason reaches the server; the Java parameter name is not sent.
	 */
	@FormUrlEncoded
	@POST("calls/{id}/complain_driver_cancel")
	Observable<Void> reportDriver(@Path("id") String callId, @Field("reason") String reaseon);

	@GET("calls/{id}/cancel_reasons")
	Observable<CallCancelApiResponse> getCancelReasons(@Path("id") String id);

	@GET("cars/descriptions")
	Observable<List<String>> getCarGuide();

	@GET("cards/descriptions")
	Observable<List<String>> getCardGuide();

	// user car info
	@POST("cars/upsert")
	Observable<CarInfo> registerCarInfo(@QueryMap Map<String, String> parameters);

	/**
	 * Uses the same upsert path as registerCarInfo, differing only by the added user_car_id query
	 * parameter.
	 */
	@POST("cars/upsert")
	Observable<CarInfo> updateCarInfo(@Query("user_car_id") String userCarId, @QueryMap Map<String, String> parameters);

	@DELETE("cars/destroy")
	Observable<Void> deleteCarInfo(@Query("user_car_id") String userCarId);

	@GET("cars")
	Observable<List<CarInfo>> getUserCarList();

	/**
	 * Sends the numeric manufacturer id as a query parameter.
	 */
	@GET("cars/models")
	Observable<List<CarModel>> getCarModels(@Query("car_manufacturer_id") int car_manufacturer_id);

	@GET("cars/manufacturers")
	Observable<List<CarModel>> getCarManufacturers();

	@GET("pin_codes/verify")
	Observable<Verification> checkPinCode(@Query("pin") String pinCode);

	@POST("pin_codes/reset")
	Observable<Void> resetPinCode();

	/**
	 * Sends both the old and the new pin in the query string of a PUT.
	 */
	@PUT("pin_codes/set")
	Observable<Void> setPinCode(@Query("old_pin") String old_pin, @Query("pin") String newPin);

}
