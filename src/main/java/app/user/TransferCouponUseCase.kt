/*
 * Transfers a coupon to a friend through the account API on the IO dispatcher, and returns the
 * Coupon the API hands back, wrapped in a Result.
 */
package app.user

import wheel.api.UserAccountApi
import kotlinx.coroutines.withContext
import app.model3.Coupon
import app.model3.Friend
import scheme.WheelDispatcher

class TransferCouponUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {

    suspend operator fun invoke(
        params: Params
    ): Result<Coupon> = try {
        val response = withContext(wheelDispatcher.io) {
            userRepository.transferCoupon(params.couponId, params.friend)
        }
        Result.success(response)
    } catch (e: Throwable) {
        Result.failure(e)
    }

    data class Params(
        val couponId: String,
        val friend: Friend
    )
}
