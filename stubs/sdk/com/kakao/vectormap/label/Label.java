// Stand-in (stubs/sdk) for a map label: keeps its position, rotation and visibility. Labels that
// share its transform (addShareTransform) move and turn with it. Moves and turns apply at once.
package com.kakao.vectormap.label;

import com.kakao.vectormap.LatLng;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Label {
    private final String labelId;
    private final LabelStyle[] styles;
    private final long rank;
    private final boolean clickable;
    private final TransformMethod transform;
    private final Set<Label> sharing = new LinkedHashSet<>();
    private LatLng position;
    private float rotation;
    private boolean visible;

    Label(LabelOptions options) {
        this.labelId = options.labelId;
        this.position = options.position;
        this.styles = options.styles;
        this.rank = options.rank;
        this.clickable = options.clickable;
        this.transform = options.transform;
        this.visible = options.visible;
    }

    public String getLabelId() {
        return labelId;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    public long getRank() {
        return rank;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isShow() {
        return visible;
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    /**
     * Here durationMillis is ignored and the label and its sharing labels jump to the new position
     * at once, whereas the Kakao Maps SDK animates the move over that many milliseconds.
     */
    public void moveTo(LatLng position, int durationMillis) {
        this.position = position;
        for (Label label : sharing) label.moveTo(position, durationMillis);
    }

    /** {@code radians} clockwise from north. */
    public void rotateTo(float radians, int durationMillis) {
        this.rotation = radians;
        for (Label label : sharing) label.rotateTo(radians, durationMillis);
    }

    public void addShareTransform(Label label) {
        if (label != null && label != this) sharing.add(label);
    }

    public void removeShareTransform(Label label) {
        sharing.remove(label);
    }
}
