// Stand-in (stubs/sdk) for the maker's analytics SDK's global configuration, which no registry
// serves: written from its one caller (app/analytics/TiaraLogger). Kept as given; the in-memory
// tracker has no web view or cookies to share it with.
package com.kakao.tiara;

public final class TrackerConfiguration {
    private final boolean syncTiaraUserToWebview;
    private final String[] cookieDomains;

    private TrackerConfiguration(Builder builder) {
        this.syncTiaraUserToWebview = builder.syncTiaraUserToWebview;
        this.cookieDomains = builder.cookieDomains;
    }

    public boolean isSyncTiaraUserToWebview() {
        return syncTiaraUserToWebview;
    }

    public String[] getCookieDomains() {
        return cookieDomains.clone();
    }

    public static final class Builder {
        private boolean syncTiaraUserToWebview;
        private String[] cookieDomains = new String[0];

        public Builder syncTiaraUserToWebview(boolean sync) {
            this.syncTiaraUserToWebview = sync;
            return this;
        }

        public Builder cookieDomains(String[] domains) {
            this.cookieDomains = domains.clone();
            return this;
        }

        public TrackerConfiguration build() {
            return new TrackerConfiguration(this);
        }
    }
}
