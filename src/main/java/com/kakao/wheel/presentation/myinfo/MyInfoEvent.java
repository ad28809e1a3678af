/*
 * Event types for the my-info screen, each immutable and each implementing this interface, so one
 * handler can branch on the concrete class. Three of them carry the same single boolean and differ
 * only in their type, while UrlClick carries a URL string.
 */
package com.kakao.wheel.presentation.myinfo;

import kotlin.jvm.internal.Intrinsics;

public interface MyInfoEvent {
    public static final class CheckedToggle implements MyInfoEvent {
        public static final int $stable = 0;
        private final boolean checked;

        public CheckedToggle(boolean checked) {
            this.checked = checked;
        }

        public final boolean isChecked() {
            return this.checked;
        }
    }

    public static final class UrlClick implements MyInfoEvent {
        public static final int $stable = 0;
        private final String url;

        public UrlClick(String url) {
            // A null url throws here, so getUrl never returns null.
            Intrinsics.checkNotNullParameter(url, "url");
            this.url = url;
        }

        public final String getUrl() {
            return this.url;
        }
    }

    public static final class CheckedChange implements MyInfoEvent {
        public static final int $stable = 0;
        private final boolean checked;

        public CheckedChange(boolean checked) {
            this.checked = checked;
        }

        public final boolean isChecked() {
            return this.checked;
        }
    }

    public static final class CheckedUpdate implements MyInfoEvent {
        public static final int $stable = 0;
        private final boolean checked;

        public CheckedUpdate(boolean checked) {
            this.checked = checked;
        }

        public final boolean isChecked() {
            return this.checked;
        }
    }
}
