package wheel.api

import com.kakao.wheel.domain.model.CallCancelReason
import app.model3.WayPointFare
import app.model3.FrequentMessageContainer
import app.model3.MapCoordinate
import app.model3.MeterFare
import app.model3.PaymentDetailContainer
import app.model3.PoliceResponse
import app.model3.CheckedValue
import app.model3.SendDriverRating
import app.model3.EstimatedRouteContainer
import app.model3.Call
import app.model3.CallDetail
import app.model3.CallRequest
import app.model3.ChatMessage
import app.model3.EmergencyMessage
import app.model3.EstimationResult

/**
 * These are Kotlin suspend calls. Call them from a coroutine.
 */
interface CallApi {

    suspend fun addWayPointAfterDispatched(callId: String)

    /**
     * Fare, quoteUuid and surgePriceKind are nullable, so any of them can be passed as null.
     */
    suspend fun cancelAndRetry(callId: String, fare: Int?, quoteUuid: String?, surgePriceKind: Int?): Call

    /**
     * The reason is sent as a separate code and free-text message.
     */
    suspend fun cancelCall(callId: String, reasonCode: String?, reasonMessage: String?)

    suspend fun deleteFrequentMessage(messageId: Long): FrequentMessageContainer

    suspend fun getCall(callId: String): Call

    suspend fun getCancelReason(callId: String): List<CallCancelReason>

    suspend fun getChatMessages(callId: String): List<ChatMessage>

    suspend fun getEmergencyMessage(callId: String, emergencyType: String, location: String): EmergencyMessage

    suspend fun getEstimatedApiState(start: MapCoordinate, end: MapCoordinate): EstimationResult

    suspend fun getEstimatedRouteContainer(origin: MapCoordinate, destination: MapCoordinate): EstimatedRouteContainer

    suspend fun getFrequentMessages(): FrequentMessageContainer

    suspend fun getMeterFare(callId: String): MeterFare

    /**
     * Unlike most calls here it takes no call id, so the ongoing call is found without one.
     */
    suspend fun getOnGoingCall(): CallDetail?

    suspend fun getPaymentDetail(callId: String): PaymentDetailContainer

    suspend fun getPoliceResponse(callId: String): PoliceResponse

    suspend fun getRatingCategories(callId: String): List<CheckedValue>

    suspend fun getWayPointFare(callId: String): WayPointFare

    suspend fun makeCall(callRequest: CallRequest): Call

    suspend fun registerFrequentMessage(message: String): FrequentMessageContainer

    suspend fun reportDriver(callId: String, reason: String?)

    /**
     * Takes the same nullable fare, quote uuid and surge price kind as cancelAndRetry, and also
     * resolves to a Call.
     */
    suspend fun retryCall(callId: String, fare: Int?, quoteUuid: String?, surgePriceKind: Int?): Call

    suspend fun sendChatMessage(callId: String, message: String)

    suspend fun sendDriverRating(driverRating: SendDriverRating)

    /**
     * The estimated fare (route) and the out-back fare may be null; isUserActionOk is required.
     */
    suspend fun sendOutBackHistory(origin: MapCoordinate?, destination: MapCoordinate?, route: Int?, outBack: Int?, isUserActionOk: Boolean)

    suspend fun stopDriving(callId: String)

    /**
     * Where the ride started and ended, as the device saw it.
     */
    suspend fun driveStartLocation(callId: String, location: MapCoordinate)

    suspend fun driveEndLocation(callId: String, location: MapCoordinate)
}
