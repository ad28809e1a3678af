/*
 * Each endpoint is declared through Retrofit annotations: the HTTP verb and relative path, with
 * arguments placed by @Path, @Query, @Field or @FieldMap. Form-encoded methods send their fields
 * in the request body, and the other methods put every argument in the path or the query string.
 * Methods that return Unit ignore the response body, and the rest decode it into their declared
 * type. Only registerDevice carries DeviceRegistrationRequest, so it is the one request that
 * AuthCallAdapterFactory wraps with its retry turned off.
 */
package app.wheel.network

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import wheel.data.dto.*

/**
 * Request contract for the primary API host. ApiServiceFactory.initialize builds the
 * implementation, and WheelApiV2 is served from a separate host. Every method suspends until its
 * response arrives.
 */
interface WheelApi {
    /**
     * The request header names. The ADID and DUID names use underscores where the others use
     * hyphens, and the strings stay exactly as written.
     */
    companion object HeaderConstants {
        /**
         * Because these are const vals, they can be used in annotation arguments, and Kotlin code
         * reads them as WheelApi.HEADER_AUTH_TOKEN and so on.
         */
        const val HEADER_AUTH_TOKEN = "X-WHEEL-AUTHTOKEN"
        const val HEADER_USERID = "X-WHEEL-USERID"
        const val HEADER_USER_AGENT = "X-WHEEL-USERAGENT"
        const val HEADER_REFERRER = "X-WHEEL-REFERRER"
        const val HEADER_ADID = "X_WHEEL_ADID"
        const val HEADER_ADID_DISABLED = "X_WHEEL_ADID_DISABLED"
        const val HEADER_DUID = "X_WHEEL_DUID"
    }

    @GET("users/login")
    suspend fun login(): OwnerDto

    // DESTINATION is a fixed segment of the path, not a parameter.
    @GET("recommended_places/DESTINATION")
    suspend fun getRecommendedDestinationPlaces(): List<RecommendedPlaceDto>

    // With @FormUrlEncoded, each @Field value goes in the request body. Retrofit leaves out any
    // field whose value is null, so a null phone sends no phone field at all.
    @FormUrlEncoded
    @POST("verification_codes")
    suspend fun requestVerificationCode(@Field("phone") phone: String?): Unit

    // The three fields are sent together as one form. Any of them that is null is dropped, not
    // sent as an empty string.
    @FormUrlEncoded
    @POST("users")
    suspend fun signIn(@Field("device_identity") deviceIdentity: String?, @Field("phone") phone: String?, @Field("verification_code") verificationCode: String?): OwnerDto

    // push_type=gcm is a fixed query written into the path. DeviceRegistrationRequest makes
    // AuthCallAdapterFactory build this request's RetryingCall with its retry flag false.
    @FormUrlEncoded
    @POST("devices?push_type=gcm")
    @DeviceRegistrationRequest
    suspend fun registerDevice(@Field("push_token") pushToken: String?): Unit

    @DELETE("users/{id}")
    suspend fun signOut(@Path("id") id: String, @Query("reason") reason: String?): Unit

    @GET("users/me")
    suspend fun getUserInfo(): OwnerDto

    // Each map entry becomes one form field, so {k=v} sends k=v. Retrofit refuses a null key or a
    // null value in a @FieldMap.
    @FormUrlEncoded
    @POST("calls")
    suspend fun call(@FieldMap params: HashMap<String, String>): CallContainerDto

    @GET("calls/{id}")
    suspend fun getCall(@Path("id") id: String): CallDto

    @GET("users/ongoing_call")
    suspend fun getOngoingCall(): CallDetailDto

    @GET("payments/{payment_id}/call_payment")
    suspend fun getPaymentDetail(@Path("payment_id") paymentId: String): PaymentDetailContainerDto

    // lastId and size page the history. A null lastId leaves last_id out, so only the size is
    // sent, e.g. ?size=20.
    @GET("payment_request_histories")
    suspend fun getPaymentHistory(@Query("last_id") lastId: String?, @Query("size") size: Int): List<PaymentHistoryDto>

    @GET("calls/{id}/meter")
    suspend fun getMeterFare(@Path("id") id: String): MeterFareDto

    // This PUT has no @Body and no form, so Retrofit sends an empty body. Both reasons go in the
    // query, and each one is dropped when null.
    @PUT("calls/{id}/cancel")
    suspend fun cancelCall(@Path("id") id: String, @Query("reason_type") reasonType: String?, @Query("reason") reason: String?): CallContainerDto

    // The three nullable quote values are added only when they are not null, e.g. passing only
    // fare=12000 gives ?fare=12000.
    @PUT("calls/{id}/cancel_and_retry")
    suspend fun cancelAndRetryCall(@Path("id") id: String, @Query("fare") fare: Int?, @Query("quote_uuid") quoteUuid: String?, @Query("surge_price_kind") surgePriceKind: Int?): CallContainerDto

    @PUT("calls/{id}/stop_driving_without_user")
    suspend fun stopDriving(@Path("id") id: String): Unit

    // lat and lng are non-null Doubles written out as text, e.g. 37.5 becomes lat=37.5 in the form
    // body.
    @FormUrlEncoded
    @POST("calls/{id}/start_location")
    suspend fun driveStartLocation(@Path("id") id: String, @Field("lat") lat: Double, @Field("lng") lng: Double): Unit

    @FormUrlEncoded
    @POST("calls/{id}/end_location")
    suspend fun driveEndLocation(@Path("id") id: String, @Field("lat") lat: Double, @Field("lng") lng: Double): Unit

    // Every rating value travels in the query string of this POST. The Boolean block is sent as
    // true or false, and categories is sent as a single string.
    @POST("calls/{call_id}/driver_ratings")
    suspend fun sendDriverRating(@Path("call_id") callId: String, @Query("score") score: Int, @Query("content") content: String?, @Query("block") block: Boolean, @Query("categories") categories: String?): Unit

    @GET("calls/{call_id}/driver_ratings/categories")
    suspend fun getRatingCategories(@Path("call_id") callId: String): RatingCategoryDto

    @GET("calls/{id}/messages")
    suspend fun getMessages(@Path("id") id: String): List<ChatMessageDto>

    // With encoded = true, Retrofit adds content exactly as given. The caller must therefore pass
    // it already percent-encoded, or a raw & or space would split or break the query.
    @POST("calls/{id}/messages")
    suspend fun sendMessages(@Path("id") id: String, @Query(encoded = true, value = "content") content: String?): ChatMessageDto

    @GET("agreements")
    suspend fun getAgreements(): AgreementContainerDto

    // This shares its path with acceptPayAgreements. Each map entry becomes one field with its Int
    // written as text, e.g. {k=1} sends k=1.
    @FormUrlEncoded
    @POST("agreements/accept")
    suspend fun acceptAgreements(@FieldMap agreements: Map<String, Int>): OwnerDto

    @FormUrlEncoded
    @POST("agreements/accept")
    suspend fun acceptPayAgreements(@Field("pay_agreement") payAgreement: String?): OwnerDto

    // All six car values go in the query of this POST, and any passed as null are left out.
    @POST("cars/upsert")
    suspend fun registerCarInfo(@Query("user_car_id") userCarId: String?, @Query("model_id") modelId: String?, @Query("manual_gear") manualGear: String?, @Query("seater_count") seaterCount: String?, @Query("manufacturer_name") manufacturerName: String?, @Query("model_name") modelName: String?): CarInfoDto

    @DELETE("cars/destroy")
    suspend fun deleteCarInfo(@Query("user_car_id") userCarId: String?): Unit

    @GET("cars/descriptions")
    suspend fun getCarGuide(): List<String>

    @GET("cars/manufacturers")
    suspend fun getCarManufacturers(): List<CarModelDto>

    @GET("cars/models")
    suspend fun getCarModelsByManufacturer(@Query("car_manufacturer_id") carManufacturerId: Int): List<CarModelDto>

    @GET("cars")
    suspend fun getUserCarList(): List<CarInfoDto>

    @GET("cards/descriptions")
    suspend fun getCardGuide(@Query("is_register") isRegister: Boolean): List<String>

    @GET("cards")
    suspend fun getCardList(): List<CardInfoDto>

    @FormUrlEncoded
    @POST("cards/change")
    suspend fun changeCard(@Field("call_id") callId: String?, @Field("autopay_card_key") autopayCardKey: String?): CardInfoDto

    @GET("pin_codes/verify")
    suspend fun checkPinCode(@Query("pin") pin: String?): VerificationDto

    // maxId and count page the coupons. A null maxId or a null filter is left out of the query.
    @GET("coupons")
    suspend fun getCouponList(@Query("max_id") maxId: String?, @Query("count") count: Int, @Query("filter") filter: String?): List<CouponDto>

    @FormUrlEncoded
    @POST("coupons")
    suspend fun registerCoupon(@Field("code") code: String?): RegisteredCouponContainerDto

    @FormUrlEncoded
    @POST("coupons/transfer")
    suspend fun transferCoupon(@Field("coupon_id") couponId: String?, @Field("friend_openapi_user_id") friendOpenapiUserId: String?, @Field("friend_talk_user_id") friendTalkUserId: String?, @Field("my_name") myName: String?, @Field("friend_name") friendName: String?): CouponDto

    @FormUrlEncoded
    @POST("coupons/change")
    suspend fun changeCoupon(@Field("call_id") callId: String?, @Field("coupon_id") couponId: String?): CouponDto

    @GET("properties")
    suspend fun getProperties(): PropertiesDto

    @GET("coupons/default")
    suspend fun getDefaultCoupon(): CouponContainerDto

    @GET("friends/get_all_list")
    suspend fun getAllFriendList(): FriendListDto

    @GET("promotions/all_friends")
    suspend fun getPromotionFriendList(): PromotionFriendListDto

    // A List @Field repeats its name once per element, so [1, 2] sends talk_ids[]=1 and
    // talk_ids[]=2.
    @FormUrlEncoded
    @POST("promotions/invite")
    suspend fun inviteFriend(@Field("talk_ids[]") talkIds: List<Long>): Unit

    @GET("agreements/menu")
    suspend fun getTermAgreements(): List<AgreementDto>

    @GET("frequent_messages")
    suspend fun getFrequentMessages(): FrequentMessageContainerDto

    // message also uses encoded = true, so it must arrive already percent-encoded.
    @POST("frequent_messages")
    suspend fun registerFrequentMessages(@Query(encoded = true, value = "message") message: String?): FrequentMessageContainerDto

    @DELETE("frequent_messages/{id}")
    suspend fun deleteFrequentMessages(@Path("id") id: Long): FrequentMessageContainerDto

    @GET("calls/{id}/cancel_reasons")
    suspend fun getCancelReasons(@Path("id") id: String): CallCancelReasonDto

    @GET("payments/unpaid")
    suspend fun getUnpaid(): UnPaidDto

    @FormUrlEncoded
    @POST("payments/{id}/pay")
    suspend fun payUnpaidCall(@Path("id") id: String, @Field("autopay_card_key") autopayCardKey: String?): Unit

    // Each of the seven nullable values is added only when it is not null. If all seven are null,
    // the request is a bare PUT with an empty body.
    @PUT("calls/outback_history")
    suspend fun sendOutBackHistory(@Query("origin_lat") originLat: Double?, @Query("origin_lng") originLng: Double?, @Query("destination_lat") destinationLat: Double?, @Query("destination_lng") destinationLng: Double?, @Query("fare") fare: Int?, @Query("surge_price") surgePrice: Int?, @Query("user_action") userAction: Int?): Unit

    @GET("users/{id}/deactivate_key")
    suspend fun getUserEncryptedId(@Path("id") id: String): UserEncryptedIdDto

    @GET("payments/kakao_pay_identify_required_agreements")
    suspend fun getUserIdentityAgreements(): List<IdentityAgreementDto>

    // This POST takes no arguments, so Retrofit sends an empty body.
    @POST("payments/kakao_pay_connect_token")
    suspend fun getPayConnectToken(): PayConnectTokenDto

    @POST("calls/{id}/stopover_after_dispatched")
    suspend fun addWayPointAfterDispatched(@Path("id") id: String): Unit

    @GET("calls/{id}/stopover_fare")
    suspend fun getWayPointFare(@Path("id") id: String): WayPointFareDto

    // id goes in the path under drivings while callId goes in the query, and a null callId is left
    // out.
    @DELETE("drivings/{id}")
    suspend fun removeCall(@Path("id") id: String, @Query("call_id") callId: String?): Unit

    // count and maxId page the list, and a null maxId leaves max_id out.
    @GET("calls")
    suspend fun getCallList(@Query("count") count: Int, @Query("max_id") maxId: String?): List<CallDto>

    // All four coordinates are required Doubles, so each one is always in the query, e.g.
    // origin_lat=37.5.
    @GET("calls/route")
    suspend fun getEstimatedRoute(@Query("origin_lat") originLat: Double, @Query("origin_lng") originLng: Double, @Query("destination_lat") destinationLat: Double, @Query("destination_lng") destinationLng: Double): EstimatedRouteContainerDto

    @POST("calls/{id}/retry")
    suspend fun retryCall(@Path("id") id: String, @Query("fare") fare: Int?, @Query("quote_uuid") quoteUuid: String?, @Query("surge_price_kind") surgePriceKind: Int?): CallContainerDto

    @FormUrlEncoded
    @POST("calls/{id}/complain_driver_cancel")
    suspend fun reportDriver(@Path("id") id: String, @Field("reason") reason: String?): Unit

    @GET("users/tuser_verification")
    suspend fun getTUserVerification(): TUserVerificationDto

    // Although named like a getter, this is a POST. A null type or a null appLocation is left out
    // of the query.
    @POST("calls/{id}/emergency")
    suspend fun getEmergencyInfo(@Path("id") id: String, @Query("type") type: String?, @Query("app_location") appLocation: String?): EmergencyMessageDto

    @GET("calls/{id}/emergency/types")
    suspend fun getPoliceTypeList(@Path("id") id: String): PoliceResponseDto

    @GET("memberships/status")
    suspend fun getMembershipStatus(): MembershipStatusDto

    @GET("users/event_push")
    suspend fun getEventPushState(): EventPushStateDto

    // accept is a non-null Boolean, so the query always holds either accept=true or accept=false.
    @POST("users/event_push")
    suspend fun setEventPushState(@Query("type") type: String?, @Query("accept") accept: Boolean): Unit

    // old_pin and pin both go in the query of this PUT, and either one is left out when null.
    @PUT("pin_codes/set")
    suspend fun setPinCode(@Query("old_pin") oldPin: String?, @Query("pin") pin: String?): Unit
}
