package wheel.api;

import kotlin.Unit;

import com.kakao.wheel.domain.model.CallCancelReason;

import java.util.List;

import app.model3.WayPointFare;
import app.model3.FrequentMessages;
import app.model3.Coordinate;
import app.model3.MeterFare;
import app.model3.PaymentDetail;
import app.model3.PoliceResponse;
import app.model3.RatingCategory;
import app.model3.DriverRating;
import app.model3.EstimatedRouteContainer;
import app.model3.Call;
import app.model3.CallDetail;
import app.model3.CallRequest;
import app.model3.ChatMessage;
import app.model3.EmergencyMessage;
import app.model3.EstimationResult;

import kotlin.coroutines.Continuation;

/**
 * These are Kotlin suspend calls. Each returns its result or the suspension marker, and the typed
 * value arrives through the continuation. Call them from a coroutine.
 */
public interface CallApi {

    Object addWayPointAfterDispatched(String callId, Continuation<? super Unit> continuation);

    /**
     * Tip, couponId and retryCount are boxed or nullable, so any of them can be passed as null.
     */
    Object cancelAndRetry(String callId, Integer tip, String couponId, Integer retryCount, Continuation<? super Call> continuation);

    /**
     * The reason is sent as a separate code and free-text message.
     */
    Object cancelCall(String callId, String reasonCode, String reasonMessage, Continuation<? super Unit> continuation);

    Object deleteFrequentMessage(long messageId, Continuation<? super FrequentMessages> continuation);

    Object getCall(String callId, Continuation<? super Call> continuation);

    Object getCancelReason(String callId, Continuation<? super List<CallCancelReason>> continuation);

    Object getChatMessages(String callId, Continuation<? super List<ChatMessage>> continuation);

    Object getEmergencyMessage(String callId, String emergencyType, String location, Continuation<? super EmergencyMessage> continuation);

    Object getEstimatedApiState(Coordinate origin, Coordinate destination, Continuation<? super EstimationResult> continuation);

    Object getEstimatedRouteContainer(Coordinate origin, Coordinate destination, Continuation<? super EstimatedRouteContainer> continuation);

    Object getFrequentMessages(Continuation<? super FrequentMessages> continuation);

    Object getMeterFare(String callId, Continuation<? super MeterFare> continuation);

    /**
     * Unlike most calls here it takes no call id, so the ongoing call is found without one.
     */
    Object getOnGoingCall(Continuation<? super CallDetail> continuation);

    Object getPaymentDetail(String callId, Continuation<? super PaymentDetail> continuation);

    Object getPoliceResponse(String callId, Continuation<? super PoliceResponse> continuation);

    Object getRatingCategories(String callId, Continuation<? super List<RatingCategory>> continuation);

    Object getWayPointFare(String callId, Continuation<? super WayPointFare> continuation);

    Object makeCall(CallRequest callRequest, Continuation<? super Call> continuation);

    Object registerFrequentMessage(String message, Continuation<? super FrequentMessages> continuation);

    Object reportDriver(String callId, String reason, Continuation<? super Unit> continuation);

    /**
     * Takes the same nullable tip, coupon and retry count as cancelAndRetry, and also resolves to
     * a Call.
     */
    Object retryCall(String callId, Integer tip, String couponId, Integer retryCount, Continuation<? super Call> continuation);

    Object sendChatMessage(String callId, String message, Continuation<? super Unit> continuation);

    Object sendDriverRating(DriverRating driverRating, Continuation<? super Unit> continuation);

    /**
     * Distance and duration are boxed and may be null, while outBack is a required primitive flag.
     */
    Object sendOutBackHistory(Coordinate origin, Coordinate destination, Integer distance, Integer duration, boolean outBack, Continuation<? super Unit> continuation);

    Object stopDriving(String callId, Continuation<? super Unit> continuation);
}
