// Stand-in (stubs/sdk) for a sequence of scale-and-alpha label animations and what happens at its
// stop.
package com.kakao.vectormap.label.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScaleAlphaAnimations {
    private final String id;
    private final List<ScaleAlphaAnimation> animations = new ArrayList<>();
    private float initAlpha = 1f;
    private float initScaleX = 1f;
    private float initScaleY = 1f;
    private boolean resetToInitialState;
    private boolean hideLabelAtStop;
    private boolean removeLabelAtStop;

    private ScaleAlphaAnimations(String id) {
        this.id = id;
    }

    public static ScaleAlphaAnimations from(String id) {
        return new ScaleAlphaAnimations(id);
    }

    public String getId() {
        return id;
    }

    public ScaleAlphaAnimations setInitAlpha(float alpha) {
        this.initAlpha = alpha;
        return this;
    }

    public ScaleAlphaAnimations setInitScale(float scaleX, float scaleY) {
        this.initScaleX = scaleX;
        this.initScaleY = scaleY;
        return this;
    }

    public ScaleAlphaAnimations setResetToInitialState(boolean reset) {
        this.resetToInitialState = reset;
        return this;
    }

    public ScaleAlphaAnimations setHideLabelAtStop(boolean hide) {
        this.hideLabelAtStop = hide;
        return this;
    }

    public ScaleAlphaAnimations setRemoveLabelAtStop(boolean remove) {
        this.removeLabelAtStop = remove;
        return this;
    }

    public ScaleAlphaAnimations addScaleAlphaAnimation(ScaleAlphaAnimation... animations) {
        Collections.addAll(this.animations, animations);
        return this;
    }

    public List<ScaleAlphaAnimation> getAnimations() {
        return Collections.unmodifiableList(animations);
    }

    public boolean isHideLabelAtStop() {
        return hideLabelAtStop;
    }

    public boolean isRemoveLabelAtStop() {
        return removeLabelAtStop;
    }
}
