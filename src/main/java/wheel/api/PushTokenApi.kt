/*
 * Sends a new push token and refreshes the instance id.
 */
package wheel.api

interface PushTokenApi {

    suspend fun applyNewPushToken(pushToken: String)

    suspend fun updateInstanceId()
}
