/*
 * Registers a coupon code with CouponApi on the io dispatcher and returns the resulting container
 * wrapped in a Result.
 */
package app.coupon2

import app.model3.RegisteredCouponContainer
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import scheme.WheelDispatcher
import wheel.api.CouponApi

class RegisterCouponUseCase(
    private val couponRepository: CouponApi,
    private val wheelDispatcher: WheelDispatcher
) {
    /**
     * couponCode goes to registerCoupon unchecked, even if empty. Any Throwable, except
     * cancellation, becomes a failure result.
     */
    suspend operator fun invoke(couponCode: String): Result<RegisteredCouponContainer> {
        return try {
            // withContext moves only the API call to io, and the caller's dispatcher resumes with
            // its value.
            val registeredCoupon = withContext(wheelDispatcher.io) {
                couponRepository.registerCoupon(couponCode)
            }

            Result.success(registeredCoupon)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it still ends the coroutine.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
