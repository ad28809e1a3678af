/*
 * Forwards call-related requests to WheelApi and returns the results. These cover placing,
 * retrying and cancelling calls, chat, frequent messages, ratings, fares, routes, out-back history
 * and drive locations. Only makeCall builds its own request body: buildCallParams turns a
 * CallRequestDto into string form fields, and the injected Json instance serializes the location
 * and user-app objects. Chat text and frequent-message text are URL-encoded as UTF-8 with the
 * urlEncode extension before sending. The two constructor dependencies are the only state, and the
 * class enforces no order between calls.
 */
package app.api.call

import app.wheel.network.WheelApi
import kotlinx.serialization.json.Json
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import wheel.data.dto.CallCancelReasonDto
import wheel.data.dto.CallDetailDto
import wheel.data.dto.CallDto
import wheel.data.dto.CallLocationParameterDto
import wheel.data.dto.CallRequestDto
import wheel.data.dto.CallUserAppParameterDto
import wheel.data.dto.ChatMessageDto
import wheel.data.dto.EmergencyMessageDto
import wheel.data.dto.EstimatedRouteContainerDto
import wheel.data.dto.FrequentMessageContainerDto
import wheel.data.dto.MapCoordinateDto
import wheel.data.dto.MeterFareDto
import wheel.data.dto.PaymentDetailContainerDto
import wheel.data.dto.PoliceResponseDto
import wheel.data.dto.RatingCategoryDto
import wheel.data.dto.SendDriverRatingDto
import wheel.data.dto.WayPointFareDto

class CallRepository(
    private val apiService: WheelApi,
    private val json: Json
) {


    // Form fields for a call request; optional fields are only sent when set.
    private fun buildCallParams(request: CallRequestDto): HashMap<String, String> {
        return HashMap<String, String>().apply {
            // Origin and destination are always added, each serialized to a single JSON string
            // that becomes the value of its form field.
            put("origin",  json.encodeToString(CallLocationParameterDto.serializer(), request.origin))
            put("destination", json.encodeToString(CallLocationParameterDto.serializer(), request.destination))
            request.userApp?.let {
                put("user_app", json.encodeToString(CallUserAppParameterDto.serializer(), it))
            }
            request.userCarId?.let { put("user_car_id", it.toString()) }
            // Kotlin's toLong drops any fractional part of a floating-point fare, so 1250.9 would
            // be sent as "1250".
            request.fare?.let { put("fare", it.toLong().toString()) }
            request.autopayCardKey?.let { put("autopay_card_key", it.toString()) }
            request.pin?.let { put("pin", it) }
            request.couponId?.let { put("coupon_id", it.toString()) }
            request.quoteUuid?.let { put("quote_uuid", it) }
            request.surgePriceKind?.let { put("surge_price_kind", it.toString()) }
            request.estimatedTime?.let { put("estimated_time", it.toString()) }
            request.estimatedDistance?.let { put("estimated_distance", it.toString()) }
            request.estimatedFare?.let { put("estimated_fare", it.toString()) }
            request.estimatedMinFare?.let { put("estimated_min_fare", it.toString()) }
            request.estimatedMaxFare?.let { put("estimated_max_fare", it.toString()) }
            request.serviceItemId?.let { put("service_item_id", it.toString()) }
        }
    }

    suspend fun addWayPointAfterDispatched(
        callId: String
    ){
        apiService.addWayPointAfterDispatched(callId)
    }

    /**
     * Null fare, quoteUuid or surgePriceKind are passed through as null rather than being filled
     * with defaults here.
     */
    suspend fun cancelAndRetry(
        callId: String,
        fare: Int?,
        quoteUuid: String?,
        surgePriceKind: Int?
    ): CallDto {
        // Returns only the call property of the API response, the same as makeCall and retryCall.
        return apiService.cancelAndRetryCall(callId,fare,quoteUuid,surgePriceKind).call
    }

    suspend fun cancelCall(
        callId: String, reasonId: String?, message: String?,
        ) {
        apiService.cancelCall(callId, reasonId, message)
    }

    suspend fun deleteFrequentMessage(
        messageId: Long
    ): FrequentMessageContainerDto {
       return apiService.deleteFrequentMessages(messageId)
    }

    suspend fun getCall(callId: String): CallDto {
        return apiService.getCall(callId)
    }

    suspend fun getCancelReason(serviceType: String): CallCancelReasonDto {
        return apiService.getCancelReasons(serviceType)
    }

    suspend fun getChatMessages(callId: String): List<ChatMessageDto> {
        return apiService.getMessages(callId)
    }

    /**
     * Unlike driveStartLocation and driveEndLocation, the coordinates arrive here already as
     * strings and are forwarded unchanged.
     */
    suspend fun getEmergencyMessage(
        callId: String, lat: String, lng: String,
    ): EmergencyMessageDto {
        return apiService.getEmergencyInfo(callId, lat, lng)
    }

    suspend fun getEstimatedRoute(
        origin: MapCoordinateDto,
        destination: MapCoordinateDto
    ): EstimatedRouteContainerDto {
        // Each coordinate is split into separate latitude and longitude arguments, with the origin
        // first.
        return apiService.getEstimatedRoute(
            origin.latitude,
            origin.longitude,
            destination.latitude,
            destination.longitude
        )
    }

    suspend fun getFrequentMessages(): FrequentMessageContainerDto {
        return apiService.getFrequentMessages()
    }

    suspend fun getMeterFare(callId: String): MeterFareDto {
        return apiService.getMeterFare(callId)
    }

    suspend fun getOnGoingCall(): CallDetailDto {
        return apiService.getOngoingCall()
    }

    suspend fun getPaymentDetail(callId: String): PaymentDetailContainerDto {
        return apiService.getPaymentDetail(callId)
    }

    suspend fun getPoliceResponse(callId: String): PoliceResponseDto {
        return apiService.getPoliceTypeList(callId)
    }

    suspend fun getRatingCategories(serviceType: String): RatingCategoryDto {
        return apiService.getRatingCategories(serviceType)
    }

    suspend fun getWayPointFare(
        callId: String
    ): WayPointFareDto {
        return apiService.getWayPointFare(callId)
    }

    suspend fun makeCall(
        request: CallRequestDto
    ): CallDto {
        // A new map is built for each request, so fields from one call never leak into the next.
        val params = buildCallParams(request)
        return apiService.call(params).call
    }

    suspend fun registerFrequentMessage(message: String): FrequentMessageContainerDto {
        // The text reaches WheelApi already percent-encoded, so "hi there" is sent as "hi+there"
        // because URLEncoder turns spaces into plus signs.
        val encoded = message.urlEncode()
        return apiService.registerFrequentMessages(encoded)
    }

    suspend fun reportDriver(
        callId: String, message: String?,
    ) {
        apiService.reportDriver(callId, message)
    }

    suspend fun retryCall(
        callId: String,
        fare: Int?,
        quoteUuid: String?,
        surgePriceKind: Int?
    ): CallDto{
        return apiService.retryCall(callId,fare,quoteUuid,surgePriceKind).call
    }

    suspend fun sendChatMessage(callId: String, message: String) {
        // Uses the same UTF-8 form encoding as registerFrequentMessage, so non-ASCII characters
        // become %XX byte sequences.
        val encoded = message.urlEncode()
        apiService.sendMessages(callId, encoded)
    }

    suspend fun sendDriverRating(request: SendDriverRatingDto) {
        // Unpacks the rating DTO into five positional arguments: callId, score, content, needBlock
        // and categories.
        apiService.sendDriverRating(request.callId,request.score,request.content,request.needBlock,request.categories)
    }

    suspend fun sendOutBackHistory(
        origin: MapCoordinateDto?,
        destination: MapCoordinateDto?,
        route: Int?,
        outBack: Int?,
        isUserActionOk: Boolean
    ) {
        // A null origin or destination sends null for both of its latitude and longitude values.
        apiService.sendOutBackHistory(
            origin?.latitude,
            origin?.longitude,
            destination?.latitude,
            destination?.longitude,
            route,
            outBack,
            if (isUserActionOk) 1 else 0
        )
    }

    suspend fun stopDriving(callId: String) {
        apiService.stopDriving(callId)
    }

    suspend fun driveStartLocation(callId: String, lat: Double, lng: Double) {
        apiService.driveStartLocation(callId, lat, lng)
    }

    suspend fun driveEndLocation(callId: String, lat: Double, lng: Double) {
        apiService.driveEndLocation(callId, lat, lng)
    }

    // Falls back to the unencoded text if the charset is unsupported.
    suspend fun String.urlEncode(): String
    {
        return try {
            // Charsets.UTF_8.name() yields "UTF-8", which every Java platform is required to
            // support, so the catch branch is a guard that ordinary runs do not reach.
            URLEncoder.encode(this, Charsets.UTF_8.name())
        } catch (e: UnsupportedEncodingException) {
            this
        }
    }

}
