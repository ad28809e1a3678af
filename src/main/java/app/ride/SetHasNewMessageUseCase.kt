/*
 * Records in the call-state store whether a new message is pending, working on the IO dispatcher
 * and returning failures as a Result.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class SetHasNewMessageUseCase(
    private val ongoingCallRepository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * Suspends until the store write finishes; success yields a Result holding Unit.
     */
    suspend operator fun invoke(hasNew: Boolean): Result<Unit> = runCatching {
        withContext(wheelDispatcher.io) { ongoingCallRepository.setHasNewMessage(hasNew) }
    }
}
