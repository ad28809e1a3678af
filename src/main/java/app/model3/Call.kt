/*
 * Holds one call record as a serializable data class, where status, kind, key and driverRating are
 * mutable and all other fields are fixed at construction. The total fare getter combines payment,
 * discount, surge and adjustment into one clamped amount. The predicate methods read tags, retry
 * count, stopover, dispatch probability and drive end time to classify the call. The nested enums
 * supply the kind, status, fare, tag and payment values those fields hold.
 */
package app.model3

import app.config.AppConfig
import com.kakao.wheel.domain.model.LocationItem
import java.io.Serializable
import java.time.Instant
import kotlin.math.max

data class Call(
    val id: String,
    val serviceType: ServiceItem.ServiceType,
    val fareType: FareType?,
    val fixedFare: Int,
    val userId: String,
    val driverId: String?,
    var status: CallStatus?,
    val manualGear: Boolean,
    val carType: Int,
    var kind: CallKind,
    val updatedAt: Instant?,
    val createdAt: Instant?,
    val statusUpdatedAt: Instant?,
    val originCallId: String?,
    val retryCount: Int,
    val estimatedRoute: EstimateRoute,
    var key: String?,
    val driver: Driver?,
    val driving: Driving?,
    val origin: LocationItem,
    val destination: LocationItem,
    val surge: SurgeFare?,
    val payment: CallPayment?,
    var driverRating: DriverRating?,
    val stopover: WayPoint?,
    val nextRetryMessage: String?,
    val paymentType: PaymentType?,
    val callRequestInfo: CallRequestInfo?,
    val retryFare: RetryFare?,
    val tags: List<CallTag>
): Serializable{
 
    /**
     * 전체요금. (결제금액)
     */
    val totalFare: Int
        get() {
            // A call with no payment reports 0 even if a surge is present.
            if (payment == null) return 0
            val surgeAmount = surge?.amount ?: 0
            val fare = payment.fare
            val discount = payment.discount
            val adjustedFare = payment.adjustFare
            // For example, fare 10000, discount 3000, surge 2000 and adjustment -500 give 8500; a
            // missing surge counts as 0.
            val total = fare - discount + surgeAmount + adjustedFare
            // Clamps at 0 so a discount larger than the rest never yields a negative total.
            return max(total, 0)
        }


    /**
     * A stopover only counts as a waypoint when its displayName is set.
     */
    fun hasWayPoint(): Boolean =
        stopover?.displayName != null

    fun isAIFareCall() = tags.contains(CallTag.AI)

    fun isAfterWayPoint(): Boolean = stopover?.afterDispatched ?: false

    fun isAutoRetryCall(): Boolean = tags.contains(CallTag.AUTO_RETRY)

    fun isCommissionAutoRetryCall() = tags.contains(CallTag.COMMISSION_AUTO_RETRY)

    fun isEconomyCall(): Boolean = this.serviceType == ServiceItem.ServiceType.ECONOMY

    // 잡는 확률이 높은 콜
    fun isHighProbabilityCall(properties: Properties?): Boolean {
        // 디스패치 성공 확률이 높은 콜인가
        val probability = this.callRequestInfo?.estimatedDispatchProbability ?: 0F
        // Falls back to 0.8 when properties or the nested value is null, while a missing
        // probability becomes 0, so such a call is never high probability.
        val threshold =
            properties?.superUserAppInfo?.dispatchingViewToggleDispatchProbability ?: 0.8F
        // Strict comparison: a probability exactly equal to the threshold returns false.
        return probability > threshold
    }

    /**
     * 현재 기점으로 평점 등록을 할 수 있는 일자인가?
     */
    fun isRatingAvailableDate(config: AppConfig): Boolean =
        driving?.endAt?.let {
            // With the drive ending at time T, rating is allowed strictly before T plus this
            // duration; a null driving or endAt makes the comparison with true fail, giving false.
            val callRatingAvailableDateDurationInMillis = config.callRatingAvailableDateDurationInMillis
            Instant.now().isBefore(
                it.plusMillis(callRatingAvailableDateDurationInMillis),
            )
        } == true


    // 재배차 콜
    fun isRetryCall(): Boolean = retryCount > 0

    enum class CallKind {
        NORMAL,
        FORCED,
        ABNORMAL,
        ADDED_LIST,
        SURGED,
        UNKNOWN,
        RECOMMEND_FARE,
    }

    enum class CallStatus {
        UNKNOWN,
        DISPATCHING, // 디스패치 중
        DISPATCHING_FAILED, // 디스패치 실패
        DISPATCHED,
        USER_WAITING,
        DRIVER_ARRIVED, // 기사님 도착
        DRIVING,
        DRIVING_COMPLETED, // 콜 완료(운행 완료)
        CANCELED_BEFORE_DISPATCH,
        CANCELED_AFTER_DISPATCH_BY_USER,
        CANCELED_AFTER_DISPATCH_BY_DRIVER,
        TERMINATED_BY_USER,
        TERMINATED_BY_ADMIN,
    }

    enum class FareType {
        METER,
        FIXED,
    }

    enum class CallTag {
        UNKNOWN,
        SUPPORTERS,
        AI,
        COMMISSION_AUTO_RETRY,
        AUTO_RETRY,
    }

    enum class PaymentType {
        UNKNOWN,
        CARD,
        CASH,
    }

    companion object
}
