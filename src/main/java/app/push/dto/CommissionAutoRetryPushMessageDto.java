/*
 * Models an auto-retry push message with six string fields, of which only type may not be null,
 * and carries its own kotlinx.serialization serializer. Elements are indexed 0 to 5 as callId,
 * userId, originCallId, rootCallId, type and content. That index order is repeated in the
 * descriptor, childSerializers, the write method and deserialize, so a field change must be made
 * in all four. Deserializing builds a six-bit mask of the keys that arrived and passes it to the
 * mask constructor. That constructor demands all six keys, even though five of them may hold null.
 */
package app.push.dto;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class CommissionAutoRetryPushMessageDto implements PushMessageDto {
    public static final Companion Companion = new Companion(null);
    private final String callId;
    private final String content;
    private final String originCallId;
    private final String rootCallId;
    private final String type;
    private final String userId;

    // Used by the generated serializer; seenFields holds one bit per decoded field.
    public CommissionAutoRetryPushMessageDto(int seenFields, String callId, String userId, String originCallId, String rootCallId, String type, String content, SerializationConstructorMarker serializationConstructorMarker) {
        // 63 is binary 111111, one bit per element: input lacking only content gives mask 31, and
        // 31 & 63 is not 63, so it throws. Keys that are present with null values still set their
        // bits and pass.
        if (63 != (seenFields & 63)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 63, Serializer.INSTANCE.getDescriptor());
        }
        this.callId = callId;
        this.userId = userId;
        this.originCallId = originCallId;
        this.rootCallId = rootCallId;
        this.type = type;
        this.content = content;
    }

    /**
     * Only type is checked for null here; the other five may be null, matching their nullable
     * serializers.
     */
    public CommissionAutoRetryPushMessageDto(String callId, String userId, String originCallId, String rootCallId, String type, String content) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.callId = callId;
        this.userId = userId;
        this.originCallId = originCallId;
        this.rootCallId = rootCallId;
        this.type = type;
        this.content = content;
    }

    /**
     * Every element is written, null ones included: the nullable fields go through
     * encodeNullableSerializableElement so null can be encoded, while type, never null, uses
     * encodeStringElement.
     */
    public static final void write$Self$com_kakao_wheel_data(CommissionAutoRetryPushMessageDto self, CompositeEncoder output, SerialDescriptor descriptor) {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(descriptor, 0, stringSerializer, self.callId);
        output.encodeNullableSerializableElement(descriptor, 1, stringSerializer, self.userId);
        output.encodeNullableSerializableElement(descriptor, 2, stringSerializer, self.originCallId);
        output.encodeNullableSerializableElement(descriptor, 3, stringSerializer, self.rootCallId);
        output.encodeStringElement(descriptor, 4, self.getType());
        output.encodeNullableSerializableElement(descriptor, 5, stringSerializer, self.content);
    }

    public static void getCallId$annotations() {
    }

    public final String getCallId() {
        return this.callId;
    }

    public static void getUserId$annotations() {
    }

    public final String getUserId() {
        return this.userId;
    }

    public static void getOriginCallId$annotations() {
    }

    public final String getOriginCallId() {
        return this.originCallId;
    }

    public static void getRootCallId$annotations() {
    }

    public final String getRootCallId() {
        return this.rootCallId;
    }

    public static void getType$annotations() {
    }

    @Override
    public String getType() {
        return this.type;
    }

    public static void getContent$annotations() {
    }

    public final String getContent() {
        return this.content;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return Serializer.INSTANCE;
        }
    }

    public static final class Serializer implements GeneratedSerializer<CommissionAutoRetryPushMessageDto> {
        public static final Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        private Serializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Order and nullability must match the descriptor and the write method: index 4, type,
            // is the only serializer not wrapped as nullable.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public CommissionAutoRetryPushMessageDto deserialize(Decoder decoder) {
            int seenFields;
            String userId;
            String originCallId;
            String rootCallId;
            String type;
            String content;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            // callId starts as null outside both branches because the loop passes it back as the
            // previous value for index 0; the other locals are assigned in each branch.
            String callId = null;
            if (beginStructure.decodeSequentially()) {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                callId = beginStructure.decodeNullableSerializableElement(serialDescriptor, 0, stringSerializer, null);
                userId = beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, null);
                originCallId = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, stringSerializer, null);
                rootCallId = beginStructure.decodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, null);
                type = beginStructure.decodeStringElement(serialDescriptor, 4);
                content = beginStructure.decodeNullableSerializableElement(serialDescriptor, 5, stringSerializer, null);
                // Sequential mode means the decoder supplies each element in index order, so all
                // six bits are set without tracking.
                seenFields = 63;
            } else {
                boolean reading = true;
                seenFields = 0;
                userId = null;
                originCallId = null;
                rootCallId = null;
                type = null;
                content = null;
                // Each element index sets its own bit, 1 shifted left by the index, so index 3
                // (rootCallId) sets 8 and a full message reaches 63.
                while (reading) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                    switch (decodeElementIndex) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            // The last argument is the value already decoded for this index, given
                            // to the library as the previous value in case the key repeats.
                            callId = beginStructure.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, callId);
                            seenFields |= 1;
                            break;
                        case 1:
                            userId = beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, userId);
                            seenFields |= 2;
                            break;
                        case 2:
                            originCallId = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, originCallId);
                            seenFields |= 4;
                            break;
                        case 3:
                            rootCallId = beginStructure.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, rootCallId);
                            seenFields |= 8;
                            break;
                        case 4:
                            // Unlike the nullable fields, type is decoded with no previous value,
                            // so a repeated type key simply overwrites it.
                            type = beginStructure.decodeStringElement(serialDescriptor, 4);
                            seenFields |= 16;
                            break;
                        case 5:
                            content = beginStructure.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, content);
                            seenFields |= 32;
                            break;
                        default:
                            // Indices outside 0 to 5 are not in the descriptor and stop decoding
                            // with an exception instead of being ignored.
                            throw new UnknownFieldException(decodeElementIndex);
                    }
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // Any key that never arrived leaves its local null and its bit clear, so the mask
            // constructor throws for it.
            return new CommissionAutoRetryPushMessageDto(seenFields, callId, userId, originCallId, rootCallId, type, content, null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(Encoder encoder, CommissionAutoRetryPushMessageDto value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            CommissionAutoRetryPushMessageDto.write$Self$com_kakao_wheel_data(value, beginStructure, serialDescriptor);
            beginStructure.endStructure(serialDescriptor);
        }

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // Declares six elements, all added as not optional, which is why the constructor
            // requires the full mask 63.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.kakao.wheel.data.dto.connection.recv.CommissionAutoRetryPushMessageDto", serializer, 6);
            generatedDescriptor.addElement("callId", false);
            generatedDescriptor.addElement("userId", false);
            generatedDescriptor.addElement("originCallId", false);
            generatedDescriptor.addElement("rootCallId", false);
            generatedDescriptor.addElement("type", false);
            generatedDescriptor.addElement("content", false);
            descriptor = generatedDescriptor;
        }
    }
}
