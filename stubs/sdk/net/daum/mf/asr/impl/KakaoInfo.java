// Stand-in (stubs/sdk) for the speech library's app information, missing from the tree's copy of
// that library (net/daum/mf/asr): the app key given to the login SDK stand-in (KakaoSdk.init) and a
// client header naming the platform, which ASR hands to the speech engine.
package net.daum.mf.asr.impl;

import android.os.Build;

import com.kakao.sdk.common.KakaoSdk;

public final class KakaoInfo {
    public String getAppKey() {
        return KakaoSdk.INSTANCE.getAppKey();
    }

    public String getKaHeader() {
        return "os/android-" + Build.VERSION.SDK_INT;
    }
}
