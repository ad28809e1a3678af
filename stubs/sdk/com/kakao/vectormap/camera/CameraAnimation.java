// Stand-in (stubs/sdk) for the map SDK's camera animation: its duration is kept; the stand-in map
// moves at once, since it draws no map.
package com.kakao.vectormap.camera;

public final class CameraAnimation {
    private final int duration;

    private CameraAnimation(int duration) {
        this.duration = duration;
    }

    public static CameraAnimation from(int durationMillis) {
        return new CameraAnimation(durationMillis);
    }

    public int getDuration() {
        return duration;
    }
}
