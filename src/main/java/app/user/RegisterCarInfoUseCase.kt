package app.user

import kotlinx.coroutines.withContext
import app.model3.RegisterCarInfo
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class RegisterCarInfoUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {

    suspend operator fun invoke(carInfo: RegisterCarInfo): Result<Unit> = runCatching {
        // Runs the call on the IO dispatcher, and failures come back as a failed Result
        // instead of being thrown.
        withContext(wheelDispatcher.IO) {
            userRepository.registerCarInfo(carInfo = carInfo)
        }
    }

}
