/*
 * Runs the store's load on the IO dispatcher and wraps its outcome in a Result.
 */
package app.version

import app.model3.Properties
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.PromotionStore

/** Loads the server's properties into the PromotionStore. */
class LoadPropertiesUseCase(
    private val propertiesRepository: PromotionStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * runCatching also catches CancellationException, so onFailure rethrows it to let cancellation
     * reach the caller.
     */
    suspend operator fun invoke(): Result<Properties> =
        runCatching {
            withContext(wheelDispatcher.IO) {
                propertiesRepository.load()
            }
        }.onFailure { if (it is CancellationException) throw it }
}
