package app.time

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Stores an Instant as an ISO-8601 date-time string with an offset.
 * (Kotlin, not Java: the serialization compiler plugin fails on a Java serializer in the same module.)
 */
class InstantSerializer : KSerializer<Instant?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("INSTANT", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Instant? {
        var instant: Instant? = null
        try {
            // Text without an offset fails ISO_OFFSET_DATE_TIME and so yields null.
            instant = ZonedDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant()
        } catch (e: Exception) {
            // Values that cannot be parsed deserialize to null.
        }
        return instant
    }

    override fun serialize(encoder: Encoder, value: Instant?) {
        if (value == null) {
            encoder.encodeNull()
        } else {
            // Written in the device's default zone, so the text differs between devices, yet it
            // always parses back to the same instant.
            val string = value.atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            encoder.encodeString(string)
        }
    }
}
