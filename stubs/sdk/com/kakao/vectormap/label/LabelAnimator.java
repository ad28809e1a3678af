// Stand-in (stubs/sdk) for a label animator. The stand-in map draws nothing, so an animation has no
// frames: start() shows its labels and keeps them running until stop(), which hides them when the
// animation says so. It never stops by itself, so its stop listener is kept but not called.
package com.kakao.vectormap.label;

import com.kakao.vectormap.label.animation.ScaleAlphaAnimations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LabelAnimator {
    private final ScaleAlphaAnimations animations;
    private final List<Label> labels = new ArrayList<>();
    private OnLabelAnimationStopListener stopListener;
    private boolean running;

    LabelAnimator(ScaleAlphaAnimations animations) {
        this.animations = animations;
    }

    public OnLabelAnimationStopListener getStopListener() {
        return stopListener;
    }

    public void setOnAnimationStopListener(OnLabelAnimationStopListener listener) {
        this.stopListener = listener;
    }

    public void addLabels(Label... labels) {
        for (Label label : labels) {
            if (label != null && !this.labels.contains(label)) this.labels.add(label);
        }
    }

    public List<Label> getLabels() {
        return Collections.unmodifiableList(labels);
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
        for (Label label : labels) label.show();
    }

    public void stop() {
        running = false;
        if (animations.isHideLabelAtStop()) {
            for (Label label : labels) label.hide();
        }
        if (animations.isRemoveLabelAtStop()) labels.clear();
    }
}
