/*
 * Declares the Retrofit contract for the main wheel backend. Each suspend method maps to one HTTP
 * call on a path relative to the base URL of the Retrofit instance that builds it. The return type
 * is what the response body is converted into, and methods without one return Unit. Arguments
 * reach the server in three ways: @Path fills a URL segment, @Query appends to the URL, and @Field
 * or @FieldMap builds a form-encoded body, which needs @FormUrlEncoded. Retrofit leaves out a
 * @Query or @Field whose value is null, so nullable parameters act as optional. A non-2xx status
 * or a conversion failure is thrown to the suspended caller.
 */
package com.kakao.wheel.data.api

import annotation.NoRetry
import model.Agreements
import model.Call
import model.CallResponse
import model.Car
import model.CancelReasons
import model.CarManufacturer
import model.Card
import model.Coupon
import model.DefaultCoupon
import model.EmergencyInfo
import model.EncryptedUserId
import model.EstimatedRoute
import model.EventPushState
import model.FrequentMessages
import model.FriendList
import model.Message
import model.MeterFare
import model.OngoingCall
import model.PaymentDetail
import model.PaymentHistory
import model.PinCheckResult
import model.PoliceTypeList
import model.Properties
import model.PromotionFriendList
import model.RatingCategories
import model.RecommendedPlace
import model.RegisteredCoupon
import model.TermAgreement
import model.Unpaid
import model.UserInfo
import model.WayPointFare
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * Header names that other code can attach to requests; servers match header names by exact
     * string, so the underscores in HEADER_DUID, HEADER_ADID and HEADER_ADID_DISABLED differ from
     * the hyphenated forms and must be kept as written.
     */
    companion object {
        const val HEADER_USERID = "X-WHEEL-USERID"
        const val HEADER_AUTH_TOKEN = "X-WHEEL-AUTHTOKEN"
        const val HEADER_DUID = "X_WHEEL_DUID"
        const val HEADER_REFERRER = "X-WHEEL-REFERRER"
        const val HEADER_USER_AGENT = "X-WHEEL-USERAGENT"

        const val HEADER_ADID = "X_WHEEL_ADID"
        const val HEADER_ADID_DISABLED = "X_WHEEL_ADID_DISABLED"
    }

    /**
     * Takes no arguments, so any credentials for this GET must come from headers or other request
     * state added outside this interface; the body is converted to UserInfo.
     */
    @GET("users/login")
    suspend fun login(): UserInfo

    /**
     * Every query is nullable and Retrofit drops null ones, so a caller can send only the values
     * it has; for example, passing null for outBackFare leaves surge_price out of the URL. No
     * response body is read.
     */
    @PUT("calls/outback_history")
    suspend fun sendOutBackHistory(
        @Query("origin_lat") originLat: Double?,
        @Query("origin_lng") originLng: Double?,
        @Query("destination_lat") destLat: Double?,
        @Query("destination_lng") destLng: Double?,
        @Query("fare") estimatedFare: Int?,
        @Query("surge_price") outBackFare: Int?,
        @Query("user_action") userAction: Int?
    )

    // registerDevice
    @NoRetry
    @FormUrlEncoded
    @POST("devices?push_type=gcm")
    suspend fun registerDevice(
        @Field("push_token") pushToken: String
    )

    // requestVerificationCode
    @FormUrlEncoded
    @POST("verification_codes")
    suspend fun requestVerificationCode(
        @Field("phone") phoneNumber: String
    )

    // signIn
    @FormUrlEncoded
    @POST("users")
    suspend fun signIn(
        @Field("device_identity") deviceId: String,
        @Field("phone") phoneNumber: String,
        @Field("verification_code") verificationCode: String
    ): UserInfo

    // signOut
    @DELETE("users/{id}")
    suspend fun signOut(
        @Path("id") id: String,
        @Query("reason") reason: String?
    )

    @GET("agreements")
    suspend fun getAgreements(): Agreements

    @GET("properties")
    suspend fun getProperties(): Properties

    // getUserInfo
    @GET("users/me")
    suspend fun getUserInfo(): UserInfo

    // acceptAgreements
    @FormUrlEncoded
    @POST("agreements/accept")
    suspend fun acceptAgreements(
        @FieldMap agreeVersionTable: Map<String, Int>?
    ): UserInfo

    // getCardGuide
    @GET("cards/descriptions")
    suspend fun getCardGuide(
        @Query("is_register") isRegister: Boolean
    ): List<String>

    @GET("cards")
    suspend fun getCardList(): List<Card>

    @GET("payments/unpaid")
    suspend fun getUnpaid(): Unpaid

    @GET("payments/{payment_id}/call_payment")
    suspend fun getPaymentDetail(
        @Path("payment_id") paymentId: String?
    ): PaymentDetail

    @GET("cars/manufacturers")
    suspend fun getCarManufacturers(): List<CarManufacturer>

    /**
     * Returns the same CarManufacturer type as getCarManufacturers, but the list is filtered by
     * the car_manufacturer_id query taken from id.
     */
    @GET("cars/models")
    suspend fun getCarModelsByManufacturer(
        @Query("car_manufacturer_id") id: Int
    ): List<CarManufacturer>

    @GET("cars/descriptions")
    suspend fun getCarGuide(): List<String>

    @GET("cars")
    suspend fun getUserCarList(): List<Car>

    /**
     * Although this is a POST, every value travels in the URL query rather than a form body; a
     * null carId or modelId is omitted, while the other four are always sent. The Car the server
     * returns is passed back.
     */
    @POST("cars/upsert")
    suspend fun registerCarInfo(
        @Query("user_car_id") carId: String?,
        @Query("model_id") modelId: String?,
        @Query("manual_gear") manualGear: String,
        @Query("seater_count") seaterCount: String,
        @Query("manufacturer_name") manufacturerName: String,
        @Query("model_name") modelName: String
    ): Car

    /**
     * The car id goes in as a query parameter on this DELETE rather than as a path segment.
     */
    @DELETE("cars/destroy")
    suspend fun deleteCarInfo(@Query("user_car_id") carId: String)

    // getCallList
    @GET("calls")
    suspend fun getCallList(
        @Query("count") count: Int,
        @Query("max_id") lastId: String?
    ): List<Call>

    // getCancelReasons
    @GET("calls/{id}/cancel_reasons")
    suspend fun getCancelReasons(
        @Path("id") id: String
    ): CancelReasons

    // cancelCall
    @PUT("calls/{id}/cancel")
    suspend fun cancelCall(
        @Path("id") id: String?,
        @Query("reason_type") reasonType: String?,
        @Query("reason") reason: String?
    ): CallResponse

    // call
    @FormUrlEncoded
    @POST("calls")
    suspend fun call(
        @FieldMap body: HashMap<String, String>
    ): CallResponse

    // getCall
    @GET("calls/{id}")
    suspend fun getCall(
        @Path("id") callId: String?
    ): Call

    // getPaymentHistory
    @GET("payment_request_histories")
    suspend fun getPaymentHistory(
        @Query("last_id") lastId: String?,
        @Query("size") count: Int
    ): List<PaymentHistory>

    // driveStartLocation
    @FormUrlEncoded
    @POST("calls/{id}/start_location")
    suspend fun driveStartLocation(
        @Path("id") callId: String?,
        @Field("lat") lat: Double,
        @Field("lng") lng: Double
    )

    // driveEndLocation
    @FormUrlEncoded
    @POST("calls/{id}/end_location")
    suspend fun driveEndLocation(
        @Path("id") callId: String?,
        @Field("lat") lat: Double,
        @Field("lng") lng: Double
    )

    // deleteFrequentMessages
    @DELETE("frequent_messages/{id}")
    suspend fun deleteFrequentMessages(
        @Path("id") id: Long
    ): FrequentMessages

    // getMessages
    @GET("calls/{id}/messages")
    suspend fun getMessages(
        @Path("id") callId: String?
    ): List<Message>

    // sendMessages
    @POST("calls/{id}/messages")
    suspend fun sendMessages(
        @Path("id") callId: String,
        @Query("content", encoded = true) content: String?
    ): Message

    // registerFrequentMessages
    @POST("frequent_messages")
    suspend fun registerFrequentMessages(
        @Query("message", encoded = true) message: String
    ): FrequentMessages

    // getFrequentMessages
    @GET("frequent_messages")
    suspend fun getFrequentMessages(): FrequentMessages

    /**
     * Paged by cursor: lastId is sent as max_id and dropped when null, so a first request can pass
     * null, and count is always sent. A null filter is left out.
     */
    @GET("coupons")
    suspend fun getCouponList(
        @Query("max_id") lastId: String?,
        @Query("count") count: Int,
        @Query("filter") filter: String?
    ): List<Coupon>

    @GET("coupons/default")
    suspend fun getDefaultCoupon(): DefaultCoupon

    /**
     * Form-encoded body; a null callId or couponId drops that field from the body instead of
     * sending an empty value.
     */
    @FormUrlEncoded
    @POST("coupons/change")
    suspend fun changeCoupon(
        @Field("call_id") callId: String?,
        @Field("coupon_id") couponId: String?
    ): Coupon

    @FormUrlEncoded
    @POST("coupons")
    suspend fun registerCoupon(
        @Field("code") code: String
    ): RegisteredCoupon

    /**
     * Either friend id may be null and is then left out of the form, so the friend can be named by
     * the openapi id, the talk id or both. The coupon id and the two names are always sent.
     */
    @FormUrlEncoded
    @POST("coupons/transfer")
    suspend fun transferCoupon(
        @Field("coupon_id") couponId: String,
        @Field("friend_openapi_user_id") openApiUserId: String?,
        @Field("friend_talk_user_id") talkUserId: String?,
        @Field("my_name") userName: String,
        @Field("friend_name") friendName: String
    ): Coupon

    // setEventPushState
    @POST("users/event_push")
    suspend fun setEventPushState(
        @Query("type") type: String,
        @Query("accept") isAccepted: Boolean
    )

    // getEventPushState
    @GET("users/event_push")
    suspend fun getEventPushState(): EventPushState

    @GET("calls/{id}/emergency/types")
    suspend fun getPoliceTypeList(
        @Path("id") id: String
    ): PoliceTypeList

    /**
     * Despite the get prefix this is a POST with only query values. The location goes as one
     * string in app_location, so its format is set by the caller.
     */
    @POST("calls/{id}/emergency")
    suspend fun getEmergencyInfo(
        @Path("id") id: String,
        @Query("type") type: String,
        @Query("app_location") location: String
    ): EmergencyInfo

    /**
     * All four coordinates are non-null and always sent; ApiServiceV2 declares the same path and
     * queries but converts the body to a different type.
     */
    @GET("calls/route")
    suspend fun getEstimatedRoute(
        @Query("origin_lat") originLat: Double,
        @Query("origin_lng") originLng: Double,
        @Query("destination_lat") destinationLat: Double,
        @Query("destination_lng") destinationLng: Double
    ): EstimatedRoute

    @GET("promotions/all_friends")
    suspend fun getPromotionFriendList(): PromotionFriendList

    @GET("friends/get_all_list")
    suspend fun getAllFriendList(): FriendList

    /**
     * Retrofit writes one talk_ids[] field per list element, so ids 1 and 2 become two fields both
     * named talk_ids[] (brackets percent-encoded); an empty list sends no field.
     */
    @FormUrlEncoded
    @POST("promotions/invite")
    suspend fun inviteFriend(
        @Field("talk_ids[]") friends: List<Long>
    )

    // acceptPayAgreements
    @FormUrlEncoded
    @POST("agreements/accept")
    suspend fun acceptPayAgreements(
        @Field("pay_agreement") agreementVersion: String
    ): UserInfo

    /**
     * Sends the card key as autopay_card_key; a null callId or cardKey is omitted from the form
     * body.
     */
    @FormUrlEncoded
    @POST("cards/change")
    suspend fun changeCard(
        @Field("call_id") callId: String?,
        @Field("autopay_card_key") cardKey: String?
    ): Card

    /**
     * Both arguments are non-null, so the payment id always fills the path and the card key is
     * always in the form body.
     */
    @FormUrlEncoded
    @POST("payments/{id}/pay")
    suspend fun payUnpaidCall(
        @Path("id") id: String,
        @Field("autopay_card_key") cardKey: String
    )

    /**
     * DESTINATION is a fixed path segment, not a parameter.
     */
    @GET("recommended_places/DESTINATION")
    suspend fun getRecommendedDestinationPlaces(): List<RecommendedPlace>

    // getTermAgreements
    @GET("agreements/menu")
    suspend fun getTermAgreements(): List<TermAgreement>

    // stopDriving
    @PUT("calls/{id}/stop_driving_without_user")
    suspend fun stopDriving(
        @Path("id") callId: String
    )

    // addWayPointAfterDispatched
    @POST("calls/{id}/stopover_after_dispatched")
    suspend fun addWayPointAfterDispatched(
        @Path("id") callId: String
    )

    // getWayPointFare
    @GET("calls/{id}/stopover_fare")
    suspend fun getWayPointFare(
        @Path("id") callId: String?
    ): WayPointFare

    @GET("users/{id}/deactivate_key")
    suspend fun getUserEncryptedId(
        @Path("id") id: String
    ): EncryptedUserId

    @GET("users/ongoing_call")
    suspend fun getOngoingCall(): OngoingCall

    /**
     * The pin travels as a URL query parameter on a GET, and a null pin drops the parameter
     * entirely.
     */
    @GET("pin_codes/verify")
    suspend fun checkPinCode(
        @Query("pin") pin: String?
    ): PinCheckResult

    /**
     * Both pins go in the query string and Retrofit omits whichever is null; for example, oldPin =
     * null sends only pin.
     */
    @PUT("pin_codes/set")
    suspend fun setPinCode(
        @Query("old_pin") oldPin: String?,
        @Query("pin") newPin: String?
    )

    /**
     * The driving id fills the path while the related call id rides as a query, which is left off
     * when callId is null.
     */
    @DELETE("drivings/{id}")
    suspend fun removeCall(
        @Path("id") drivingId: String?,
        @Query("call_id") callId: String?
    )

    /**
     * A form-encoded POST whose reason field is dropped when null.
     */
    @FormUrlEncoded
    @POST("calls/{id}/complain_driver_cancel")
    suspend fun reportDriver(
        @Path("id") callId: String?,
        @Field("reason") reason: String?
    )

    @GET("calls/{call_id}/driver_ratings/categories")
    suspend fun getRatingCategories(
        @Path("call_id") callId: String?
    ): RatingCategories

    /**
     * Every rating value goes in the query string. score and needBlock are primitives and always
     * sent, while a null content or categories is omitted. categories is a single string, so
     * joining several categories is left to the caller.
     */
    @POST("calls/{call_id}/driver_ratings")
    suspend fun sendDriverRating(
        @Path("call_id") callId: String?,
        @Query("score") score: Int,
        @Query("content") content: String?,
        @Query("block") needBlock: Boolean,
        @Query("categories") categories: String?
    )

    @GET("calls/{id}/meter")
    suspend fun getMeterFare(
        @Path("id") callId: String
    ): MeterFare

    /**
     * A PUT on cancel_and_retry. Each null among fare, quoteUuid and kind is omitted, so the URL
     * can carry any subset of them.
     */
    @PUT("calls/{id}/cancel_and_retry")
    suspend fun cancelAndRetryCall(
        @Path("id") callId: String,
        @Query("fare") fare: Int?,
        @Query("quote_uuid") quoteUuid: String?,
        @Query("surge_price_kind") kind: Int?
    ): CallResponse

    /**
     * A POST on the retry path with the same optional fare, quote_uuid and surge_price_kind
     * queries as cancelAndRetryCall.
     */
    @POST("calls/{id}/retry")
    suspend fun retryCall(
        @Path("id") callId: String?,
        @Query("fare") fare: Int?,
        @Query("quote_uuid") quoteUuid: String?,
        @Query("surge_price_kind") kind: Int?
    ): CallResponse
}
