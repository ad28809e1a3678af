/*
 * Defines a closed set of message types that all implement one empty marker interface, so a
 * receiver tells them apart by instanceof checks on the nested classes. Reset, Retry, Close and
 * Dismissed carry no data and exist as single shared INSTANCE objects behind private constructors.
 * The other four hold final fields set once in their constructors. Each non-null parameter is
 * checked on entry.
 */
package com.kakao.wheel.presentation.driving;

import app.model3.CallDetail;
import kotlin.jvm.internal.Intrinsics;

public interface DrivingEvent {

    public final class ShowCallDetail implements DrivingEvent {
        public static final int $stable = 8;
        private final CallDetail callDetail;

        public ShowCallDetail(CallDetail callDetail) {
            // A null callDetail throws at construction, so getCallDetail never returns null.
            Intrinsics.checkNotNullParameter(callDetail, "callDetail");
            this.callDetail = callDetail;
        }

        public final CallDetail getCallDetail() {
            return this.callDetail;
        }
    }

    public final class Reset implements DrivingEvent {
        public static final int $stable = 0;
        /**
         * The private constructor leaves INSTANCE as the only Reset, so identity comparison with
         * INSTANCE works as well as instanceof.
         */
        public static final Reset INSTANCE = new Reset();

        private Reset() {
        }
    }

    public final class ShowCallDetailWithAnimation implements DrivingEvent {
        public static final int $stable = 8;
        private final CallDetail callDetail;
        private final boolean withAnimation;

        /**
         * Carries the same CallDetail as ShowCallDetail plus a flag. The flag is a primitive
         * boolean, so only callDetail needs a null check.
         */
        public ShowCallDetailWithAnimation(CallDetail callDetail, boolean withAnimation) {
            Intrinsics.checkNotNullParameter(callDetail, "callDetail");
            this.callDetail = callDetail;
            this.withAnimation = withAnimation;
        }

        public final CallDetail getCallDetail() {
            return this.callDetail;
        }

        public final boolean getWithAnimation() {
            return this.withAnimation;
        }
    }

    public final class Retry implements DrivingEvent {
        public static final int $stable = 0;
        public static final Retry INSTANCE = new Retry();

        private Retry() {
        }
    }

    public final class ShowMessage implements DrivingEvent {
        public static final int $stable = 0;
        private final String message;

        public ShowMessage(String message) {
            // Null is rejected here, but an empty string passes.
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }
    }

    public final class UpdateCallDetail implements DrivingEvent {
        public static final int $stable = 8;
        private final CallDetail callDetail;
        private final boolean withAnimation;

        /**
         * Has the same fields as ShowCallDetailWithAnimation but is a separate type, so instanceof
         * checks keep the two apart.
         */
        public UpdateCallDetail(CallDetail callDetail, boolean withAnimation) {
            Intrinsics.checkNotNullParameter(callDetail, "callDetail");
            this.callDetail = callDetail;
            this.withAnimation = withAnimation;
        }

        public final CallDetail getCallDetail() {
            return this.callDetail;
        }

        public final boolean getWithAnimation() {
            return this.withAnimation;
        }
    }

    public final class Close implements DrivingEvent {
        public static final int $stable = 0;
        /**
         * Like Reset, this is a single instance behind a private constructor.
         */
        public static final Close INSTANCE = new Close();

        private Close() {
        }
    }

    public final class Dismissed implements DrivingEvent {
        public static final int $stable = 0;
        /**
         * Like Reset, this is a single instance behind a private constructor.
         */
        public static final Dismissed INSTANCE = new Dismissed();

        private Dismissed() {
        }
    }
}
