package app.time;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Stores an Instant as an ISO-8601 date-time string with an offset.
 */
public final class InstantSerializer implements KSerializer {
    public static final int $stable = 8;
    private final SerialDescriptor descriptor;

    public InstantSerializer() {
        super();
        this.descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("INSTANT", PrimitiveKind.STRING.INSTANCE);
    }

    @Override
    public Instant deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Instant instant = null;
        try {
            // Text without an offset fails ISO_OFFSET_DATE_TIME and so yields null.
            instant = ZonedDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant();
        } catch (Exception e) {
            // Values that cannot be parsed deserialize to null.
        }
        return instant;
    }

    @Override
    public void serialize(Encoder encoder, Object object) {
        this.serialize(encoder, (Instant)object);
    }

    public void serialize(Encoder encoder, Instant instant) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        if (instant == null) {
            encoder.encodeNull();
        } else {
            // Written in the device's default zone, so the text differs between devices, yet it
            // always parses back to the same instant.
            final String string = instant.atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            Intrinsics.checkNotNullExpressionValue((Object)string, "format(...)");
            encoder.encodeString(string);
        }
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }
}
