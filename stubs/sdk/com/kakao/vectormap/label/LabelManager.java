// Stand-in (stubs/sdk) for the map SDK's label manager: keeps the label layers by id and the
// animators the app adds.
package com.kakao.vectormap.label;

import com.kakao.vectormap.label.animation.ScaleAlphaAnimations;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LabelManager {
    private final Map<String, LabelLayer> layers = new LinkedHashMap<>();
    private final Map<String, LabelAnimator> animators = new LinkedHashMap<>();

    public LabelLayer getLayer(String layerId) {
        return layers.get(layerId);
    }

    public LabelLayer addLayer(LabelLayerOptions options) {
        LabelLayer layer = layers.get(options.getLayerId());
        if (layer == null) {
            layer = new LabelLayer(options.getLayerId());
            layers.put(options.getLayerId(), layer);
        }
        return layer;
    }

    public LabelAnimator addAnimator(ScaleAlphaAnimations animations) {
        LabelAnimator animator = new LabelAnimator(animations);
        animators.put(animations.getId(), animator);
        return animator;
    }
}
