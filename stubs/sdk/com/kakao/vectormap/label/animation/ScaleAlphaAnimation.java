// Stand-in (stubs/sdk) for one scale-and-alpha step of a label animation.
package com.kakao.vectormap.label.animation;

import com.kakao.vectormap.animation.Interpolation;

public final class ScaleAlphaAnimation {
    private final float scaleX;
    private final float scaleY;
    private final float alpha;
    private Interpolation interpolation;
    private int duration;

    private ScaleAlphaAnimation(float scaleX, float scaleY, float alpha) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.alpha = alpha;
    }

    public static ScaleAlphaAnimation from(float scaleX, float scaleY, float alpha) {
        return new ScaleAlphaAnimation(scaleX, scaleY, alpha);
    }

    public ScaleAlphaAnimation setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
        return this;
    }

    public ScaleAlphaAnimation setDuration(int durationMillis) {
        this.duration = durationMillis;
        return this;
    }

    public int getDuration() {
        return duration;
    }
}
