package push.token

import app.wheel.network.WheelApi

/** Registers this device's push token with the server (POST devices?push_type=gcm). */
class PushDataSource(private val service: WheelApi) {

    suspend fun updatePushToken(pushToken: String) {
        service.registerDevice(pushToken)
    }
}
