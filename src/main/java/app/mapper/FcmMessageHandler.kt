/*
 * Decides whether an incoming FCM data map belongs to the ongoing call before it becomes a push
 * message. processReceivedFcmData drops maps that have no type, then passes the rest to
 * handleCallMessage. That method compares the map's call ids with the id held in the call state
 * store, builds the message through PushMessageFactory, drops LANDING and EVENT messages addressed
 * to another user, and resets the driver wait alarm time for drive and dispatch types. Rejected
 * maps yield null.
 */
package app.mapper

import app.push.dto.PushMessageDto
import app.push.dto.RawEventPushMessageDto
import app.push.dto.RawLandingPushMessageDto
import timber.log.Timber
import wheel.api.CallStateStore
import wheel.api.LocalUserStore
import java.time.Duration

class FcmMessageHandler(
    private val onGoingCallRepository: CallStateStore,
    private val localUserRepository: LocalUserStore
) : FcmDataProcessor {

    private suspend fun handleCallMessage(data: Map<String, String>): PushMessageDto? {
        val pushType = data["type"]
        // A missing kind defaults to 10. A non-numeric kind makes toInt throw.
        val kind = data["kind"]?.toInt() ?: 10
        val callId = data["callId"] ?: ""
        val originCallId = data["originCallId"] ?: ""
        val currentCallId = onGoingCallRepository.getCallId()

        // Because && binds tighter than ||, a message passes when kind is 20, or its callId
        // matches and it has no originCallId, or it has an originCallId and the current id matches
        // either id. For example, current "A" with callId "B" and originCallId "A" passes, but the
        // same with an empty originCallId is rejected.
        if (20 == kind
            || currentCallId == callId && originCallId.isNullOrEmpty() ||
            originCallId.isNotEmpty() && (currentCallId == originCallId || currentCallId == callId)
        ) {
            val pushMessage = PushMessageFactory.INSTANCE.createFromMap(data)

            when (pushType) {
                "LANDING",
                "EVENT" -> {
                    val myUserId = localUserRepository.getOwner().id

                    // Messages addressed to another user are dropped; messages without a user id are kept
                    if (pushMessage is RawEventPushMessageDto && !pushMessage.userId.isNullOrEmpty()
                        && pushMessage.userId != myUserId
                    ) {
                        return null
                    }

                    if (pushMessage is RawLandingPushMessageDto && !pushMessage.userId.isNullOrEmpty() &&
                        pushMessage.userId != myUserId
                    ) {
                        return null

                    }
                }
            }

            when (pushType) {
                "DRIVE",
                "DRIVE_COMPLETE",
                "DISPATCH_FAIL",
                "DISPATCH_STOP",
                "DISPATCH_REPORTED" -> {
                    // These types set the stored driver wait last alarm time back to zero.
                    localUserRepository.setDriverWaitLastAlarmTime(Duration.ZERO)
                }
            }

            return pushMessage
        } else {
            Timber.w("call id is wrong. discard message. expected: $currentCallId / received: $callId")
        }

        return null
    }

    override suspend fun processReceivedFcmData(data: Map<String, String>): PushMessageDto? {
        val pushType = data["type"]

        // A null or empty type returns before either store is read.
        if (pushType.isNullOrEmpty()) {
            return null
        }

        return handleCallMessage(data)
    }
}
