// Stand-in (stubs/sdk) for the options of a label: id, position, styles, rank, clickability,
// transform and first visibility.
package com.kakao.vectormap.label;

import com.kakao.vectormap.LatLng;

public final class LabelOptions {
    final String labelId;
    final LatLng position;
    LabelStyle[] styles = new LabelStyle[0];
    long rank;
    boolean clickable = true;
    TransformMethod transform;
    boolean visible = true;

    private LabelOptions(String labelId, LatLng position) {
        this.labelId = labelId;
        this.position = position;
    }

    public static LabelOptions from(String labelId, LatLng position) {
        return new LabelOptions(labelId, position);
    }

    public static LabelOptions from(LatLng position) {
        return new LabelOptions(null, position);
    }

    public LabelOptions setStyles(LabelStyle... styles) {
        this.styles = styles.clone();
        return this;
    }

    public LabelOptions setRank(long rank) {
        this.rank = rank;
        return this;
    }

    public LabelOptions setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public LabelOptions setTransform(TransformMethod transform) {
        this.transform = transform;
        return this;
    }

    public LabelOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
