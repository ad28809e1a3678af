// Stand-in (stubs/sdk) for the ad SDK's description of where an ad's parts are shown.
package com.kakao.adfit.ads.media;

import android.view.View;
import android.view.ViewGroup;

public final class NativeAdLayout {
    private final ViewGroup containerView;
    private final boolean containerViewClickable;
    private final MediaAdView mediaAdView;
    private final View adInfoIconView;

    private NativeAdLayout(Builder builder) {
        this.containerView = builder.containerView;
        this.containerViewClickable = builder.containerViewClickable;
        this.mediaAdView = builder.mediaAdView;
        this.adInfoIconView = builder.adInfoIconView;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public MediaAdView getMediaAdView() {
        return mediaAdView;
    }

    public View getAdInfoIconView() {
        return adInfoIconView;
    }

    public static final class Builder {
        private final ViewGroup containerView;
        private boolean containerViewClickable;
        private MediaAdView mediaAdView;
        private View adInfoIconView;

        public Builder(ViewGroup containerView) {
            this.containerView = containerView;
        }

        public Builder setContainerViewClickable(boolean clickable) {
            this.containerViewClickable = clickable;
            return this;
        }

        public Builder setMediaAdView(MediaAdView view) {
            this.mediaAdView = view;
            return this;
        }

        public Builder setAdInfoIconView(View view) {
            this.adInfoIconView = view;
            return this;
        }

        public NativeAdLayout build() {
            return new NativeAdLayout(this);
        }
    }
}
