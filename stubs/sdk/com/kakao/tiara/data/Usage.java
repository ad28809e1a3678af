// Stand-in (stubs/sdk) for the analytics SDK's page usage: time on the page and how far it was
// scrolled.
package com.kakao.tiara.data;

public final class Usage {
    private final String duration;
    private final String scrollPercent;
    private final String scrollHeight;
    private final String scrollTop;
    private final String scrollBottom;
    private final String scrollInnerHeight;

    private Usage(Builder b) {
        this.duration = b.duration;
        this.scrollPercent = b.scrollPercent;
        this.scrollHeight = b.scrollHeight;
        this.scrollTop = b.scrollTop;
        this.scrollBottom = b.scrollBottom;
        this.scrollInnerHeight = b.scrollInnerHeight;
    }

    /** Milliseconds on the page. */
    public String getDuration() {
        return duration;
    }

    public String getScrollPercent() {
        return scrollPercent;
    }

    public String getScrollHeight() {
        return scrollHeight;
    }

    public String getScrollTop() {
        return scrollTop;
    }

    public String getScrollBottom() {
        return scrollBottom;
    }

    public String getScrollInnerHeight() {
        return scrollInnerHeight;
    }

    public static final class Builder {
        private String duration;
        private String scrollPercent;
        private String scrollHeight;
        private String scrollTop;
        private String scrollBottom;
        private String scrollInnerHeight;

        public Builder duration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder scrollPercent(String value) {
            this.scrollPercent = value;
            return this;
        }

        public Builder scrollHeight(String value) {
            this.scrollHeight = value;
            return this;
        }

        public Builder scrollTop(String value) {
            this.scrollTop = value;
            return this;
        }

        public Builder scrollBottom(String value) {
            this.scrollBottom = value;
            return this;
        }

        public Builder scrollInnerHeight(String value) {
            this.scrollInnerHeight = value;
            return this;
        }

        public Usage build() {
            return new Usage(this);
        }
    }
}
