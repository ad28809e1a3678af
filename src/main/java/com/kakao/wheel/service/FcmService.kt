/*
 * Receives Firebase Cloud Messaging callbacks and hands the work to Koin-injected collaborators,
 * running it on an injected coroutine scope. An incoming message with a non-empty "type" entry
 * passes through three stages in order: the data processor, the push handler, then the push
 * manager. A null result at any stage stops the chain. A new token triggers the instance-id update
 * use case, and its result is only logged.
 */
package com.kakao.wheel.service

import app.mapper.FcmDataProcessor
import app.mapper.PushMessageHandler
import app.push.api.WheelPushManager
import app.wheel.InstanceIdUpdateUseCase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class FcmService : FirebaseMessagingService() {
    private val fcmDataProcessor by inject<FcmDataProcessor>()
    private val pushMessageHandler by inject<PushMessageHandler>()
    private val wheelPushManager by inject<WheelPushManager>()
    private val instanceIdUpdateUseCase by inject<InstanceIdUpdateUseCase>()
    private val scope by inject<CoroutineScope>()


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        Timber.d("Fcm received: $data")

        // A message with no "type" key, or an empty one, is logged and then dropped without
        // launching any work.
        val type = data["type"] as? String
        if (!type.isNullOrEmpty()) {
            scope.launch {
                // Each stage returns null when the message should not be handled further
                fcmDataProcessor.processReceivedFcmData(data)
                    ?.let { pushMessageDto -> pushMessageHandler.handlePushMessage(pushMessageDto) }
                    ?.let { typedMessage -> wheelPushManager.setPushMessage(typedMessage) }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // An empty token skips the update; the use case is called without the token as an
        // argument.
        if (token.isNotEmpty()) {
            scope.launch {
                val updateInstanceIdResponse = instanceIdUpdateUseCase()
                updateInstanceIdResponse.onSuccess {
                    Timber.d("updateInstanceIdUseCase onSuccess")
                }
                updateInstanceIdResponse.onFailure {
                    Timber.d("updateInstanceIdUseCase onFailure")
                }
            }

        }
    }
}
