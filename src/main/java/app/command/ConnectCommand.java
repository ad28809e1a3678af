/*
 * Defines the CONNECT command message and its kotlinx.serialization serializer, which handle two
 * string elements: type at index 0, optional with default "CONNECT", and id at index 1, required.
 * Serializing opens a structure and hands off to the static writer. Deserializing collects
 * elements into locals while building a bitmask of which ones appeared, then passes that mask to
 * the four-argument constructor, which fills in the default and rejects a missing id. The
 * companion exposes the one serializer instance, which a static initializer builds together with
 * its descriptor.
 */
package app.command;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;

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
public final class ConnectCommand implements CommandDto {
    public static final ConnectCommandCompanion Companion = new ConnectCommandCompanion(null);
    private final String type;
    private final String id;
    /**
     * Same value the constructors and writer use as the default type, although they repeat the
     * literal instead of reading this constant.
     */
    public static final String TYPE = "CONNECT";

    public static void getId$annotations() {
    }

    public static void getType$annotations() {
    }

    // Used by the serializer; bit 0 of seen0 marks "type", bit 1 marks "id".
    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public ConnectCommand(int seen0, String type, String id, SerializationConstructorMarker serializationConstructorMarker) {
        // The id bit is required. With seen0 = 1 (type only), 1 & 2 is 0, so this throws a
        // missing-field exception that reports mask 2 against the descriptor.
        if (2 != (seen0 & 2)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 2, ConnectCommandSerializer.INSTANCE.getDescriptor());
        }

        // An absent type falls back to the default, so input holding only id still yields type
        // "CONNECT".
        if ((seen0 & 1) == 0) {
            this.type = "CONNECT";
        } else {
            this.type = type;
        }

        this.id = id;
    }

    public ConnectCommand(String type, String id) {
        super();
        // Both arguments must be non-null, and a null one fails here before any field is set.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(id, "id");
        this.type = type;
        this.id = id;
    }

    // Bit 0 of defaultsMask selects the default type.
    public ConnectCommand(String type, String id, int defaultsMask, DefaultConstructorMarker constructorMarker) {
        // Callers that omit type pass bit 0 set. For example, mask 1 gives type "CONNECT" whatever
        // type holds, while mask 0 keeps the type that was passed.
        this((defaultsMask & 1) != 0 ? "CONNECT" : type, id);
    }

    public final String getId() {
        return this.id;
    }

    public final String getType() {
        return this.type;
    }

    public static final void write$Self$com_kakao_wheel_data(ConnectCommand self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // type is written only when the format asks for defaults or when it differs from
        // "CONNECT". With type "CONNECT" and defaults off, only id is emitted, and reading it back
        // restores the default.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.type, "CONNECT")) {
            output.encodeStringElement(serialDesc, 0, self.type);
        }

        output.encodeStringElement(serialDesc, 1, self.id);
    }

    public static final class ConnectCommandSerializer implements GeneratedSerializer {

        public static final ConnectCommandSerializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;
        private ConnectCommandSerializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public ConnectCommand deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            boolean decoding = true;
            String id = null;
            String type = null;
            int seen = 0;
            // Sequential mode reads both elements in descriptor order with no indices, so both
            // bits count as seen (3 = type | id).
            if (composite.decodeSequentially()) {
                type = composite.decodeStringElement(descriptor, 0);
                id = composite.decodeStringElement(descriptor, 1);
                seen = 3;
            } else {
                // The outer loop runs once: the inner loop drains element indices, and the block
                // returns right after.
                while (true) {
                    while(decoding) {
                        int index = composite.decodeElementIndex(descriptor);
                        switch(index) {
                            // -1 signals the end of the structure.
                            case -1:
                                decoding = false;
                                break;
                            case 0:
                                type = composite.decodeStringElement(descriptor, 0);
                                seen |= 1;
                                break;
                            case 1:
                                id = composite.decodeStringElement(descriptor, 1);
                                seen |= 2;
                                break;
                            // Any index other than 0 or 1 is rejected instead of skipped.
                            default:
                                throw new UnknownFieldException(index);
                        }
                    }

                    // The structure is closed before the object is built, and the constructor then
                    // throws if id was never seen.
                    composite.endStructure(descriptor);
                    return new ConnectCommand(seen, type, id, null);
                }
            }

            composite.endStructure(descriptor);
            return new ConnectCommand(seen, type, id, null);
        }

        public void serialize(Encoder encoder, ConnectCommand value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            ConnectCommand.write$Self$com_kakao_wheel_data(value, composite, descriptor);
            composite.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped entry point reached through the serializer interface; a value of another
            // class fails the cast.
            serialize(encoder, (ConnectCommand) value);
        }

        @Override
        public KSerializer[] childSerializers() {
            // Order matches the element indices: type, then id, both plain strings.
            return new KSerializer[] {StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // Delegates to the library default, since the class takes no type parameters.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            ConnectCommandSerializer serializer = new ConnectCommandSerializer();
            INSTANCE = serializer;
            // Two elements. The serial name given here, not this class's own name, is what the
            // descriptor reports to formats.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.kakao.wheel.data.dto.connection.send.ConnectCommandDto", serializer, 2);
            // true marks type as optional, matching its default in the constructors.
            serialDescriptor.addElement("type", true);
            serialDescriptor.addElement("id", false);
            descriptor = serialDescriptor;
        }
    }

    public static final class ConnectCommandCompanion {
        public final KSerializer serializer() {
            return ConnectCommand.ConnectCommandSerializer.INSTANCE;
        }

        private ConnectCommandCompanion() {
        }

        public ConnectCommandCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
