/*
 * Carries a server error as an integer code with optional message and reason strings, next to
 * integer constants that name known codes grouped by range. ServerErrorSerializer reads structured
 * input into an instance and records in a bitmask which of the three fields appeared. The
 * mask-taking constructor then puts -1 or null in each field whose bit is clear. Encoding goes
 * through the static write method, which skips fields still equal to those defaults unless the
 * encoder asks for defaults. Companion.serializer returns the single serializer instance, so
 * callers share one descriptor.
 */
package app.api.error;

import E9.c_2;
import E9.i_2;

import G9.f_2;

import H9.d_2;
import H9.g_2;

import I9.H0_2;
import I9.K_2;
import I9.M0_2;
import I9.U_2;
import I9.x0_2;

import R8.e_2;

import i9.t_2;

import kotlinx.serialization.UnknownFieldException;

@i_2
public final class ServerError {

    public static final int $stable = 0;

    /**
     * This is the same value the constructors and the deserializer put in code when it is absent,
     * so a missing code reads as UNKNOWN.
     */
    public static final int UNKNOWN = -1;
    public static final int INVALID_REQUEST = 1008;
    // authentication error
    public static final int UNAUTHORIZED = 2001;
    public static final int PHONE_REGISTER_NEEDED = 2002;
    public static final int BLOCKED_USER = 2003; // 이용 제한 유저
    public static final int SIGN_OUT_USER = 2004; // 탈퇴한 유저
    public static final int LINKED_BUT_NOT_SIGN_UP_USER = 2005; // 회원가입하지 않고 로그인만 성공
    // other user info error
    public static final int USER_WITH_DIFFERENT_BIRTHDAY_FOUND = 4008;
    public static final int USER_WITH_DIFFERENT_NAME_FOUND = 4009;
    public static final int USER_WITH_DIFFERENT_PHONE_NUMBER = 4011;
    // verification code error
    public static final int INVALID_VERIFICATION_CODE = 4000;
    public static final int SMS_VERIFICATION_ISSUE_LIMIT_EXCEED = 4001;
    public static final int SMS_VERIFICATION_LIMIT_EXCEED = 4002;
    public static final int UNKNOWN_USER_DEVICE_IDENTITY = 4003;
    public static final int SMS_VERIFICATION_CODE_EXPIRED = 4004;
    public static final int USER_NOT_EXIST = 4010; // 계정 정보가 없음
    public static final int ALREADY_EXIST = 4020; // 이미 가입되었다고 함
    public static final int ALREADY_PHONE_NUMBER_EXIST = 4021; // 이미 가입된 전화번호
    // car error
    public static final int CAR_NOT_EXIST = 4070;
    public static final int CAR_REGISTRATION_NEEDED = 4071;
    public static final int CAR_REGISTRATION_EXCEED_COUNT = 4072;
    // coupon error code. 6000 ~ 6999
    public static final int COUPON_INVALID = 6000; // 쿠폰이 유효하지 않습니다.
    public static final int COUPON_ALREADY_USED = 6001;
    public static final int COUPON_DUPLICATED = 6002;
    public static final int COUPON_USED_OR_EXPIRED = 6003; // 이미 사용되었거나, 만료된 쿠폰인 경우
    public static final int COUPON_ALREADY_PAID_OR_CANNOT_FIND = 6004;
    public static final int COUPON_ALREADY_REGISTERED = 6005; // 이미 등록된 쿠폰 리스트의 쿠폰을 다시 등록
    public static final int COUPON_IMPOSSIBLE_TRANSFER = 6006; // 양도 불가능한 쿠폰
    public static final int COUPON_CHARGED_FAIL = 6009;
    public static final int COUPON_COMMON_ERROR = 6999;
    // call error
    public static final int CALL_INVALID_RETRY_REQEUST = 7000;
    public static final int CALL_LIMITED_USER = 7001;
    public static final int CALL_DISTANCE_TOO_SHORT = 7002;
    public static final int CALL_IN_PROGRESS_EXIST = 7003;
    public static final int CALL_OTHERS = 7004;
    public static final int CALL_DRIVING_UNAVAILABLE = 7005;
    public static final int CALL_NOT_EXIST = 7006;
    public static final int QUERY_METER_FARE_FAIL = 7007;
    public static final int UNKNOWN_START_END_LOCATION = 7008;
    public static final int ALREADY_REPORTED_CALL = 7013; // 중복신고
    public static final int CALL_INVALID_RETRY_CALL = 7012;
    // payment error
    public static final int UNPAID_HISTORY_EXIST = 8000;
    public static final int NOT_CONNECTED_PAY = 8001;
    public static final int FAIL_PAYMENT = 8002;
    public static final int UNREGISTERED_PAY_USER = 8003;
    public static final int INVALID_CARD_KEY = 8004;
    public static final int NOT_UNPAID_CASE = 8005; // 미결제건이 없음
    public static final int CARD_LIST_FAIL = 8009;
    public static final int PAY_PASSWORD_LIMIT_EXCEED = 8012; // 비밀번호 횟수 제한
    public static final int PAY_PAUSED_USER = 8014;
    public static final int PAY_DUPLICATED_CONNECT = 90101; // 이미 카드가 등록되어 있음
    public static final int ALREADY_PAYMENT_DONE = 8011;
    public static final Companion Companion = new Companion(null);
    private final int code;
    private final String message;
    private final String reason;

    public ServerError() {
        // Mask 7 sets all three bits, so the delegated constructor ignores the 0 and the nulls and
        // yields code -1 with a null message and reason.
        this(0, null, null, 7, null);
    }

    @e_2
    public ServerError(int seen, int code, String message, String reason, H0_2 serializationConstructorMarker) {
        if ((seen & 1) == 0) {
            this.code = -1;
        } else {
            this.code = code;
        }
        if ((seen & 2) == 0) {
            this.message = null;
        } else {
            this.message = message;
        }
        if ((seen & 4) == 0) {
            this.reason = null;
        } else {
            this.reason = reason;
        }
    }

    public ServerError(int code, String message, String reason) {
        this.code = code;
        this.message = message;
        this.reason = reason;
    }

    /**
     * Here a set bit means use the default, the reverse of the seen mask: mask 6 keeps the given
     * code and nulls both strings.
     */
    public ServerError(int code, String message, String reason, int mask, t_2 marker) {
        this((mask & 1) != 0 ? -1 : code, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : reason);
    }

    public static /* synthetic */ void getCode$annotations() {
    }

    public static /* synthetic */ void getMessage$annotations() {
    }

    public static /* synthetic */ void getReason$annotations() {
    }

    /**
     * A field is written only when it differs from its default or the encoder asks for defaults.
     * An error with code -1 and no strings therefore normally encodes as an empty structure.
     * Indices 0, 1 and 2 must match the descriptor and the deserializer.
     */
    public static final void write$Self$com_kakao_wheel_base(ServerError serverError, H9.e_2 output, f_2 serialDesc) {
        if (output.shouldEncodeElementDefault(serialDesc, 0) || serverError.code != -1) {
            output.encodeIntElement(serialDesc, 0, serverError.code);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || serverError.message != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, M0_2.INSTANCE, serverError.message);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || serverError.reason != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, M0_2.INSTANCE, serverError.reason);
        }
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getReason() {
        return this.reason;
    }

    public static final class ServerErrorSerializer implements K_2 {
        public static final int $stable = 0;
        public static final ServerErrorSerializer INSTANCE = new ServerErrorSerializer();
        private static final x0_2 descriptor;

        static {
            // Registers code, message and reason in that order, which fixes indices 0, 1 and 2.
            // The deserializer, the write method and childSerializers all rely on this order.
            x0_2 generatedDescriptor = new x0_2("core.base.error.ServerError", INSTANCE, 3);
            generatedDescriptor.addElement("code", true);
            generatedDescriptor.addElement("message", true);
            generatedDescriptor.addElement("reason", true);
            descriptor = generatedDescriptor;
        }

        private ServerErrorSerializer() {
        }

        @Override
        public ServerError deserialize(H9.f_2 decoder) {
            String message;
            int seen;
            int code;
            String reason;
            f_2 descriptor2 = getDescriptor();
            d_2 input = decoder.beginStructure(descriptor2);
            // In sequential mode all three elements are read in index order without asking for
            // indices, so every field counts as present and seen is 7.
            if (input.decodeSequentially()) {
                int decodedCode = input.decodeIntElement(descriptor2, 0);
                M0_2 stringSerializer = M0_2.INSTANCE;
                String decodedMessage = (String) input.decodeNullableSerializableElement(descriptor2, 1, stringSerializer, null);
                reason = (String) input.decodeNullableSerializableElement(descriptor2, 2, stringSerializer, null);
                seen = 7;
                message = decodedMessage;
                code = decodedCode;
            } else {
                String decodedMessage = null;
                String decodedReason = null;
                // Placeholder only: if code never appears, its bit stays clear and the constructor
                // replaces this 0 with -1.
                int decodedCode = 0;
                boolean reading = true;
                int seenMask = 0;
                while (reading) {
                    int decodeElementIndex = input.decodeElementIndex(descriptor2);
                    // Index -1 marks the end of the structure and ends the loop. Fields may arrive
                    // in any order, and absent ones keep their bit clear.
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex == 0) {
                        decodedCode = input.decodeIntElement(descriptor2, 0);
                        seenMask |= 1;
                    } else if (decodeElementIndex == 1) {
                        // The current value goes in as the previous value. If the key repeats, the
                        // variable keeps whatever the latest call returns.
                        decodedMessage = (String) input.decodeNullableSerializableElement(descriptor2, 1, M0_2.INSTANCE, decodedMessage);
                        seenMask |= 2;
                    } else if (decodeElementIndex == 2) {
                        decodedReason = (String) input.decodeNullableSerializableElement(descriptor2, 2, M0_2.INSTANCE, decodedReason);
                        seenMask |= 4;
                    } else {
                        // Any index outside 0 to 2 stops decoding with UnknownFieldException
                        // rather than skipping the field.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
                seen = seenMask;
                code = decodedCode;
                message = decodedMessage;
                reason = decodedReason;
            }
            // Both branches reach this point, so the structure begun above is closed after all
            // elements are read and before the instance is built.
            input.endStructure(descriptor2);
            return new ServerError(seen, code, message, reason, null);
        }

        @Override
        public f_2 getDescriptor() {
            return descriptor;
        }

        public void serialize(g_2 encoder, ServerError value) {
            f_2 descriptor2 = getDescriptor();
            H9.e_2 output = encoder.beginStructure(descriptor2);
            // beginStructure must come before the write method and endStructure after it,
            // mirroring the decode side.
            write$Self$com_kakao_wheel_base(value, output, descriptor2);
            output.endStructure(descriptor2);
        }

        @Override
        public void serialize(g_2 encoder, Object value) {
            // Untyped entry point from the interface; a value of any other class fails the cast
            // with ClassCastException.
            serialize(encoder, (ServerError) value);
        }

        @Override
        public c_2[] childSerializers() {
            M0_2 stringSerializer = M0_2.INSTANCE;
            // The order matches the descriptor indices: U_2 for code, then M0_2 wrapped by
            // getNullable for message and again for reason, since both strings may be null.
            return new c_2[]{U_2.INSTANCE, F9.a_2.getNullable(stringSerializer), F9.a_2.getNullable(stringSerializer)};
        }

        @Override
        public c_2[] typeParametersSerializers() {
            return K_2.a_2.typeParametersSerializers(this);
        }
    }

    public static final class Companion {
        public Companion(t_2 marker) {
            this();
        }

        private Companion() {
        }

        public final c_2 serializer() {
            // Always returns the same instance, so its descriptor is built only once, in the
            // static initializer.
            return ServerErrorSerializer.INSTANCE;
        }
    }
}
