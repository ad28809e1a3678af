/*
 * Loads coupons from CouponApi, passing lastId, count and needDetail through, and wraps the list
 * in a Result. Callers then branch on success or failure instead of catching.
 */
package app.coupon2

import app.model3.Coupon
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import scheme.WheelDispatcher
import wheel.api.CouponApi

class CouponListUseCase(
    private val couponRepository: CouponApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(params: CouponListParams): Result<List<Coupon>> {
        // The fetch runs on the io dispatcher. Any Throwable, except cancellation, comes back as
        // Result.failure.
        return try {
            val couponList = withContext(wheelDispatcher.io) {
                couponRepository.getCouponList(params.lastId, params.count, params.needDetail)
            }
            Result.success(couponList)
        } catch (e: CancellationException) {
            // Placed before the Throwable catch so cancellation still propagates.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * No field is checked here, not even a null lastId or a zero count.
     */
    data class CouponListParams(
        val lastId: String?,
        val count: Int,
        val needDetail: Boolean
    )
}
