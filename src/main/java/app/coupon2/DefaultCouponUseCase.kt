package app.coupon2

import app.model3.DefaultCouponContainer
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import scheme.WheelDispatcher
import wheel.api.CouponApi

class DefaultCouponUseCase(
    private val couponRepository: CouponApi,
    private val wheelDispatcher: WheelDispatcher
) {
    /**
     * Fetches on the io dispatcher and returns any Throwable, except cancellation, as a failure
     * rather than throwing.
     */
    suspend operator fun invoke(): Result<DefaultCouponContainer> {
        return try {
            val defaultCoupon = withContext(wheelDispatcher.io) {
                couponRepository.getDefaultCoupon()
            }
            Result.success(defaultCoupon)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
