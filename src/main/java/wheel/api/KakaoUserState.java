package wheel.api;

import com.kakao.sdk.user.model.User;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The no-argument constructor is private, so subclasses go through the marker constructor and pass
 * null.
 */
public abstract class KakaoUserState {

    public static final class LoggedOut extends KakaoUserState {
        /**
         * Single shared instance, so compare against INSTANCE by identity.
         */
        public static final LoggedOut INSTANCE = new LoggedOut();

        private LoggedOut() {
            super(null);
        }
    }

    public static final class Unlinked extends KakaoUserState {
        public static final Unlinked INSTANCE = new Unlinked();

        private Unlinked() {
            super(null);
        }
    }

    public static final class LoggedIn extends KakaoUserState {
        private final User user;

        public LoggedIn(User user) {
            super(null);
            // Throws on a null user, so a LoggedIn always holds one.
            Intrinsics.checkNotNullParameter(user, "user");
            this.user = user;
        }

        public final User getUser() {
            return this.user;
        }
    }

    private KakaoUserState() {
    }

    // Used by the nested subclasses; the marker only tells it apart from the private constructor.
    public KakaoUserState(DefaultConstructorMarker marker) {
        this();
    }
}
