/*
 * Asks CouponApi to change the coupon on a call, identified by callId and couponId, and returns
 * the outcome as a Result. A null coupon from the API is still a success.
 */
package app.coupon2

import app.model3.Coupon
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import scheme.WheelDispatcher
import wheel.api.CouponApi

class ChangeCouponUseCase(
    private val couponRepository: CouponApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(params: Params): Result<Coupon?> {
        // Any Throwable from the call, except cancellation, is returned as a failure instead of
        // being thrown.
        return try {
            val changedCoupon = withContext(wheelDispatcher.io) {
                couponRepository.changeCoupon(params.callId, params.couponId)
            }

            Result.success(changedCoupon)
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation working, since the Throwable branch below would
            // otherwise swallow it.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    data class Params(
        val callId: String,
        val couponId: String?
    )
}
