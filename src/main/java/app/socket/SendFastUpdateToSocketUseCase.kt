package app.socket

import app.client.ConnectionClient
import app.command2.TrackingIntervalCommand
import app.model3.Call

/**
 * Asks the server to send the driver's position often (FAST) while the waiting screen shows, and
 * at its usual pace (NORMAL) once it is left.
 */
class SendFastUpdateToSocketUseCase(
    private val connectionClient: ConnectionClient,
) {
    data class FastUpdateParam(val call: Call, val fast: Boolean)

    suspend operator fun invoke(param: FastUpdateParam): Result<Unit> = runCatching {
        connectionClient.send(
            TrackingIntervalCommand(
                driverId = param.call.driverId.orEmpty(),
                callId = param.call.id,
                mode = if (param.fast) MODE_FAST else MODE_NORMAL,
            )
        )
    }

    companion object {
        const val MODE_FAST = "FAST"
        const val MODE_NORMAL = "NORMAL"
    }
}
