// Stand-in (stubs/sdk) for the ad SDK's binder of one loaded ad to a layout. The stand-in loader
// loads no ad, so none is ever made; bind only records the layout.
package com.kakao.adfit.ads.media;

public final class NativeAdBinder {
    private NativeAdLayout layout;

    NativeAdBinder() {
    }

    public void bind(NativeAdLayout layout) {
        this.layout = layout;
    }

    public void unbind() {
        layout = null;
    }
}
