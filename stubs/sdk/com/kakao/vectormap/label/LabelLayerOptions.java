// Stand-in (stubs/sdk) for the options of a label layer: its id.
package com.kakao.vectormap.label;

public final class LabelLayerOptions {
    private final String layerId;

    private LabelLayerOptions(String layerId) {
        this.layerId = layerId;
    }

    public static LabelLayerOptions from(String layerId) {
        return new LabelLayerOptions(layerId);
    }

    public String getLayerId() {
        return layerId;
    }
}
