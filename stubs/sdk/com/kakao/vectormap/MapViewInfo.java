// Stand-in (stubs/sdk) for the map SDK's view description: the app name the map is started with.
package com.kakao.vectormap;

public final class MapViewInfo {
    private final String appName;

    private MapViewInfo(String appName) {
        this.appName = appName;
    }

    public static MapViewInfo from(String appName) {
        return new MapViewInfo(appName);
    }

    public String getAppName() {
        return appName;
    }
}
