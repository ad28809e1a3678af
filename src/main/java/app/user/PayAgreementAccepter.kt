package app.user

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

/*
 * Принимает для юзера платежное соглашение
 * Отдает ошибку в случае, если в userRepo не получилось проставить
 */

class PayAgreementAccepter(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * The call runs on the io dispatcher; any exception comes back as a failed Result.
     */
    suspend operator fun invoke(): Result<Unit> = runCatching {
        withContext(wheelDispatcher.io) { userRepository.acceptPayAgreement() }
    }
}
