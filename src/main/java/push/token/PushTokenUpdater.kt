/*
 * Carries out the push-token API through PushDataSource. A token that is passed in is stored
 * directly. updateInstanceId asks FirebaseTokens for the current messaging token and stores it in
 * the background.
 */
package push.token

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wheel.api.PushTokenApi

class PushTokenUpdater(
    private val pushDataSource: PushDataSource,
    private val coroutineScope: CoroutineScope
) : PushTokenApi {
    override suspend fun applyNewPushToken(pushToken: String) {
        pushDataSource.updatePushToken(pushToken)
    }

    override suspend fun updateInstanceId() {
        // Returns without waiting for the token. A null token skips the update completely.
        FirebaseTokens.getTokenAsync { token ->
            if (token != null) {
                coroutineScope.launch {
                    withContext(Dispatchers.IO) {
                        // The store runs on the IO dispatcher, and the catch keeps its exceptions
                        // from reaching coroutineScope.
                        try {
                            pushDataSource.updatePushToken(token)
                        } catch (e: Exception) {
                            // failures are ignored
                        }
                    }
                }
            }
        }
    }
}
