/*
 * Fetches an emergency message for a call from the call repository on the io context, wrapping
 * success or any thrown exception in a Result.
 */
package app.calls

import app.model3.EmergencyMessage
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class EmergencyMessageFetcher(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher,

) {
    data class Params(
        val callId: String,
        val policeType: String,
        val appLocation: String
    )

    suspend operator fun invoke(params: Params): Result<EmergencyMessage> {
        return runCatching {
            withContext(wheelDispatcher.io) {
                // Arguments are passed by position in the order callId, policeType, appLocation.
                callRepository.getEmergencyMessage(params.callId, params.policeType, params.appLocation)
            }
        }
    }
}
