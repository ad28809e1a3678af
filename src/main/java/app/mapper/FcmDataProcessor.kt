package app.mapper

import app.push.dto.PushMessageDto

interface FcmDataProcessor {
    /**
     * Turns the FCM data map into a push message, or null when it is none that the app handles.
     */
    suspend fun processReceivedFcmData(data: Map<String, String>): PushMessageDto?
}
