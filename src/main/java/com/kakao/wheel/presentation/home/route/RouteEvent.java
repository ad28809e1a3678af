package com.kakao.wheel.presentation.home.route;

import app.model3.Call;
import app.model3.CallDetail;
import kotlin.jvm.internal.Intrinsics;

/**
 * Events for the route screen. Several share the same payload shape, so a handler must keep one
 * case per class.
 */
public interface RouteEvent {

    public final class ShowCallDetail implements RouteEvent {
        public static final int $stable = 8;
        private final CallDetail callDetail;

        /**
         * Unlike the other payload events, this constructor does not check for null, so
         * getCallDetail may return null.
         */
        public ShowCallDetail(CallDetail callDetail) {
            this.callDetail = callDetail;
        }

        public final CallDetail getCallDetail() {
            return this.callDetail;
        }
    }

    public final class PayConnection implements RouteEvent {
        public static final int $stable = 0;
        private final boolean connectedToPay;

        /**
         * Primitive payload; there is no null case to guard.
         */
        public PayConnection(boolean connectedToPay) {
            this.connectedToPay = connectedToPay;
        }

        public final boolean isConnectedToPay() {
            return this.connectedToPay;
        }
    }

    public final class Back implements RouteEvent {
        public static final int $stable = 0;
        public static final Back INSTANCE = new Back();

        private Back() {
        }
    }

    public final class Refresh implements RouteEvent {
        public static final int $stable = 0;
        public static final Refresh INSTANCE = new Refresh();

        private Refresh() {
        }
    }

    public final class ShowContent implements RouteEvent {
        public static final int $stable = 0;
        private final String content;

        public ShowContent(String content) {
            // A null content throws NullPointerException at construction.
            Intrinsics.checkNotNullParameter(content, "content");
            this.content = content;
        }

        public final String getContent() {
            return this.content;
        }
    }

    /**
     * ShowMessage, ShowToast and ShowDialog each carry one non-null String; only the class tells
     * them apart.
     */
    public final class ShowMessage implements RouteEvent {
        public static final int $stable = 0;
        private final String message;

        public ShowMessage(String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }
    }

    public final class ShowReason implements RouteEvent {
        public static final int $stable = 0;
        private final String reason;

        public ShowReason(String reason) {
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.reason = reason;
        }

        public final String getReason() {
            return this.reason;
        }
    }

    public final class Logout implements RouteEvent {
        public static final int $stable = 0;
        /**
         * Singleton with a private constructor; match by identity or instanceof.
         */
        public static final Logout INSTANCE = new Logout();

        private Logout() {
        }
    }

    public final class Finish implements RouteEvent {
        public static final int $stable = 0;
        public static final Finish INSTANCE = new Finish();

        private Finish() {
        }
    }

    public final class ShowToast implements RouteEvent {
        public static final int $stable = 0;
        private final String message;

        public ShowToast(String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }
    }

    public final class Retry implements RouteEvent {
        public static final int $stable = 0;
        public static final Retry INSTANCE = new Retry();

        private Retry() {
        }
    }

    public final class ShowCall implements RouteEvent {
        public static final int $stable = 8;
        private final Call call;

        public ShowCall(Call call) {
            // A null call throws here, so getCall never returns null.
            Intrinsics.checkNotNullParameter(call, "call");
            this.call = call;
        }

        public final Call getCall() {
            return this.call;
        }
    }

    public final class ShowError implements RouteEvent {
        public static final int $stable = 0;
        private final String message;

        /**
         * The message is not checked and may be null, unlike ShowMessage, ShowToast and
         * ShowDialog. Handlers must cope with a null getMessage.
         */
        public ShowError(String message) {
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }
    }

    public final class ShowDialog implements RouteEvent {
        public static final int $stable = 0;
        private final String message;

        public ShowDialog(String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }
    }

    public final class Done implements RouteEvent {
        public static final int $stable = 0;
        /**
         * Singleton; carries no payload.
         */
        public static final Done INSTANCE = new Done();

        private Done() {
        }
    }
}
