// Stand-in (stubs/sdk) for the analytics SDK's per-tracker settings, written from TiaraLogger: the
// app key, consent flags, batch size, and the user identity that each tracked log carries.
package com.kakao.tiara;

import java.util.HashMap;
import java.util.Map;

public final class TrackerSettings {
    private final String kakaoAppKey;
    private final boolean thirdAdAgree;
    private final boolean thirdProvideAgree;
    private final int batchSize;
    private String appUserId;
    private Map<String, String> userExAccount;
    private String adid;
    private boolean limitAdTracking;

    private TrackerSettings(Builder builder) {
        this.kakaoAppKey = builder.kakaoAppKey;
        this.thirdAdAgree = builder.thirdAdAgree;
        this.thirdProvideAgree = builder.thirdProvideAgree;
        this.batchSize = builder.batchSize;
    }

    public String getKakaoAppKey() {
        return kakaoAppKey;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public synchronized String getAppUserId() {
        return appUserId;
    }

    public synchronized void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public synchronized Map<String, String> getUserExAccount() {
        return userExAccount;
    }

    public synchronized void setUserExAccount(Map<String, String> account) {
        this.userExAccount = account == null ? null : new HashMap<>(account);
    }

    public synchronized String getAdid() {
        return adid;
    }

    public synchronized boolean isLimitAdTracking() {
        return limitAdTracking;
    }

    public synchronized void setAdid(String adid, boolean limitAdTracking) {
        this.adid = adid;
        this.limitAdTracking = limitAdTracking;
    }

    public static final class Builder {
        private String kakaoAppKey;
        private boolean thirdAdAgree;
        private boolean thirdProvideAgree;
        private int batchSize = 1;

        public Builder kakaoAppKey(String appKey) {
            this.kakaoAppKey = appKey;
            return this;
        }

        public Builder thirdAdAgree(boolean agree) {
            this.thirdAdAgree = agree;
            return this;
        }

        public Builder thirdProvideAgree(boolean agree) {
            this.thirdProvideAgree = agree;
            return this;
        }

        public Builder batchSize(int size) {
            this.batchSize = Math.max(1, size);
            return this;
        }

        public TrackerSettings build() {
            return new TrackerSettings(this);
        }
    }
}
