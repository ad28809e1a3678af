// Stand-in (stubs/sdk) for the map SDK's camera position. A position built with only some values set
// (an empty Builder plus rotation and tilt, say) changes only those values when the camera moves to
// it; the map's own position always has all four.
package com.kakao.vectormap.camera;

import com.kakao.vectormap.LatLng;

public final class CameraPosition {
    final LatLng position;
    final Integer zoomLevel;
    final Double rotationAngle;
    final Double tiltAngle;

    CameraPosition(LatLng position, Integer zoomLevel, Double rotationAngle, Double tiltAngle) {
        this.position = position;
        this.zoomLevel = zoomLevel;
        this.rotationAngle = rotationAngle;
        this.tiltAngle = tiltAngle;
    }

    public static CameraPosition from(Builder builder) {
        return new CameraPosition(builder.position, builder.zoomLevel, builder.rotationAngle, builder.tiltAngle);
    }

    /** The stand-in map's position: every value given. */
    public static CameraPosition from(LatLng position, int zoomLevel, double rotationAngle, double tiltAngle) {
        return new CameraPosition(position, zoomLevel, rotationAngle, tiltAngle);
    }

    public LatLng getPosition() {
        return position;
    }

    public int getZoomLevel() {
        return zoomLevel == null ? 0 : zoomLevel;
    }

    /** In radians. */
    public double getRotationAngle() {
        return rotationAngle == null ? 0.0 : rotationAngle;
    }

    /** In radians. */
    public double getTiltAngle() {
        return tiltAngle == null ? 0.0 : tiltAngle;
    }

    /** This position's values over {@code current} where this one leaves them unset. */
    public CameraPosition over(CameraPosition current) {
        return new CameraPosition(
                position != null ? position : current.position,
                zoomLevel != null ? zoomLevel : current.zoomLevel,
                rotationAngle != null ? rotationAngle : current.rotationAngle,
                tiltAngle != null ? tiltAngle : current.tiltAngle);
    }

    @Override
    public String toString() {
        return "CameraPosition(" + position + ", zoom " + zoomLevel + ", rotation " + rotationAngle + ", tilt " + tiltAngle + ")";
    }

    public static final class Builder {
        private LatLng position;
        private Integer zoomLevel;
        private Double rotationAngle;
        private Double tiltAngle;

        public Builder() {
        }

        public Builder(CameraPosition from) {
            if (from != null) {
                position = from.position;
                zoomLevel = from.zoomLevel;
                rotationAngle = from.rotationAngle;
                tiltAngle = from.tiltAngle;
            }
        }

        public Builder setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder setZoomLevel(int zoomLevel) {
            this.zoomLevel = zoomLevel;
            return this;
        }

        public Builder setRotationAngle(double rotationAngle) {
            this.rotationAngle = rotationAngle;
            return this;
        }

        public Builder setTiltAngle(double tiltAngle) {
            this.tiltAngle = tiltAngle;
            return this;
        }
    }
}
