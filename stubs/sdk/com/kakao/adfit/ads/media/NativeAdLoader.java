// Stand-in (stubs/sdk) for the ad SDK's native ad loader, written from WaitingFragment. Ads are a
// plain stand-in: a load fetches nothing and reports that no ad came (onAdLoadError with NO_AD).
package com.kakao.adfit.ads.media;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NativeAdLoader {
    public static final int NO_AD = 202;

    public interface AdLoadListener {
        void onAdLoaded(NativeAdLoader loader, List<NativeAdBinder> binders);

        void onAdLoadError(NativeAdLoader loader, int errorCode);
    }

    private final String adUnitId;
    private final Map<Integer, Object> tags = new HashMap<>();

    public NativeAdLoader(Fragment fragment, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setTag(int key, Object value) {
        tags.put(key, value);
    }

    public Object getTag(int key) {
        return tags.get(key);
    }

    public boolean load(int count, AdLoadListener listener) {
        listener.onAdLoadError(this, NO_AD);
        return true;
    }
}
