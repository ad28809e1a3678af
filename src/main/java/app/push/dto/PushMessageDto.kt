package app.push.dto

/**
 * Common view of push payloads; type tells which message arrived.
 */
interface PushMessageDto {
    val type: String
}
