/*
 * Models a push message whose only content is its type string, and carries its own
 * kotlinx.serialization serializer. Serializing opens a structure, writes the single element
 * "type" at index 0 through the static write method, and closes the structure. Deserializing reads
 * that element either in one sequential pass or by looping over element indices. Either way it
 * builds a bit mask of the elements that arrived and hands it to the mask-checking constructor,
 * which fails when type is absent. The Companion returns the one shared Serializer built in the
 * static block.
 */
package app.push.dto;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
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
public final class AddedCallInListPushMessageDto implements PushMessageDto {
    public static final Companion Companion = new Companion(null);
    private final String type;

    // Used by the generated serializer; seenFields holds one bit per decoded field.
    public AddedCallInListPushMessageDto(int seenFields, String type, SerializationConstructorMarker serializationConstructorMarker) {
        // Bit 0 stands for type; a mask of 0, from input with no type key, throws a missing-field
        // exception that names the field from the descriptor, so type is never left unset.
        if (1 != (seenFields & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, Serializer.INSTANCE.getDescriptor());
        }
        this.type = type;
    }

    /**
     * Direct construction rejects a null type at once, matching the non-nullable string serializer
     * used for element 0.
     */
    public AddedCallInListPushMessageDto(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    /**
     * Writes only element 0; the caller must already have opened the structure and closes it
     * afterwards, as serialize does.
     */
    public static final void write$Self$com_kakao_wheel_data(AddedCallInListPushMessageDto self, CompositeEncoder output, SerialDescriptor descriptor) {
        output.encodeStringElement(descriptor, 0, self.getType());
    }

    public static void getType$annotations() {
    }

    @Override
    public String getType() {
        return this.type;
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

    public static final class Serializer implements GeneratedSerializer<AddedCallInListPushMessageDto> {
        public static final Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        private Serializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public AddedCallInListPushMessageDto deserialize(Decoder decoder) {
            String type;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            // Sequential mode gives every element in order, so the mask starts as 1 (type seen)
            // and only the loop branch can leave it 0.
            int seenFields = 1;
            if (beginStructure.decodeSequentially()) {
                type = beginStructure.decodeStringElement(serialDescriptor, 0);
            } else {
                boolean reading = true;
                int decodedFields = 0;
                String decodedType = null;
                while (reading) {
                    // -1 ends the loop, index 0 is type, and any other index is not in the
                    // one-element descriptor and is rejected rather than skipped.
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex == 0) {
                        decodedType = beginStructure.decodeStringElement(serialDescriptor, 0);
                        decodedFields |= 1;
                    } else {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
                // If type never arrived, decodedType stays null and the mask stays 0, which the
                // constructor then rejects.
                type = decodedType;
                seenFields = decodedFields;
            }
            // The structure is closed after the last element is read and before the object is
            // built, so a decoding failure surfaces here first.
            beginStructure.endStructure(serialDescriptor);
            return new AddedCallInListPushMessageDto(seenFields, type, null);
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
        public void serialize(Encoder encoder, AddedCallInListPushMessageDto value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            // Shares the static write method, so the element order used for encoding is defined in
            // one place.
            AddedCallInListPushMessageDto.write$Self$com_kakao_wheel_data(value, beginStructure, serialDescriptor);
            beginStructure.endStructure(serialDescriptor);
        }

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.kakao.wheel.data.dto.connection.recv.AddedCallInListPushMessageDto", serializer, 1);
            // The false flag marks type as not optional, which is why the constructor requires bit
            // 1 to be set.
            generatedDescriptor.addElement("type", false);
            descriptor = generatedDescriptor;
        }
    }
}
