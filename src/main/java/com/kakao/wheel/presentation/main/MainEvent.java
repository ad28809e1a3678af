/*
 * Defines the closed set of events the main screen can emit: two stateless singletons and three
 * immutable carriers, for a route, a call and a message. The interface is sealed and every nested
 * class is final, so a consumer can branch over exactly these five types.
 */
package com.kakao.wheel.presentation.main;

import app.model3.Call;
import app.model3.CallDetail;

import com.kakao.wheel.domain.model.CallArgLocationItem;

public sealed interface MainEvent {
    final class Idle implements MainEvent {
        /**
         * The only instance, since the constructor is private, so Idle events can be compared by
         * identity.
         */
        public static final MainEvent.Idle INSTANCE = new Idle();

        private Idle() {}
    }

    final class ShowRoute implements MainEvent {
        private final boolean withAnimation;
        private final CallArgLocationItem start;
        private final CallArgLocationItem end;

        public ShowRoute(
            boolean withAnimation,
            CallArgLocationItem start,
            CallArgLocationItem end
        ) {
            // Start and end are stored as given, without null checks.
            this.withAnimation = withAnimation;
            this.start = start;
            this.end = end;
        }

        public CallArgLocationItem getEnd() {
            return end;
        }

        public CallArgLocationItem getStart() {
            return start;
        }

        public boolean getWithAnimation() {
            return withAnimation;
        }
    }

    final class ShowCall implements MainEvent {
        private final CallDetail callDetail;
        private final Call call;

        public ShowCall() {
            // The no-argument form leaves both callDetail and call null, so consumers must handle
            // null from either getter.
            this(null, null);
        }

        public ShowCall(
                CallDetail callDetail,
                Call call
        ) {
            this.callDetail = callDetail;
            this.call = call;
        }

        public Call getCall() {
            return call;
        }

        public CallDetail getCallDetail() {
            return callDetail;
        }
    }

    final class ShowMessage implements MainEvent {
        private final String message;
        private final boolean finish;

        public ShowMessage(
            String message,
            boolean finish
        ) {
            this.message = message;
            // Whether the message comes with a request to finish. This class only carries the flag
            // and does not act on it.
            this.finish = finish;
        }

        public String getMessage() {
            return message;
        }

        public boolean isFinish() {
            return finish;
        }
    }

    final class Dismissed implements MainEvent {
        public static final Dismissed INSTANCE = new Dismissed();

        private Dismissed() {}
    }
}
