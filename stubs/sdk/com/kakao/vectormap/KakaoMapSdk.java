// Stand-in (stubs/sdk) for the maker's map SDK entry point, which no registry serves (its engine is
// native code): written from WheelApplication. It keeps the app key and phase; the map itself is a
// plain stand-in (see MapView).
package com.kakao.vectormap;

import android.content.Context;

public final class KakaoMapSdk {
    private static String appKey;
    private static KakaoMapPhase phase;

    private KakaoMapSdk() {
    }

    public static void init(Context context, String appKey, KakaoMapPhase phase) {
        KakaoMapSdk.appKey = appKey;
        KakaoMapSdk.phase = phase;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static KakaoMapPhase getPhase() {
        return phase;
    }
}
