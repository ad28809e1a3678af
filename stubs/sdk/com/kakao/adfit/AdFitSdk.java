// Stand-in (stubs/sdk) for the maker's ad SDK entry point, which no registry serves: written from its
// callers (MainActivity, MainViewModel, LoginActivity). It keeps the signed-in user that ads would
// be aimed at; no ad is loaded (see ads.media.NativeAdLoader).
package com.kakao.adfit;

import android.content.Context;

public final class AdFitSdk {
    private static String appKey;
    private static Long userId;

    private AdFitSdk() {
    }

    public static void setKakaoUserId(Context context, String appKey, long userId) {
        AdFitSdk.appKey = appKey;
        AdFitSdk.userId = userId;
    }

    public static void clearKakaoAccountInfo() {
        appKey = null;
        userId = null;
    }

    public static Long getKakaoUserId() {
        return userId;
    }
}
