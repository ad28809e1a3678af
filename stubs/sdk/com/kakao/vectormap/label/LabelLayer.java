// Stand-in (stubs/sdk) for a label layer: keeps the labels added to it, in order.
package com.kakao.vectormap.label;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LabelLayer {
    private final String layerId;
    private final List<Label> labels = new ArrayList<>();

    LabelLayer(String layerId) {
        this.layerId = layerId;
    }

    public String getLayerId() {
        return layerId;
    }

    public Label addLabel(LabelOptions options) {
        Label label = new Label(options);
        labels.add(label);
        return label;
    }

    public List<Label> getAllLabels() {
        return Collections.unmodifiableList(labels);
    }
}
