/*
 * Adapts a call data source to the CallApi interface. Domain arguments are turned into request
 * DTOs through ModelMapper where needed, and each data source response is mapped back into a
 * domain model. The only state is the injected data source, so every method makes exactly one call
 * on it and returns its result. No method catches exceptions, so any failure from the data source
 * or a mapper reaches the caller unchanged.
 */
package app.api.call

import app.mapper.ModelMapper
import app.model3.Call
import app.model3.CallDetail
import app.model3.CallRequest
import app.model3.ChatMessage
import app.model3.CheckedValue
import app.model3.EmergencyMessage
import app.model3.EstimatedRouteContainer
import app.model3.EstimationResult
import app.model3.FrequentMessageContainer
import app.model3.MapCoordinate
import app.model3.MeterFare
import app.model3.PaymentDetailContainer
import app.model3.PoliceResponse
import app.model3.SendDriverRating
import app.model3.WayPointFare
import com.kakao.wheel.domain.model.CallCancelReason
import wheel.api.CallApi

/**
 * Holds no cache or other state beyond callDataSource, so repeated calls with the same arguments
 * each reach the data source again.
 */
class CallRemoteRepositoryImpl(
    private val callDataSource: CallRepository
): CallApi {
    /**
     * The Unit-returning methods forward their arguments and return nothing of their own;
     * completion or an exception comes straight from the data source.
     */
    override suspend fun addWayPointAfterDispatched(callId: String) {
        return callDataSource.addWayPointAfterDispatched(callId)
    }

    /**
     * Takes the same arguments as retryCall but calls a different data source method. The nullable
     * fare, quote and kind go through unchanged.
     */
    override suspend fun cancelAndRetry(
        callId: String,
        fare: Int?,
        quoteUuid: String?,
        surgePriceKind: Int?
    ): Call {
        // Mapped through the same toCall conversion as getCall, makeCall and retryCall, so all
        // four give Call objects built the same way.
        return ModelMapper.toCall(
            callDataSource.cancelAndRetry(
                callId,
                fare,
                quoteUuid,
                surgePriceKind
            )
        )
    }

    /**
     * A null reasonType or reason is forwarded as null; no default is filled in here.
     */
    override suspend fun cancelCall(callId: String, reasonType: String?, reason: String?) {
        return callDataSource.cancelCall(callId,reasonType,reason)
    }

    /**
     * The returned container comes from the data source response to the delete, not from a
     * separate fetch of the list.
     */
    override suspend fun deleteFrequentMessage(messageId: Long): FrequentMessageContainer {
        return ModelMapper.toFrequestMessageContainer(
            callDataSource.deleteFrequentMessage(
                messageId
            )
        )
    }

    override suspend fun getCall(callId: String): Call {
        return ModelMapper.toCall(
            callDataSource.getCall(
                callId
            )
        )
    }

    /**
     * The whole response goes to one list mapper call, whereas getChatMessages maps element by
     * element.
     */
    override suspend fun getCancelReason(type: String): List<CallCancelReason> {
        return ModelMapper.toCallCancelReasonList(callDataSource.getCancelReason(type))
    }

    override suspend fun getChatMessages(callId: String): List<ChatMessage> {
        // Each message is mapped on its own, so an empty response gives an empty list.
        return callDataSource.getChatMessages(
            callId
        ).map { ModelMapper.toChatMessage(it) }
    }

    override suspend fun getEmergencyMessage(
        callId: String,
        lat: String,
        lng: String
    ): EmergencyMessage {
        return ModelMapper.toEmergencyMessage(
            callDataSource.getEmergencyMessage(
                callId,
                lat,
                lng
            )
        )
    }

    override suspend fun getEstimatedApiState(
        origin: MapCoordinate,
        destination: MapCoordinate
    ): EstimationResult {
        // getEstimatedRouteContainer repeats these two conversions and the same data source call;
        // only the final mapper differs. Calling both methods for one trip therefore fetches the
        // route twice.
        val getEstimatedRouteRequestDto = ModelMapper.toMapCoorindateDto(origin)
        val getEstimatedRouteRequestDto2 = ModelMapper.toMapCoorindateDto(destination)
        return ModelMapper.toEstimatedRouteContainerWithState(
            callDataSource.getEstimatedRoute(
                getEstimatedRouteRequestDto,
                getEstimatedRouteRequestDto2
            )
        )
    }

    override suspend fun getEstimatedRouteContainer(
        origin: MapCoordinate,
        destination: MapCoordinate
    ): EstimatedRouteContainer {
        val getEstimatedRouteRequestDto = ModelMapper.toMapCoorindateDto(origin)
        val getEstimatedRouteRequestDto2 = ModelMapper.toMapCoorindateDto(destination)
        return ModelMapper.toEstimatedRouteContainer(
            callDataSource.getEstimatedRoute(
                getEstimatedRouteRequestDto,
                getEstimatedRouteRequestDto2
            )
        )
    }

    override suspend fun getFrequentMessages(): FrequentMessageContainer {
        return ModelMapper.toFrequestMessageContainer(callDataSource.getFrequentMessages())
    }

    override suspend fun getMeterFare(callId: String): MeterFare {
        return ModelMapper.toMeterFare(
            callDataSource.getMeterFare(
                callId
            )
        )
    }

    override suspend fun getOnGoingCall(): CallDetail? {
        // A null DTO means there is no ongoing call. The let block then never runs and null is
        // returned without reaching the mapper.
        val callDetailDto = callDataSource.getOnGoingCall();
        return callDetailDto?.let {
            ModelMapper.toCallDetail(callDetailDto)
        }
    }

    /**
     * Payment detail is looked up by call id alone; any formatting of amounts is left to the
     * mapper.
     */
    override suspend fun getPaymentDetail(callId: String): PaymentDetailContainer {
        return ModelMapper.toPaymentDetailContainer(
            callDataSource.getPaymentDetail(
                callId
            )
        )
    }

    override suspend fun getPoliceResponse(callId: String): PoliceResponse {
        return ModelMapper.toPoliceResponse(
            callDataSource.getPoliceResponse(
                callId
            )
        )
    }

    /**
     * The raw rating categories are mapped into a list of CheckedValue items.
     */
    override suspend fun getRatingCategories(callId: String): List<CheckedValue> {
        return ModelMapper.toRatingCategory(
            callDataSource.getRatingCategories(
                callId
            )
        )
    }

    override suspend fun getWayPointFare(callId: String): WayPointFare {
        return ModelMapper.toWayPointFare(
            callDataSource.getWayPointFare(
                callId
            )
        )
    }

    /**
     * The domain request is converted to its DTO before sending, and the created call comes back
     * through toCall.
     */
    override suspend fun makeCall(callRequest: CallRequest): Call {
        return ModelMapper.toCall(
            callDataSource.makeCall(
                ModelMapper.toCallRequestDto(callRequest)
            )
        )
    }

    /**
     * As with deleteFrequentMessage, the container returned is the mapped response to this
     * request.
     */
    override suspend fun registerFrequentMessage(message: String): FrequentMessageContainer {
        return ModelMapper.toFrequestMessageContainer(
            callDataSource.registerFrequentMessage(
                message
            )
        )
    }

    /**
     * A null reason is forwarded as null.
     */
    override suspend fun reportDriver(callId: String, reason: String?) {
        return callDataSource.reportDriver(callId, reason)
    }

    override suspend fun retryCall(
        callId: String,
        fare: Int?,
        quoteUuid: String?,
        surgePriceKind: Int?
    ): Call {
        // Takes the same nullable fare, quote and kind arguments as cancelAndRetry and passes them
        // in the same order.
        return ModelMapper.toCall(
            callDataSource.retryCall(
                callId,
                fare,
                quoteUuid,
                surgePriceKind
            ))
    }

    override suspend fun sendChatMessage(callId: String, message: String) {
        return callDataSource.sendChatMessage(callId,message)
    }

    override suspend fun sendDriverRating(sendDriverRateRequest: SendDriverRating) {
        // The rating is converted to its DTO before sending, and nothing comes back to the caller.
        return callDataSource.sendDriverRating(ModelMapper.toSendDriverRatingDto(sendDriverRateRequest))
    }


    /**
     * A null origin or destination is passed on as null rather than mapped. The route and out-back
     * fares and the user-action flag are forwarded unchanged.
     */
    override suspend fun sendOutBackHistory(
        origin: MapCoordinate?,
        destination: MapCoordinate?,
        route: Int?,
        outBack: Int?,
        isUserActionOk: Boolean
    ) {
        // The safe call skips the mapper for a null coordinate, so the data source receives null
        // rather than an empty DTO.
        val mapCoordinateDtoOrigin = origin?.let { ModelMapper.toMapCoorindateDto(it) }
        val mapCoordinateDtoDestination = destination?.let { ModelMapper.toMapCoorindateDto(it) }
        return callDataSource.sendOutBackHistory(mapCoordinateDtoOrigin,
            mapCoordinateDtoDestination,route,outBack,isUserActionOk)
    }

    override suspend fun stopDriving(callId: String) {
        return callDataSource.stopDriving(callId)
    }

    override suspend fun driveStartLocation(callId: String, location: MapCoordinate) {
        // The coordinate is split into latitude and longitude arguments here instead of being
        // converted to a coordinate DTO as in the route methods.
        return callDataSource.driveStartLocation(callId, location.latitude, location.longitude)
    }

    override suspend fun driveEndLocation(callId: String, location: MapCoordinate) {
        // Splits the coordinate into latitude and longitude in the same way as driveStartLocation.
        return callDataSource.driveEndLocation(callId, location.latitude, location.longitude)
    }
}
