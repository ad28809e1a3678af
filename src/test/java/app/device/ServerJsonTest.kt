/*
 * Decodes server chat JSON with the app's Json. Unknown keys are ignored, an offset date becomes
 * an Instant, and a date with no offset or a missing field decodes to null.
 */
package app.device

import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import wheel.data.dto.ChatMessageDto

/** Server JSON decoded with the Json that the app's Koin module provides (JsonHolder). */
class ServerJsonTest {
    private val json = JsonHolder().json

    @Test
    fun chatMessageFromServerIsDecodedWithItsOffsetDate() {
        // The extra unknown_key must not make decoding fail.
        val dto = json.decodeFromString(
            ChatMessageDto.serializer(),
            """{"id":"m1","sender_type":"Driver","call_id":"c9","sender_id":"d3","content":"On my way",
               "created_at":"2026-12-15T20:00:00+09:00","unknown_key":1}"""
        )
        assertEquals(ChatMessageDto.SENDER_TYPE_DRIVER, dto.senderType)
        assertEquals("c9", dto.callId)
        // The +09:00 offset moves 20:00 back nine hours, to 11:00 UTC.
        assertEquals(Instant.parse("2026-12-15T11:00:00Z"), dto.createdAt)
    }

    @Test
    fun dateWithoutOffsetDecodesToNull() {
        // The date has no offset, and content is absent, so both are expected to decode to null.
        val dto = json.decodeFromString(
            ChatMessageDto.serializer(),
            """{"sender_type":"User","created_at":"2026-12-15T20:00:00"}"""
        )
        assertNull(dto.createdAt)
        assertNull(dto.content)
    }
}
