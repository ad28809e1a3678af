package app.user

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class PayUnPaidUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {

    data class Params(
        val unPaidId: String,
        val cardKey: String
    )

    suspend operator fun invoke(params: Params): Result<Unit> = runCatching {
        /**
         * Runs the payment call on the IO dispatcher, and any exception it throws comes back
         * as a failed Result.
         */
        withContext(wheelDispatcher.IO) {
            userRepository.payUnPaidCall(
                unPaidId = params.unPaidId,
                cardKey = params.cardKey
            )
        }
    }
}
